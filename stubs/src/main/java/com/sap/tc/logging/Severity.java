// Stand-in for the logging API's Severity: not the maker's code; only the level the library uses.
package com.sap.tc.logging;

public class Severity {
  public static final int ERROR = 500;
}
