package com.sap.signature.provider;

/**
 * This exception is thrown by the <code>Signatures</code> API in the
 * event of any unforseen error occurring during a <code>Signatures</code> API method
 * execution.
 */
public class SignatureProviderException extends Exception {
  /**
   * Fixed so serialized instances stay compatible when this class is rebuilt.
   */
  private static final long serialVersionUID = 6181838096159462633L;

  public SignatureProviderException(String message) {
    super(message);
  }
}
