// Stand-in for the user-management API: not the maker's code; part of the in-memory store in UMFactory.
package com.sap.security.api;

public class UMRuntimeException extends RuntimeException {
  private static final long serialVersionUID = 1L;
}
