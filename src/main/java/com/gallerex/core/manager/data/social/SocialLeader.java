package com.gallerex.core.manager.data.social;

/**
 * One row of a leaderboard.
 */
public class SocialLeader {
	public String seq;
	public String ranking;
	public String userid;
	public String username;
	public String identify;
	public String sex;
	public String country;
	public String servingurl;
	public String pl;
	public String pl_per;
	public String numtrades;
	public String winratio;
	public String followers;
	public String isfollowing;
	public String since;
	public String school_key;
	public String school_name;
	public boolean isLoading;

	/**
	 * True unless pl is negative.
	 */
	public boolean isUp() {
		return pl == null || !pl.trim().startsWith("-");
	}

	/**
	 * Missing figures become "0" and missing texts "", so rows can be shown as they are.
	 */
	public void checkNoneValue() {
		if (seq == null)
			seq = "0";
		if (ranking == null)
			ranking = "0";
		if (pl == null)
			pl = "0";
		if (pl_per == null)
			pl_per = "0";
		if (numtrades == null)
			numtrades = "0";
		if (winratio == null)
			winratio = "0";
		if (followers == null)
			followers = "0";
		if (isfollowing == null)
			isfollowing = "0";
		if (userid == null)
			userid = "";
		if (username == null)
			username = "";
		if (country == null)
			country = "";
		if (since == null)
			since = "";
	}
}
