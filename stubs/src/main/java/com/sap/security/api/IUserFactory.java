// Stand-in for the user-management API: not the maker's code; part of the in-memory store in UMFactory.
package com.sap.security.api;

public interface IUserFactory {
  IUserSearchFilter getUserSearchFilter() throws UMException;

  ISearchResult searchUsers(IUserSearchFilter filter) throws UMException;

  IUser getUser(String uniqueID) throws UMException;

  IPrincipalMaint getMutableUser(String uniqueID) throws UMException;
}
