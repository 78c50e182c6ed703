package com.sap.signature.provider.manager;

import com.sap.security.api.IGroup;
import com.sap.security.api.IPrincipal;
import com.sap.security.api.IUser;
import com.sap.signature.provider.PrincipalNotFoundException;
import com.sap.signature.provider.SignatureProviderException;
import com.sap.signature.provider.persistence.ISignaturesPersistence;
import com.sap.signature.provider.utils.HtmlParser;
import com.sap.signature.provider.utils.Utils;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;

/**
 * The implementation of <code>IEmailSignaturesManager</code> interface.
 */
class EmailSignaturesManager implements IEmailSignaturesManager {
  /** The tracing location for this class.*/
  private static final Location TRACE = Location.getLocation(EmailSignaturesManager.class);

  /**
   * Underlying {@link com.sap.signature.provider.persistence.ISignaturesPersistence} object.
   */
  protected ISignaturesPersistence signaturePersistence = null;

  /**
   * Constructs <code>EmailSignaturesManager</code> object.
   * @param signaturePersistence underlying {@link com.sap.signature.provider.persistence.ISignaturesPersistence} object
   */
  public EmailSignaturesManager(ISignaturesPersistence signaturePersistence) {
    // The constructor is public, but the class is package-private, so outside code gets instances
    // only through EmailSignaturesManagerFactory.
    this.signaturePersistence = signaturePersistence;
  }

  /**
   * Sets the principal's signature.
   * @param principal the principal implementation of {@link com.sap.security.api.IUser} or {@link com.sap.security.api.IGroup}
   * @param signature the signature in HTML format
   * @throws SignatureProviderException in case any error occurred
   * @throws IllegalArgumentException in case principal is not of type IUser or IGroup
   */
  public void setSignature(IPrincipal principal, String signature) throws SignatureProviderException {
    // The full signature text is written to the debug trace.
    if (TRACE.beDebug()) {
      TRACE.debugT("setSignature( principal = " + principal + ", signature = " + signature + " )");
    }

    if (principal == null) {
      throw new IllegalArgumentException("Parameter principal is null");
    }
    
    checkPrincipalImplementation(principal);

    // A null or empty signature clears both the text and the HTML attribute in one persistence
    // call.
    if (Utils.isEmpty(signature)) {
      // Delete signature
      signaturePersistence.setSignature(principal, null, null);
    } else {
      // The stored plain text is always derived from the HTML by HtmlParser, so callers never
      // supply it separately.
      byte[] byteSignatureHtml = Utils.getBytes(signature);
      byte[] byteSignatureText = null;

      String plainText = null;
      try {
        HtmlParser parser = new HtmlParser();
        plainText = parser.parse(signature);
        byteSignatureText = Utils.getBytes(plainText);
      } catch (IOException ex) {
        String exMessage = "setSignature: caught IOException ";
        TRACE.traceThrowableT(Severity.ERROR, exMessage, ex);
        throw new SignatureProviderException(exMessage + ex.getLocalizedMessage());
      }
      
      // plain text signature is empty
      // now we have to delete signature attributes
      if(Utils.isEmpty(plainText)) {
        // If the HTML yields no text, both attributes are removed rather than storing HTML without
        // a text form. Text and HTML are therefore always stored together or deleted together.
        TRACE.warningT("Plain text signature is empty. Signature attributes will be deleted");
        byteSignatureText = null;
        byteSignatureHtml = null;
      }

      signaturePersistence.setSignature(principal, byteSignatureText, byteSignatureHtml);
    }
  }

