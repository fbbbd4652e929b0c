/*
 * ListView adapter that lists IM users with their name and avatar and passes the tapped user to an
 * OnUserSelectListener. It inflates a row only when no recycled view is given, but looks up the
 * child views again on every call because it keeps no holder.
 */
package com.gallerex.thridparty.im.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.forex.AppResources;
import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.IMUser;

import java.util.List;

public class UserListAdapter extends BaseAdapter {

    public interface OnUserSelectListener {
        void onSelectItem(IMUser user);
    }

    /**
     * It is read at click time, so a listener set after the rows are built still receives clicks.
     */
    private OnUserSelectListener listener;
    private List<ImageRequest<IMUser>> users;
    /**
     * Nothing in this class changes it, so the tick is always INVISIBLE. That hides it but keeps
     * its space in the row.
     */
    private boolean selectable = false;

    public UserListAdapter(List<ImageRequest<IMUser>> users) {
        this.users = users;
    }

    public ImageRequest<IMUser> getUser(int position) {
        return users.get(position);
    }

    public void setOnUserSelectListener(OnUserSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    AppResources.Layout.share_control_input_query_item,
                    null);

        TextView title = (TextView) convertView
                .findViewById(AppResources.Id.input_query_item_title_tv);
        TextView detail = (TextView) convertView
                .findViewById(AppResources.Id.input_query_item_detail_tv);
        ImageView icon = (ImageView) convertView
                .findViewById(AppResources.Id.input_query_item_photo_img);
        ImageView img_tick = (ImageView) convertView
                .findViewById(AppResources.Id.input_query_item_img_tick);
        // The detail line is hidden on every row, recycled or new.
        detail.setVisibility(View.GONE);

        ImageRequest<IMUser> user = getUser(position);
        final IMUser u = user.getData();
        title.setText(u.username);
        if (selectable) {
            img_tick.setVisibility(View.VISIBLE);
        } else {
            img_tick.setVisibility(View.INVISIBLE);
        }

        // prophoto
        String headImageUrl = u.servingUrl;
        // A null URL, an empty string or the literal text "null" all count as having no photo.
        if (headImageUrl == null || headImageUrl.equals("") || headImageUrl.equals("null")) {
            icon.setImageResource(AppResources.drawable.avatar_small);
        } else {
            Bitmap b = user.getBitmap(headImageUrl);
            if (b != null) {
                icon.setImageBitmap(b);
            } else {
                // The placeholder also covers a photo not yet loaded, so a recycled row never
                // shows another user's picture.
                icon.setImageResource(AppResources.drawable.avatar_small);
            }
        }

        // A new listener is set on each bind so a recycled row reports the user now at its
        // position, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null)
                    listener.onSelectItem(u);
            }
        });
        return convertView;
    }
}
