/*
 * Section-header row of the search list that shows a session name in an inflated layout, with its
 * TextView cached in a holder set as the view's tag.
 */
package com.gallerex.thridparty.im.Data.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gallerex.forex.AppResources;

public class SessionItem extends SearchItem<SessionItem> {
    private String sessionName;

    public SessionItem(String name) {
        // Set again here even though it matches the base default.
        type = ItemType.Session;
        sessionName = name;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(
                AppResources.Layout.im_search_session,
                null);
        SessionViewHolder vh = new SessionViewHolder();
        vh.nameText = (TextView) view.findViewById(AppResources.Id.im_search_sesstion_tv);
        view.setTag(vh);
        return view;
    }

    @Override
    public void onBind(SessionItem t, View view) {
        SessionViewHolder vh = (SessionViewHolder) view.getTag();
        // The name comes from this instance's field rather than from t.
        vh.nameText.setText(sessionName);
    }

    private static class SessionViewHolder {
        TextView nameText;
    }
}