  /**
   * Sets the principal's signature.
   * @param email the principal's email address
   * @param signature the signature in HTML format
   * @throws SignatureProviderException in case any error occurred
   * @throws PrincipalNotFoundException in case neither user nor group found for the given email
   */
  public void setSignature(String email, String signature) throws SignatureProviderException, PrincipalNotFoundException {
    if (TRACE.beDebug()) {
      TRACE.debugT("setSignature( email = " + email + ", signature = " + signature + " )");
    }
    
    // A null or empty address fails before any persistence access.
    if (Utils.isEmpty(email)) {
      throw new IllegalArgumentException("Parameter email is null or empty string");
    }
    
    // This overload does no principal type check. The persistence call resolves the address and is
    // the only source of PrincipalNotFoundException here.
    if (Utils.isEmpty(signature)) {
      // Delete signature
      signaturePersistence.setSignature(email, null, null);
    } else {
      // This uses the same conversion and empty-text rule as the principal overload, so change
      // both together.
      byte[] byteSignatureHtml = Utils.getBytes(signature);
      byte[] byteSignatureText = null;

      String plainText = null;
      try {
        HtmlParser parser = new HtmlParser();
        plainText = parser.parse(signature);
        byteSignatureText = Utils.getBytes(plainText);
      } catch (IOException ex) {
        String exMessage = "setSignature: caught IOException ";
        TRACE.traceThrowableT(Severity.ERROR, exMessage, ex);
        throw new SignatureProviderException(exMessage + ex.getLocalizedMessage());
      }
      
      // plain text signature is empty
      // now we have to delete signature attributes
      if(Utils.isEmpty(plainText)) {
        TRACE.warningT("Plain text signature is empty. Signature attributes will be deleted");
        byteSignatureText = null;
        byteSignatureHtml = null;
      }

      signaturePersistence.setSignature(email, byteSignatureText, byteSignatureHtml);
    }
  }

  /**
   * Returns the principal's own HTML signature without corporate one.
   *
   * @param principal the principal implementation of {@link com.sap.security.api.IUser} or {@link com.sap.security.api.IGroup}
   * @return the principal's own HTML signature or empty string if there is none
   * @throws SignatureProviderException in case any error occurred
   */
  public String getOwnSignatureHtml(IPrincipal principal) throws SignatureProviderException {
    if (TRACE.beDebug()) {
      TRACE.debugT("getOwnSignatureHtml( principal = " + principal + ")");
    }
    
    if (principal == null) {
      throw new IllegalArgumentException("Parameter principal is null");
    }
    
    checkPrincipalImplementation(principal);
    
    // Returns the stored HTML only, with no corporate fallback, unlike
    // EmailSignatures.getSignatureHtml.
    return Utils.getString(signaturePersistence.getSignatureHtml(principal));
  }
  
  /**
   * Returns the principal's own plain text signature without corporate one.
   *
   * @param principal the principal implementation of {@link com.sap.security.api.IUser} or {@link com.sap.security.api.IGroup}
   * @return the principal's own plain text signature or empty string if there is none
   * @throws SignatureProviderException in case any error occurred
   */
  public String getOwnSignatureText(IPrincipal principal) throws SignatureProviderException {
    if (TRACE.beDebug()) {
      TRACE.debugT("getOwnSignatureText( principal = " + principal + ")");
    }
    
    if (principal == null) {
      throw new IllegalArgumentException("Parameter principal is null");
    }
    
    checkPrincipalImplementation(principal);

    // There is no corporate fallback here, so an empty result means the principal has no text of
    // its own.
    return Utils.getString(signaturePersistence.getSignatureText(principal));
  }
  
  /**
   * Deletes plain text and HTML signatures for the given principal.
   * @param principal the principal implementation of {@link com.sap.security.api.IUser} or {@link com.sap.security.api.IGroup}
   * @throws SignatureProviderException in case any error occurred 
   */
  public void deleteSignature(IPrincipal principal) throws SignatureProviderException {
    if (TRACE.beDebug()) {
      TRACE.debugT("deleteSignature( principal = " + principal + ")");
    }
    
    if (principal == null) {
      throw new IllegalArgumentException("Parameter principal is null");
    }
    
    checkPrincipalImplementation(principal);
    
    // This has the same effect as setSignature with an empty signature: both attributes are
    // cleared.
    signaturePersistence.setSignature(principal, null, null);
  }
  
  /**
   * Checks whether IPrincipal implementation is representing user or group.
   * @param principal principal to be checked
   * @throws IllegalArgumentException in case if principal is not of type {@link com.sap.security.api.IUser}
   * or {@link com.sap.security.api.IGroup}
   */
  protected void checkPrincipalImplementation(IPrincipal principal) throws IllegalArgumentException {
    // Null also fails this test, which is why every caller checks for null first and gives a
    // clearer message.
    if (! (principal instanceof IUser) && ! (principal instanceof IGroup)) {
      throw new IllegalArgumentException("Principal must be implementation of IUser or IGroup");
    }
  }
}
