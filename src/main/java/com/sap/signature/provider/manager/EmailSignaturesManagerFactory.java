/*
 * Hands out signature managers; it is how code outside this package gets one, since the manager
 * implementation class is package-private.
 */
package com.sap.signature.provider.manager;

import com.sap.signature.provider.persistence.SignaturesPersistenceFactory;
import com.sap.tc.logging.Location;

public class EmailSignaturesManagerFactory {
  /** The tracing location for this class. */
  private static final Location TRACE =
            Location.getLocation(EmailSignaturesManagerFactory.class);

  public static IEmailSignaturesManager getInstance() {
    if (TRACE.beDebug()) {
      TRACE.debugT("getInstance()");
    }
    // Each call builds a new manager around the persistence object from
    // SignaturesPersistenceFactory; nothing is cached here.
    return new EmailSignaturesManager(SignaturesPersistenceFactory.getInstance());
  }
}
