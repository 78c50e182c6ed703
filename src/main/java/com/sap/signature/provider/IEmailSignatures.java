package com.sap.signature.provider;

import com.sap.security.api.IPrincipal;

/**
 * This interface defines all functions to retrieve e-mail signatures.
 */
public interface IEmailSignatures {

  /**
   * Returns plain text signature. If the signature text attribute is empty and principal is an implementation of
   * {@link IUser} then returns corporate signature in plain text format.
   *
   * @param principal the principal implementation of {@link com.sap.security.api.IUser} or {@link com.sap.security.api.IGroup}
   * @return plain text signature or corporate one or empty string if there is no signature for the principal
   * @throws SignatureProviderException in case any error occurred
   * @throws IllegalArgumentException in case principal is not of type IUser or IGroup
   */
  public String getSignatureText(IPrincipal principal) throws SignatureProviderException;

  /**
   * Returns HTML signature. If the signature HTML attribute is empty and principal is an implementation of
   * {@link com.sap.security.api.IUser} then returns corporate signature in HTML format.
   *
   * @param principal the principal implementation of {@link com.sap.security.api.IUser} or {@link com.sap.security.api.IGroup}
   * @return HTML signature or corporate one or empty string if there is no signature for the principal
   * @throws SignatureProviderException in case any error occurred
   * @throws IllegalArgumentException in case principal is not of type IUser or IGroup
   */
  public String getSignatureHtml(IPrincipal principal) throws SignatureProviderException;

  /**
   * Returns plain text signature. If the signature text attribute is empty
   * then returns corporate signature in plain text format.
   *
   * @param email the principal's email address
   * @return plain text signature or corporate one or empty string if there is no signature for the principal
   * @throws SignatureProviderException in case any error occurred
   * @throws PrincipalNotFoundException in case neither user nor group found for the given email
   */
  public String getSignatureText(String email) throws SignatureProviderException, PrincipalNotFoundException;

  /**
   * Returns HTML signature. If the signature HTML attribute is empty
   * then returns corporate signature in HTML format.
   *
   * @param email the principal's email address
   * @return HTML signature or corporate one or empty string if there is no signature for the principal
   * @throws SignatureProviderException in case any error occurred
   * @throws PrincipalNotFoundException in case neither user nor group found for the given email
   */
  public String getSignatureHtml(String email) throws SignatureProviderException, PrincipalNotFoundException;

  /**
   * Returns corporate signature in HTML format.
   *
   * @return corporate signature in HTML format or empty string if there is no corporate signature
   * @throws SignatureProviderException in case any error occurred
   */
  public String getCorporateSignatureHtml() throws SignatureProviderException;

  /**
   * Returns corporate signature in plain text.
   *
   * @return corporate signature in plain text or empty string if there is no one
   * @throws SignatureProviderException in case any error occurred
   */
  public String getCorporateSignatureText() throws SignatureProviderException;

}
