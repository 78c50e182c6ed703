package com.sap.signature.provider.persistence;

public class SignaturesPersistenceFactory {

  /**
   * factoryClass is still null when this initializer runs. So loadClass resolves this class once
   * and stores it there before the Location is created.
   */
  private static final com.sap.tc.logging.Location TRACE = com.sap.tc.logging.Location.getLocation(SignaturesPersistenceFactory.factoryClass == null ? (factoryClass = loadClass("com.sap.signature.provider.persistence.SignaturesPersistenceFactory")) : SignaturesPersistenceFactory.factoryClass);

  /**
   * This method returns instance of ISignaturesPersistence
   * @return ISignaturesPersistence signature persistence implementation
   */
  public static ISignaturesPersistence getInstance() {
     if (TRACE.beDebug()) { TRACE.debugT("getInstance()"); }

     ISignaturesPersistence retValue = null;
     // A new UME-backed instance is created on every call, and no instance is shared between
     // callers.
     retValue = new SignaturesPersistenceUme();


     return retValue;
  }
  
   static java.lang.Class factoryClass;
   static java.lang.Class loadClass(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
