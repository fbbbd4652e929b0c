package com.gallerex.core.manager.data.social;

/**
 * Votes on a symbol: bullish and bearish in percent, votes the total, myvote the user's vote.
 */
public class SocialVoting {
	public int bullish;
	public int bearish;
	public String votes;
	public String myvote;
}
