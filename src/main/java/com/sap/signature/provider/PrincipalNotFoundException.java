/*
 * Checked exception carrying only a message, declared by the email-based signature methods.
 */
package com.sap.signature.provider;

public class PrincipalNotFoundException extends Exception {
  private static final long serialVersionUID = -8364034411872154789L;

  public PrincipalNotFoundException(String message) {
    super(message);
  }
}
