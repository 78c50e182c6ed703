// Stand-in for the user-management API: not the maker's code; part of the in-memory store in UMFactory.
package com.sap.security.api;

import java.util.Iterator;

/** Iterates over the unique IDs of the users found. */
public interface ISearchResult extends Iterator<String> {
  int size();
}
