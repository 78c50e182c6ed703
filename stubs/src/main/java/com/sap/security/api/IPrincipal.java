// Stand-in for the user-management API: not the maker's code; part of the in-memory store in UMFactory.
package com.sap.security.api;

public interface IPrincipal {
  String getUniqueID();

  /** The committed value of the attribute, or null when there is none. */
  byte[] getBinaryAttribute(String namespace, String name);
}
