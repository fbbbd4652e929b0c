/*
 * Exposes the application name from AppConfig as a shared tag constant.
 */
package com.gallerex.common.settings;

import com.gallerex.common.AppConfig;

public interface StorageConstants {
	public static final String appTag = AppConfig.getAppName();
}
