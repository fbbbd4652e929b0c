package com.gallerex.thridparty.parse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallerex.a.c_2;
import com.gallerex.common.g.a_2;
import com.gallerex.common.g.b_2;
import com.parse.y;

import org.json.JSONObject;

public class MyCustomReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        y.a(intent);
        try {
  	      //socials
            if (intent.getAction().equals("com.gallerex.activity.SOCIAL_UPDATE")) {
            	// The count is kept as a string. A missing value starts at 0, and a non-numeric
            	// one throws, leaving it unchanged.
            	int notificationCount = Integer.valueOf(a_2.a().b("NotificationCount", b_2.a, "0")) + 1;
            	a_2.a().a("NotificationCount", notificationCount + "", b_2.a);
            	c_2.h().o().h();
            } else if (intent.getAction().startsWith("com.gallerex.activity.UPDATE_STATUS")) {
            	JSONObject jsonObject = new JSONObject(intent.getExtras().getString("com.parse.Data"));
            	if (jsonObject != null) {
            		com.gallerex.core.manager.data.b.b_2 dataHandler = com.gallerex.core.manager.data.b_2.b().i();
            		if (dataHandler != null) {
            			dataHandler.a(jsonObject);
            		}
            	}
            	c_2.h().o().h();
            } 
        } catch (Exception e) {
        	com.gallerex.common.e.a_2.a("pushlog", "MyCustomReceiver JSONException: " + e.getMessage());
        }
    }
}
