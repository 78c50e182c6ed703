package com.sap.signature.provider.persistence;

import com.sap.tc.logging.Location;

public class SignaturesPersistenceFactory {

  /** The tracing location for this class.*/
  private static final Location TRACE = Location.getLocation(SignaturesPersistenceFactory.class);

  /**
   * This method returns instance of ISignaturesPersistence
   * @return ISignaturesPersistence signature persistence implementation
   */
  public static ISignaturesPersistence getInstance() {
     if (TRACE.beDebug()) { TRACE.debugT("getInstance()"); }

     // A new UME-backed instance is created on every call, and no instance is shared between
     // callers.
     return new SignaturesPersistenceUme();
  }
}
