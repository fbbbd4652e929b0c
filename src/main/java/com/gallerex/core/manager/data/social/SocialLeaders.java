package com.gallerex.core.manager.data.social;

import java.util.ArrayList;

/**
 * A leaderboard page: the rows, the user's own row, when it was computed and whether it is due to
 * be computed again.
 */
public class SocialLeaders extends ArrayList<SocialLeader> {
	private SocialLeader leaderMe;
	private String lastUpdate;
	private String type;
	private boolean needUpdate;

	public SocialLeader getLeaderMe() {
		return leaderMe;
	}

	public void setLeaderMe(SocialLeader leaderMe) {
		this.leaderMe = leaderMe;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}
}
