package com.sap.signature.provider.persistence;

import com.sap.security.api.IPrincipal;
import com.sap.signature.provider.PrincipalNotFoundException;
import com.sap.signature.provider.SignatureProviderException;

/**
 * Stores per-principal e-mail signatures as two binary attributes in SIGNATURE_NAMESPACE, one
 * holding HTML and one holding plain text. The methods that take an e-mail first resolve it to a
 * single user and throw PrincipalNotFoundException when no user has that address.
 */
public interface ISignaturesPersistence {


  //This namespace uses for storage signature data
  public final static String SIGNATURE_NAMESPACE = "com.sap.signatures.provider.management";

  //This name of attribute stores signature html data
  public final static String SIGNATURE_HTML = "PRINCIPAL_EMAIL_SIGNATURE_HTML";

  //This name of attribute stores signature plain text data
  public final static String SIGNATURE_PLAIN_TEXT = "PRINCIPAL_EMAIL_SIGNATURE_PLAIN_TEXT";
  

  /**
   * Unique ID of the group whose signature attributes serve as the corporate signature for every
   * user.
   */
  public final static String UME_EVERYONE_GROUP_ID = "GRUP.SUPER_GROUPS_DATASOURCE.EVERYONE";

  /**
   * This method returns signature as HTML
   *
   */    
  public byte[] getSignatureHtml(IPrincipal principal) throws SignatureProviderException;
  
  /**
   * This method returns signature as HTML
   */  
  public byte[] getSignatureHtml(String email) throws SignatureProviderException, PrincipalNotFoundException;
  

  /**
   * This method returns signature as plain text
   */    
  public byte[] getSignatureText(IPrincipal principal) throws SignatureProviderException;
  

  /**
   * This method returns signature as plain text
   */  
  public byte[] getSignatureText(String email) throws SignatureProviderException, PrincipalNotFoundException;
  

  /**
   * This method returns HTML version of corporate signature
   */  
  public byte[] getCorporateSignatureHtml() throws SignatureProviderException;
 
  /**
   * This method returns text version of corporate signature
   */  
  public byte[] getCorporateSignatureText() throws SignatureProviderException;

 
  /** 
   * This method sets signatures to principal
   */
  public void setSignature(IPrincipal principal, byte[] signaturePlainText, byte[] signatureHtml) throws SignatureProviderException;

 
  /** 
   * This method sets signatures to principal
   */
  public void setSignature(String email, byte[] signaturePlainText, byte[] signatureHtml) throws SignatureProviderException, PrincipalNotFoundException;

  
}
