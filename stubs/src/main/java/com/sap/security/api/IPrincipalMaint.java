// Stand-in for the user-management API: not the maker's code; part of the in-memory store in UMFactory.
package com.sap.security.api;

/** Edits of one principal: they reach the store through save and then commit. */
public interface IPrincipalMaint {
  /** Sets the attribute; null removes it. */
  void setBinaryAttribute(String namespace, String name, byte[] value);

  void save() throws UMException;

  void commit() throws UMException;

  /** Drops the edits not yet committed. */
  void rollback();
}
