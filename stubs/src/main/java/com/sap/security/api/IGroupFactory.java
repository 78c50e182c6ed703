// Stand-in for the user-management API: not the maker's code; part of the in-memory store in UMFactory.
package com.sap.security.api;

public interface IGroupFactory {
  IGroup getGroup(String uniqueID) throws UMException;

  IPrincipalMaint getMutableGroup(String uniqueID) throws UMException;
}
