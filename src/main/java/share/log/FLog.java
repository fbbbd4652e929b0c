/*
 * Static logging facade that finds the calling class from a fresh stack trace and logs through the
 * FLogger for that class name. Each level method builds a StackLogger holding the caller's stack
 * frame, which prefixes every message with the caller's class and line. The assert methods instead
 * log through assertException, naming a class and method taken from a throwable's trace. Every
 * call creates an Exception to read the stack, including the is-enabled checks.
 */
package share.log;

import org.apache.log4j.Level;

/**
 * extension to FLoggger class
 */
public class FLog {
	/**
	 * Reads t's own trace, so the frame named is the innermost one outside FLog where t was
	 * created. For an exception thrown inside a library, that may be a library class rather than
	 * the code that caught it.
	 */
	private static void _assertException(Throwable t) {
		StackTraceElement caller;
		caller = _getCaller(t);
		String callerClsName;
		String s;
		callerClsName = caller.getClassName();
		s = "--> catched by: " + callerClsName + " " + caller.getMethodName();
		FLogger.getLogger(callerClsName).assertException(s, t);
	}

	/**
	 * Skips frames whose class name is exactly FLog and returns the first other frame, or null
	 * when every frame is FLog. A nested class such as StackLogger has a different name and is not
	 * skipped.
	 */
	static StackTraceElement _getCaller(Throwable t) {
		String myClsName;
		StackTraceElement[] steArray;
		
		StackTraceElement caller = null;
		myClsName = FLog.class.getName();
		steArray = t.getStackTrace();
		for (StackTraceElement ste : steArray) {
			if (!ste.getClassName().equals(myClsName)) {
				caller = ste;
				break;
			}
		}
		return caller;
	}

	/**
	 * The logger is chosen from the class that calls this method, and the title is passed on as
	 * given.
	 */
	public static void assertException(String title, Throwable t) {
		getLogger().assertException(title, t);
	}

	public static void assertException(Throwable t) {
		_assertException(t);
	}

	/**
	 * The exception is created inside FLog, so its first non-FLog frame is the code that called
	 * assertFalse or assertLog.
	 */
	public static void assertFalse(String title) {
		_assertException(new Exception(title));
	}

	public static void assertLog(boolean logicExp, String title) {
		if (!logicExp)
			assertFalse(title);
	}

	public static void debug(Object message) {
		getStackLogger().debug(message);
	}

	public static void debug(Object message, Throwable t) {
		getStackLogger().debug(message, t);
	}

	public static void error(Object message) {
		getStackLogger().error(message);
	}

	public static void error(Object message, Throwable t) {
		getStackLogger().error(message, t);
	}

	public static void fatal(Object message) {
		getStackLogger().fatal(message);
	}

	public static void fatal(Object message, Throwable t) {
		getStackLogger().fatal(message, t);
	}

	public static FLogger getLogger() {
		// The trace here begins with getLogger and, when reached through assertException, that
		// method too. Both are FLog frames, so the class found is the one that called FLog.
		String clsName = _getCaller(new Exception()).getClassName();
		return FLogger.getLogger(clsName);
	}

	static StackLogger getStackLogger() {
		StackTraceElement ste;
		FLogger logger;
		// The trace starts with getStackLogger and the FLog level method, both skipped, so ste is
		// the frame of the code that called FLog.
		ste = _getCaller(new Exception());
		logger = FLogger.getLogger(ste.getClassName());
		return new StackLogger(ste, logger);
	}

	public static void info(Object message) {
		getStackLogger().info(message);
	}

	public static void info(Object message, Throwable t) {
		getStackLogger().info(message, t);
	}
	
	public static boolean isDebugEnabled() {
		return getStackLogger().isDebugEnabled();
	}

	public static boolean isEnabledFor(Level level) {
		return getStackLogger().isEnabledFor(level);
	}
	
	public static boolean isInfoEnabled() {
		return getStackLogger().isInfoEnabled();
	}

	public static boolean isTraceEnabled() {
		return getStackLogger().isTraceEnabled();
	}

	/**
	 * Passed through without the location prefix that the message methods add.
	 */
	public static void perfLog(long logicBegin, long logicEnd, String message) {
		getStackLogger().perfLog(logicBegin, logicEnd, message);
	}
	
	public static void trace(Object message) {
		getStackLogger().trace(message);
	}

	public static void trace(Object message, Throwable t) {
		getStackLogger().trace(message, t);
	}
	
	public static void warn(Object message) {
		getStackLogger().warn(message);
	}

	public static void warn(Object message, Throwable t) {
		getStackLogger().warn(message, t);
	}

	/**
	 * Built anew for each call, binding one caller frame to its logger.
	 */
	static class StackLogger {
		StackTraceElement m_stElement;
		FLogger m_logger;

		StackLogger(StackTraceElement stElement, FLogger logger) {
			m_stElement = stElement;
			m_logger = logger;
		}

		public void debug(Object message) {
			m_logger.debug(getLoc() + message);
		}

		public void debug(Object message, Throwable t) {
			m_logger.debug(getLoc() + message, t);
		}

		public void error(Object message) {
			m_logger.error(getLoc() + message);
		}

		public void error(Object message, Throwable t) {
			m_logger.error(getLoc() + message, t);
		}

		public void fatal(Object message) {
			m_logger.fatal(getLoc() + message);
		}

		public void fatal(Object message, Throwable t) {
			m_logger.fatal(getLoc() + message, t);
		}

		String getLoc() {
			return m_stElement.getClassName() + "(" + m_stElement.getLineNumber() + ")  ";
		}

		public void info(Object message) {
			m_logger.info(getLoc() + message);
		}

		public void info(Object message, Throwable t) {
			m_logger.info(getLoc() + message, t);
		}
		
		public boolean isDebugEnabled() {
			return m_logger.isDebugEnabled();
		}

		public boolean isEnabledFor(Level level) {
			return m_logger.isEnabledFor(level);
		}

		public boolean isInfoEnabled() {
			return m_logger.isInfoEnabled();
		}

		public boolean isTraceEnabled() {
			return m_logger.isTraceEnabled();
		}
		
		public void perfLog(long logicBegin, long logicEnd, String logicName) {
			m_logger.perfLog(logicBegin, logicEnd, logicName);
		}

		public void trace(Object message) {
			m_logger.trace(getLoc() + message);
		}

		public void trace(Object message, Throwable t) {
			m_logger.trace(getLoc() + message, t);
		}

		public void warn(Object message) {
			m_logger.warn(getLoc() + message);
		}

		public void warn(Object message, Throwable t) {
			m_logger.warn(getLoc() + message, t);
		}
	}
}
