/*
 * Configures log4j from a properties file, falling back to log4j's basic console setup when no
 * usable file is found.
 */
package share.log;

import java.io.File;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

/**
 * 日志初始化工具
 */
public class SLog4J {

	/**
	 * 初始化，使用-Dlog4j配置 <br>
	 * 若-Dlog4j配置无效，则使用缺省设置(BasicConfigurator.configure)
	 */
	public static void init() {
		// A -Dlog4j property overrides the default path, which is resolved against the working
		// directory.
		String sRealConfig = System.getProperty("log4j",
				"conf/log4j.properties");
		// An empty property value, as in -Dlog4j=, selects the basic setup directly.
		if (sRealConfig == null || sRealConfig.length() == 0) {
			BasicConfigurator.configure();
			return;
		}

		try {
			File f = new File(sRealConfig);
			if (f.exists()) {
				PropertyConfigurator.configure(sRealConfig);
				return;
			}

		} catch (Exception e) {
		}

		BasicConfigurator.configure();

	}

	public static void init(String sLog4JConfig) {
		// The property still wins over the argument; a null argument with no property falls to the
		// basic setup.
		String sRealConfig = System.getProperty("log4j", sLog4JConfig);
		if (sRealConfig == null || sRealConfig.length() == 0) {
			BasicConfigurator.configure();
			return;
		}

		try {
			File f = new File(sRealConfig);
			if (f.exists()) {
				PropertyConfigurator.configure(sRealConfig);
				return;
			}

		} catch (Exception e) {
		}

		BasicConfigurator.configure();
	}

}
