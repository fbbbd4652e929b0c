/*
 * Serializable record of one trading contest that keeps every value as a String, counts, amounts
 * and dates included, so any reader must parse them itself.
 */
package com.gallerex.core.manager.data.social;

import java.io.Serializable;

/**
 * A trading contest as the contest lists and details read it.
 */
public class SocialContest implements Serializable {
	public String ContestID;
	public String ContestName;
	public String ContestTitle;
	public String ContestIcon;
	public String ContestJoinIcon;
	public String ContestJoinButton;
	public String ContestReward;
	public String ContestRule;
	public String ContestBonus;
	public String ContestEnable;
	public String ContestVesion;
	public String ContestActiveUserSum;
	public String ContestCurrentAmount;
	public String ContestMaxCoins;
	public String ContestantsCurrentTotal;
	public String CanInviteFriends;
	public String CoinMark;
	public String CoinName;
	public String PriceUnit;
	public String Description;
	public String StartDate;
	public String EndDate;
	/**
	 * The few real booleans sit here, unlike the text flags above such as ContestEnable and
	 * CanInviteFriends.
	 */
	public boolean Eligibility;
	public boolean InContest;
	public boolean IsSchoolContest;
	public boolean UserSchoolSetting;
	public boolean isLoading;
	public String m_strTimeRange;
}
