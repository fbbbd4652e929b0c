package com.gallerex.core.manager.data.social;

/**
 * A trader ranked by return on investment.
 */
public class SocialTopTrader extends SocialTrader {
	public String roi;
}
