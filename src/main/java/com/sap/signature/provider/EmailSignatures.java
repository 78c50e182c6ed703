package com.sap.signature.provider;

import com.sap.security.api.IGroup;
import com.sap.security.api.IPrincipal;
import com.sap.security.api.IUser;
import com.sap.signature.provider.persistence.ISignaturesPersistence;
import com.sap.signature.provider.utils.Utils;
import com.sap.tc.logging.Location;

/**
 * The implementation of <code>IEmailSignatures</code> interface.
 */
public class EmailSignatures implements IEmailSignatures {
  /** The tracing location for this class.*/
  private static final Location TRACE = Location.getLocation(EmailSignatures.class);

  /**
   * Underlying {@link com.sap.signature.provider.persistence.ISignaturesPersistence} object.
   */
  protected ISignaturesPersistence signaturePersistence = null;

  /**
   * Constructs <code>EmailSignatures</code> object.
   * @param signaturePersistence underlying {@link com.sap.signature.provider.persistence.ISignaturesPersistence} object
   */
  protected EmailSignatures(ISignaturesPersistence signaturePersistence) {
    // Every read goes through this persistence object; this class keeps no other state and caches
    // nothing.
    this.signaturePersistence = signaturePersistence;
  }

  /**
   * Returns plain text signature. If the signature text attribute is empty and principal is an implementation of
   * {@link IUser} then returns corporate signature in plain text format.
   *
   * @param principal the principal implementation of {@link com.sap.security.api.IUser} or {@link com.sap.security.api.IGroup}
   * @return plain text signature or corporate one or empty string if there is no signature for the principal
   * @throws SignatureProviderException in case any error occurred
   * @throws IllegalArgumentException in case principal is not of type IUser or IGroup
   */
  public String getSignatureText(IPrincipal principal) throws SignatureProviderException {
    if (TRACE.beDebug()) {
      TRACE.debugT("getSignatureText( principal = " + principal);
    }

    // This is checked before checkPrincipalImplementation, because instanceof is false for null
    // and a null principal would otherwise be reported as a wrong type.
    if (principal == null) {
      throw new IllegalArgumentException("Parameter principal is null");
    }
    
    checkPrincipalImplementation(principal);

    String signature = Utils.getString(signaturePersistence.getSignatureText(principal));
    // Only users fall back to the corporate signature. A group with no text signature gets its own
    // value back. The corporate text is read only when the own text is empty.
    if ((principal instanceof IUser) && Utils.isEmpty(signature)){
      // no signature for user - get corporate one
      signature = Utils.getString(signaturePersistence.getCorporateSignatureText());
    }
    return signature;
  }
  
  /**
   * Returns plain text signature. If the signature text attribute is empty
   * then returns corporate signature in plain text format.
   *
   * @param email the principal's email address
   * @return plain text signature or corporate one or empty string if there is no signature for the principal
   * @throws SignatureProviderException in case any error occurred
   * @throws PrincipalNotFoundException in case neither user nor group found for the given email
   */
  public String getSignatureText(String email) throws SignatureProviderException, PrincipalNotFoundException {
    if (TRACE.beDebug()) {
      TRACE.debugT("getSignatureText( email = " + email);
    }
    
    // Null and empty addresses are rejected before any lookup. PrincipalNotFoundException for an
    // unknown address comes only from the persistence call.
    if (Utils.isEmpty(email)) {
      throw new IllegalArgumentException("Parameter email is null or empty string");
    }

    String signature = Utils.getString(signaturePersistence.getSignatureText(email));
    // Unlike the principal overload, the fallback applies to whatever principal the address
    // belongs to, groups included, since the type is not known here.
    if (Utils.isEmpty(signature)){
      // no signature found - get corporate one
      signature = Utils.getString(signaturePersistence.getCorporateSignatureText());
    }
    return signature;
  }

