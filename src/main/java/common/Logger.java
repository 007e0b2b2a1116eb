/*
 * Abstract logging front end that holds one shared Logger, chosen the first time getLogger is
 * called. The class named by the "logger" system property, or a default name when that property is
 * absent, is instantiated by reflection. If that fails, a SimpleLogger is used instead and warns
 * about the failure. Each request returns the shared instance's forClass result.
 */
package common;

import java.security.AccessControlException;

public
abstract class Logger {

  private static Logger instance = null;

  public static final
  Logger getLogger(Class cls) {

    // This check is unsynchronized; initLogger checks again under the class lock, so only one
    // thread creates the instance.
    if (instance==null) {
      initLogger();
    }

    return instance.forClass(cls);
  }

  private static synchronized void initLogger() {

    String loggerClass = common.log.LoggerName.DEFAULT;

    if (instance==null) {
      try {
	loggerClass = System.getProperty("logger");
	if (loggerClass==null) {
	  loggerClass = common.log.LoggerName.DEFAULT;
	}
	instance = (Logger) Class.forName(loggerClass).newInstance();
      } catch (IllegalAccessException xc ) {
 	instance = new common.log.SimpleLogger();
	instance.warn("Could not instantiate logger "+
                       loggerClass + " using default");
      } catch (InstantiationException xc ) {
	instance = new common.log.SimpleLogger();
	instance.warn("Could not instantiate logger "+
                       loggerClass + " using default");
      } catch (AccessControlException xc ) {
 	instance = new common.log.SimpleLogger();
	instance.warn("Could not instantiate logger "+
                       loggerClass + " using default");
      } catch (ClassNotFoundException xc) {
	instance = new common.log.SimpleLogger();
 	instance.warn("Could not instantiate logger "+
                       loggerClass + " using default");
      }
    }
  }

  protected Logger() {}

  public abstract void error(Object msg);

  public abstract void warn(Object msg);

  public void setSilent(boolean isSilent) {}

  public abstract void error(Object msg, Throwable xc);

  public abstract Logger forClass(Class cls);

}
