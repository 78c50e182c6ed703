package com.sap.signature.provider.manager;

import com.sap.security.api.IPrincipal;
import com.sap.signature.provider.PrincipalNotFoundException;
import com.sap.signature.provider.SignatureProviderException;

/**
 * Write and read access to a principal's own signatures. Only IUser and IGroup principals are
 * accepted, and other types raise IllegalArgumentException. In EmailSignaturesManager a signature
 * is set as HTML and its plain text is derived from it. A signature whose text form is empty is
 * deleted rather than stored. The getters never fall back to the corporate signature, unlike those
 * in IEmailSignatures.
 */
public interface IEmailSignaturesManager {
  /**
   * Sets the principal's signature.
   * @param principal the principal implementation of {@link com.sap.security.api.IUser} or {@link com.sap.security.api.IGroup}
   * @param signature the signature in HTML format
   * @throws SignatureProviderException in case any error occurred
   * @throws IllegalArgumentException in case principal is not of type IUser or IGroup
   */
  public void setSignature(IPrincipal principal, String signature) throws SignatureProviderException;

  /**
   * Sets the principal's signature.
   * @param email the principal's email address
   * @param signature the signature in HTML format
   * @throws SignatureProviderException in case any error occurred
   * @throws PrincipalNotFoundException in case neither user nor group found for the given email
   */
  public void setSignature(String email, String signature) throws SignatureProviderException, PrincipalNotFoundException;

  /**
   * Returns the principal's own HTML signature without corporate one.
   *
   * @param principal the principal implementation of {@link com.sap.security.api.IUser} or {@link com.sap.security.api.IGroup}
   * @return the principal's own HTML signature or empty string if there is none
   * @throws SignatureProviderException in case any error occurred
   */
  public String getOwnSignatureHtml(IPrincipal principal) throws SignatureProviderException;

  /**
   * Returns the principal's own plain text signature without corporate one.
   *
   * @param principal the principal implementation of {@link com.sap.security.api.IUser} or {@link com.sap.security.api.IGroup}
   * @return the principal's own plain text signature or empty string if there is none
   * @throws SignatureProviderException in case any error occurred
   */
  public String getOwnSignatureText(IPrincipal principal) throws SignatureProviderException;

  /**
   * Deletes plain text and HTML signatures for the given principal.
   * @param principal the principal implementation of {@link com.sap.security.api.IUser} or {@link com.sap.security.api.IGroup}
   * @throws SignatureProviderException in case any error occurred
   */
  public void deleteSignature(IPrincipal principal) throws SignatureProviderException ;
}
