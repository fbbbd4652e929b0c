// Stands in for the NetEase IM (NIM) SDK's TeamService: per-team settings of this account.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NimLink;

public class TeamService {
    /** A muted team still delivers messages but shows no status-bar notice. */
    public AbortableFuture<Void> muteTeam(String teamId, boolean mute) {
        NimLink.muteTeam(teamId, mute);
        return NimLink.done(null);
    }
}
