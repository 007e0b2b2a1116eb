/*
 * Logger that prints prefixed messages to standard error and returns itself for every class. The
 * silent flag suppresses warnings and the two-argument error, which prints with a warning prefix
 * and a stack trace. The one-argument error always prints.
 */
package common.log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import common.Logger;

//---------------------- SimpleLogger ----------------------------
/**
 * Simple logging class the writes to System.err
 *
 *
 */
public
class SimpleLogger extends Logger {

  private boolean silent = false;

  public void error(Object msg) {
    System.err.print("Error: ");
    System.err.println(msg);
  }

  public void warn(Object msg) {
    if (!silent) {
      System.err.print("Warning:  ");
      System.err.println(msg);
    }
  }

  public void error(Object msg, Throwable xc) {
    if (!silent) {
      System.err.print("Warning:  ");
      System.err.println(msg);
      ThrowableExtension.printStackTrace(xc);
    }
  }

  public Logger forClass(Class cls) {

    return this;
  }

  public void setSilent(boolean isSilent) {
    silent = isSilent;
  }
}
