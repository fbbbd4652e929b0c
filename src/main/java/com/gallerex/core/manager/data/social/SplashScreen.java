package com.gallerex.core.manager.data.social;

/**
 * Splash page settings: image url, link, and the day it stops showing (yyyy-MM-dd).
 */
public class SplashScreen {
	public String url;
	public String androidLink;
	public boolean display;
	public String displayUntil;
}
