/*
 * Search-list row for an IMUser. createView inflates the layout once and caches its views in a
 * PeopleViewHolder stored as the view's tag. Every later bind reads that tag, so a view passed in
 * must come from createView. bindView first calls super.bindView, which reaches onBind with the
 * request's data; then it sets the avatar. onBind shows the display name with every keyword match
 * coloured, adds the member count for groups, and makes the panel open a contact view for this
 * item's user.
 */
package com.gallerex.thridparty.im.Data.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.IMUser;

public class PeopleItem extends SearchItem<PeopleItem> {
    private IMUser user;
    private String keyword;

    public PeopleItem(IMUser data, String keyword) {
        type = ItemType.People;
        this.user = data;
        this.keyword = keyword;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(AppResources.Layout.im_search_recent,
                null);
        PeopleViewHolder viewHolder = new PeopleViewHolder();
        viewHolder.avatar = (ImageView) view.findViewById(AppResources.Id.im_search_recent_img);
        viewHolder.nameText = (TextView) view.findViewById(AppResources.Id.im_search_recent_tv);
        viewHolder.groupText = (TextView) view
                .findViewById(AppResources.Id.im_search_recent_group_tv);
        viewHolder.panel = view.findViewById(AppResources.Id.im_search_recent_panel);
        view.setTag(viewHolder);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindView(ImageRequest<PeopleItem> request, View view) {
        // Runs onBind with request.getData() before the avatar is set.
        super.bindView(request, view);
        PeopleViewHolder vh = (PeopleViewHolder) view.getTag();
        // The avatar URL comes from this item's user field, while onBind takes the name and group
        // count from t's user.
        String url = user.servingUrl;
        // The placeholder resets any bitmap a recycled view still shows. It stays when the URL is
        // blank or the bitmap is not loaded yet.
        vh.avatar.setImageResource(AppResources.drawable.avatar_small);
        if (!AppUtils.StringUtils.isBlankOrNullText(url)) {
            Bitmap bitmap = request.getBitmap(url);
            if (bitmap != null) {
                vh.avatar.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onBind(final PeopleItem t, View view) {
        PeopleViewHolder vh = (PeopleViewHolder) view.getTag();
        IMUser data = t.getUser();

        String name = ForexApplication.getInstance2().getImManager().getGroupManager()
                .getDisplayName(data);
        if (data.isGroup) {
            // Groups show their member count in brackets, e.g. 12 members gives "(12)". Non-groups
            // get an empty string so a recycled row loses the old count.
            vh.groupText.setText("(" + data.groupMemberNum + ")");
        } else {
            vh.groupText.setText("");
        }

        // The empty-keyword check also keeps the loop below from running forever, because the
        // index would never advance. Only the name is lowercased, so the keyword must already be
        // lowercase for a match.
        if (!keyword.isEmpty() && name.toLowerCase().contains(keyword)) {
            SpannableString spannable = new SpannableString(name);
            int normalColor = BaseApplication.getInstance().getResources()
                    .getColor(AppResources.ColorRes.sys_tab_text_focus);
            int index = 0;
            // Matches never overlap because the search resumes right after each hit. Example: name
            // "Anna", keyword "an" searches "anna" and colours 0..2. The next search from 2
            // returns -1.
            while ((index = name.toLowerCase().indexOf(keyword, index)) >= 0) {
                int color = normalColor;
                spannable.setSpan(new ForegroundColorSpan(color), index,
                        index + keyword.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = index + keyword.length();
            }
            vh.nameText.setText(spannable);
        } else {
            vh.nameText.setText(name);
        }

        vh.panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Posting defers opening the view until the current click event has finished.
                arg0.post(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ContactUserTag", user);
                        // The user goes in the bundle under "ContactUserTag" for the view opened
                        // with this id.
                        BaseApplication.getInstance().getServiceManager()
                                .openViewAt(86021, bundle, false);
                    }
                });
            }
        });
    }

    /**
     * Protected so subclasses share the holder that createView stores as the tag.
     */
    protected static class PeopleViewHolder {
        ImageView avatar;
        TextView nameText;
        TextView groupText;
        View panel;
    }

    public IMUser getUser() {
        return user;
    }
}
