package com.gallerex.core.manager.data.social;

/**
 * One user or group that can be invited to a contest.
 */
public class ContestInviteUnit {
	public String id;
	public String email;
	public String image;
}
