/*
 * Wraps a log4j Logger so each message is written at the same level with a fixed prefix, plus
 * assertion helpers that log at error level and throw only when enabled. Each factory call builds
 * a new wrapper; the class and name variants use an empty prefix. The enable flag is read once
 * when the class loads and shared by all instances.
 */
package share.log;

import org.apache.log4j.Logger;
import org.apache.log4j.Level;

import share.util.ExcpUtil;

/**
 * 封装Logger，<br>
 * <br>
 * 为每条日志加入前缀<br>
 */
public class FLogger {
	static boolean s_bDJAssertEnable = false;
	static {
		String s = System.getProperty("DJAssert");
		// An absent property leaves assertions off; any value but "false", in any case, turns them
		// on, so -DDJAssert=yes enables them and -DDJAssert=FALSE does not.
		if (s != null && !s.equalsIgnoreCase("false")) {
			s_bDJAssertEnable = true;
		}
	}

	/**
	 * Joined to each message with no separator.
	 */
	protected String m_sPrefix = "";

	protected Logger m_logger = null; // 底层真实logger

	private FLogger(Logger logger) {
		m_logger = logger;
		m_sPrefix = "";
	}

	private FLogger(Logger logger, String sPrefix) {
		m_logger = logger;
		m_sPrefix = sPrefix;
	}

	/**
	 * 给定真实的logger
	 */
	public static FLogger getLogger(Logger log, String sPrifix) {
		return new FLogger(log, sPrifix);
	}

	/**
	 * 通过类加载
	 */
	public static FLogger getLogger(Class<?> clazz) {
		return new FLogger(Logger.getLogger(clazz));
	}

	/**
	 * 通过名字加载
	 */
	public static FLogger getLogger(String name) {
		return new FLogger(Logger.getLogger(name));
	}

	/**
	 * DJAssert错误
	 */
	public void assertException(String s, Throwable t) {
		// The error is logged before the optional throw, so it is recorded even when an
		// AssertionError follows.
		error("DJAssert Fail： " + s + "\r\n" + ExcpUtil.getStackTrace(t));
		if (s_bDJAssertEnable) {
			throw new AssertionError(t);
		}

	}

	/**
	 * DJAssert错误
	 */
	public void assertException(Throwable t) {
		error("DJAssert Fail： " + ExcpUtil.getStackTrace(t));
		if (s_bDJAssertEnable) {
			throw new AssertionError(t);
		}
	}

	/**
	 * DJAssert错误
	 */
	public void assertFalse(String message) {
		// The new Exception captures the stack here, so the logged trace shows the caller although
		// nothing was thrown.
		assertException(new Exception(message));
	}

	/**
	 * DJAssert错误
	 */
	public void assertLog(boolean condition, Object message) {
		if (!condition) {
			assertFalse("DJAssert Fail： " + message);
		}
	}

	public void debug(Object message) {
		// String concatenation means a null message is logged as the prefix followed by "null".
		m_logger.debug(m_sPrefix + message);
	}

	public void debug(Object message, Throwable t) {
		m_logger.debug(m_sPrefix + message, t);
	}

	public void error(Object message) {
		m_logger.error(m_sPrefix + message);
	}

	public void error(Object message, Throwable t) {
		m_logger.error(m_sPrefix + message, t);
	}

	public void fatal(Object message) {
		m_logger.fatal(m_sPrefix + message);
	}

	public void fatal(Object message, Throwable t) {
		m_logger.fatal(m_sPrefix + message, t);
	}

	/**
	 * 获取Log名
	 */
	public String getName() {
		return m_logger.getName();
	}

	/**
	 * 获取真正的Log
	 */
	public Logger getRealLogger() {
		return m_logger;
	}

	public void info(Object message) {
		m_logger.info(m_sPrefix + message);
	}

	public void info(Object message, Throwable t) {
		m_logger.info(m_sPrefix + message, t);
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

	public void perfLog(long lStart, long lEnd, String text) {
		// Logs lEnd minus lStart at error level; 1000 and 1250 give a line ending in "[time =
		// 250]".
		error(text + "， [time = " + (lEnd - lStart) + "]");
	}

	public void setAdditivity(boolean additivity) {
		m_logger.setAdditivity(additivity);
	}

	public void trace(Object message) {
		// The cast selects the Object overload of trace.
		m_logger.trace((Object) (m_sPrefix + message));
	}

	public void trace(Object message, Throwable t) {
		m_logger.trace(m_sPrefix + message, t);
	}

	public void warn(Object message) {
		m_logger.warn(m_sPrefix + message);
	}

	public void warn(Object message, Throwable t) {
		m_logger.warn(m_sPrefix + message, t);
	}
}
