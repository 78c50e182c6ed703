// Stand-in for the user-management API: not the maker's code; part of the in-memory store in UMFactory.
package com.sap.security.api;

public interface IUserSearchFilter {
  /** The search finds the users with this address; only the exact match (any mode) is offered. */
  void setEmail(String email, int mode, boolean caseSensitive);
}
