// Stands in for the NetEase IM (NIM) SDK's MsgServiceObserve: watch incoming messages, send states and conversations.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimLink;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Unlike the NIM SDK, where MsgServiceObserve is an interface that code gets from
 * NIMClient.getService, this stub is a plain class that keeps its observers in NimLink's lists.
 */
public class MsgServiceObserve {
    private static <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        list.remove(observer);
        if (register) list.add(observer);
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(NimLink.receiveObservers, observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(NimLink.msgStatusObservers, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(NimLink.recentObservers, observer, register);
    }
}