  /**
   * Returns HTML signature. If the signature HTML attribute is empty and principal is an implementation of
   * {@link com.sap.security.api.IUser} then returns corporate signature in HTML format.
   *
   * @param principal the principal implementation of {@link com.sap.security.api.IUser} or {@link com.sap.security.api.IGroup}
   * @return HTML signature or corporate one or empty string if there is no signature for the principal
   * @throws SignatureProviderException in case any error occurred
   * @throws IllegalArgumentException in case principal is not of type IUser or IGroup
   */
  public String getSignatureHtml(IPrincipal principal) throws SignatureProviderException {
    if (TRACE.beDebug()) {
      TRACE.debugT("getSignatureHtml( principal = " + principal);
    }
    
    if (principal == null) {
      throw new IllegalArgumentException("Parameter principal is null");
    }
    
    checkPrincipalImplementation(principal);
    
    String signature = Utils.getString(signaturePersistence.getSignatureHtml(principal));
    
    // This follows the same rule as the text variant: corporate HTML is used only for users whose
    // own HTML is empty.
    if ((principal instanceof IUser) && Utils.isEmpty(signature)) {
      // no signature for user - get corporate one
      signature = Utils.getString(signaturePersistence.getCorporateSignatureHtml());
    }
    return signature;    
  }
  
  /**
   * Returns HTML signature. If the signature HTML attribute is empty
   * then returns corporate signature in HTML format.
   *
   * @param email the principal's email address
   * @return HTML signature or corporate one or empty string if there is no signature for the principal
   * @throws SignatureProviderException in case any error occurred
   * @throws PrincipalNotFoundException in case neither user nor group found for the given email
   */
  public String getSignatureHtml(String email) throws SignatureProviderException, PrincipalNotFoundException {
    if (TRACE.beDebug()) {
      TRACE.debugT("getSignatureHtml( email = " + email);
    }

    if (Utils.isEmpty(email)) {
      throw new IllegalArgumentException("Parameter email is null or empty string");
    }

    String signature = Utils.getString(signaturePersistence.getSignatureHtml(email));
    // The fallback to corporate HTML here does not depend on whether the address resolves to a
    // user or a group.
    if (Utils.isEmpty(signature)){
      // no signature found - get corporate one
      signature = Utils.getString(signaturePersistence.getCorporateSignatureHtml());
    }
    return signature;
  }

  /**
   * Returns corporate signature in HTML format.
   *
   * @return corporate signature in HTML format or empty string if there is no corporate signature
   * @throws SignatureProviderException in case any error occurred
   */
  public String getCorporateSignatureHtml() throws SignatureProviderException {
    if (TRACE.beDebug()) {
      TRACE.debugT("getCorporateSignatureHtml()");
    }
    
    // There is no per-principal lookup here. The result goes through Utils.getString like every
    // other getter in this class.
    return Utils.getString(signaturePersistence.getCorporateSignatureHtml());
  }

  /**
   * Returns corporate signature in plain text.
   *
   * @return corporate signature in plain text or empty string if there is no one
   * @throws SignatureProviderException in case any error occurred
   */
  public String getCorporateSignatureText() throws SignatureProviderException {
    if (TRACE.beDebug()) {
      TRACE.debugT("getCorporateSignatureText()");
    }

    return Utils.getString(signaturePersistence.getCorporateSignatureText());
  }
  
  /**
   * Checks whether IPrincipal implementation is representing user or group.
   * @param principal principal to be checked
   * @throws IllegalArgumentException in case if principal is not of type {@link com.sap.security.api.IUser}
   * or {@link com.sap.security.api.IGroup}
   */
  protected void checkPrincipalImplementation(IPrincipal principal) throws IllegalArgumentException {
    // Anything other than a user or group fails here, null included.
    if (! (principal instanceof IUser) && ! (principal instanceof IGroup)) {
      throw new IllegalArgumentException("Principal must be implementation of IUser or IGroup");
    }
  }
}
