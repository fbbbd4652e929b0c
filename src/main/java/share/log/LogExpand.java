/*
 * Accumulates key/value pairs in insertion order and writes them all as one log4j line at info or
 * error level. The map is never cleared, so pairs set earlier are repeated in every later log
 * call; setting an existing key replaces its value but keeps its original position.
 */
package share.log;

import org.apache.log4j.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 扩展Log
 */
public class LogExpand {

	/** 待输出的键值 */
	private Map<String, String> m_map = new LinkedHashMap<String, String>();
	private final Logger m_log;

	/**
	 * 构造
	 */
	public LogExpand(final Logger log) {
		this.m_log = log;
	}

	/**
	 * 日志字符串
	 */
	private String logString(final String format) {
		StringBuilder sb = new StringBuilder();
		for (String key : m_map.keySet()) {
			// Each pair fills the format's two %s slots and gets a trailing space, so keys a=1 and
			// b=x with the default give "a=[1] b=[x] "; an empty map logs an empty string.
			String data = String.format(format + " ", key, m_map.get(key));
			sb.append(data);
		}
		return sb.toString();
	}

	/**
	 * 错误
	 */
	public void error() {
		m_log.error(logString("%s=[%s]"));
	}

	public void error(final String format) {
		m_log.error(logString(format));
	}

	/**
	 * 信息
	 */
	public void info() {
		m_log.info(logString("%s=[%s]"));
	}

	public void info(final String format) {
		m_log.info(logString(format));
	}

	public void set(String key, char value) {
		m_map.put(key, String.valueOf(value));
	}

	public void set(String key, double value) {
		m_map.put(key, String.valueOf(value));
	}

	public void set(String key, float value) {
		m_map.put(key, String.valueOf(value));
	}

	public void set(String key, int value) {
		m_map.put(key, String.valueOf(value));
	}

	public void set(String key, long value) {
		m_map.put(key, String.valueOf(value));
	}

	public void set(String key, String value) {
		m_map.put(key, value);
	}

	public void set(String key, boolean value) {
		m_map.put(key, String.valueOf(value));
	}

	public void set(String key, char[] value) {
		m_map.put(key, String.valueOf(value));
	}
}
