package com.sap.signature.provider;

import com.sap.signature.provider.persistence.SignaturesPersistenceFactory;
import com.sap.tc.logging.Location;

/**
 * This class is a factory to provide implementations of <code>IEmailSignatures</code> interface.
 */
public class EmailSignaturesFactory {
  /** The tracing location for this class.*/
  private static final Location TRACE = Location.getLocation(EmailSignaturesFactory.class);

  /**
   * Returns concrete implementation of <code>IEmailSignatures</code> interface.
   * @return implementation of <code>IEmailSignatures</code> interface
   */
  public static IEmailSignatures getInstance() {
    if (TRACE.beDebug()) {
      TRACE.debugT("getInstance()");
    }
    // A new EmailSignatures is built on every call and nothing is cached, so callers that want one
    // instance should keep the result.
    return new EmailSignatures(SignaturesPersistenceFactory.getInstance());
  }
}
