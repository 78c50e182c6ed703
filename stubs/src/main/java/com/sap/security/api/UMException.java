// Stand-in for the user-management API: not the maker's code; part of the in-memory store in UMFactory.
package com.sap.security.api;

public class UMException extends Exception {
  private static final long serialVersionUID = 1L;

  public UMException(String message) {
    super(message);
  }
}
