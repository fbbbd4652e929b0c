/*
 * Sets a group conversation's mute state through the NIM team service, copies it onto the IMUser
 * and saves it to the store. Entries that are not groups are left untouched.
 */
package com.gallerex.thridparty.im;

import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.db.IMUserStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;

public class GroupMuteHandler extends IMGroupManager{

    @Override
    protected void applyMute(IMUser imUser, boolean mute) {


        if(imUser.isGroup) {
            NIMClient.getService(TeamService.class).muteTeam(imUser.userid, mute);
            imUser.setMute(mute);
            IMUserStore.updateState(imUser);
        }
    }
}
