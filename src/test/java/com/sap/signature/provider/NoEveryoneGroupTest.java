package com.sap.signature.provider;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** Runs in a JVM of its own (see the pom), whose store has no everyone group. */
public class NoEveryoneGroupTest {
  @Test
  public void corporateGettersFailWithoutTheEveryoneGroup() {
    IEmailSignatures signatures = EmailSignaturesFactory.getInstance();
    assertThrows(SignatureProviderException.class, () -> signatures.getCorporateSignatureText());
    assertThrows(SignatureProviderException.class, () -> signatures.getCorporateSignatureHtml());
  }
}
