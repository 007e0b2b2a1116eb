package common.log;

/**
 * Names of the logger classes that common.Logger can load.
 */
public class LoggerName {

  // The logger used when the system property "logger" names none.
  public static final String DEFAULT = "common.log.SimpleLogger";

}
