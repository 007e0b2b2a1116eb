package common;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * An exception that flags a failure of a logical assertion.
 */

public
class AssertionFailed extends RuntimeException {

  /**
   * Constructs an assertion-failed exception and prints its stack trace.
   */
  public AssertionFailed() {
    // This runs at construction, so it happens even if the exception is never thrown.
    ThrowableExtension.printStackTrace(this);
  }

  /**
   * Creates a new assertion-failed exception with an explanatory message. 
   *
   * @param message a message explaining the problem that occurred
   */
  public AssertionFailed(String message) {
    // Unlike the no-argument form, this constructor makes no extra call.
    super(message);
  }

}
