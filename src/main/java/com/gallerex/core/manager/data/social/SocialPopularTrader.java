package com.gallerex.core.manager.data.social;

/**
 * A trader ranked by how many users follow them; followers is that count.
 */
public class SocialPopularTrader extends SocialTrader {
	public String popular_sum;
	public String followers;
}
