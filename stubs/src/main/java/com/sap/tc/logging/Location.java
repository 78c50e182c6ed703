// Stand-in for the logging API's Location: not the maker's code. It hands every trace call to
// java.util.logging, on a Logger named after the traced class.
package com.sap.tc.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Location {
  private final Logger logger;

  private Location(Logger logger) {
    this.logger = logger;
  }

  public static Location getLocation(Class<?> tracedClass) {
    return new Location(Logger.getLogger(tracedClass.getName()));
  }

  /** True when debug messages are written, that is when FINE is loggable. */
  public boolean beDebug() {
    return logger.isLoggable(Level.FINE);
  }

  public void debugT(String message) {
    logger.fine(message);
  }

  public void warningT(String message) {
    logger.warning(message);
  }

  /** Logs the message and the throwable at SEVERE, whatever the severity given. */
  public void traceThrowableT(int severity, String message, Throwable throwable) {
    logger.log(Level.SEVERE, message, throwable);
  }
}
