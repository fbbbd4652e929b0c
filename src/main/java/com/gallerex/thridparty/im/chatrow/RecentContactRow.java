/*
 * Fills one recent-conversation row from an FDTRecentContact. The BaseContactRow constructor calls
 * initView, which inflates the layout and finds the views. The list then calls bind with an
 * ImageRequest, which sets the picture and passes through the base class to bindContact for the
 * texts and marks.
 */
package com.gallerex.thridparty.im.chatrow;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.ClipboardUtil;
import com.gallerex.thridparty.im.Data.FDTRecentContact;
import com.gallerex.thridparty.im.Data.IMUser;

/**
 * A conversation of the recent list (im_main_recent_row): picture, name, for groups the member
 * count, the last message, its time, the unread count and the muted mark.
 */
public class RecentContactRow extends BaseContactRow<FDTRecentContact> {

    /**
     * initView runs inside the BaseContactRow constructor, before this class's field initializers.
     * These fields therefore have none, since an initializer would set them back after initView
     * had filled them.
     */
    private ImageView photoView;
    private TextView contactView;
    private TextView groupMemberView;
    private TextView contentView;
    private TextView timeView;
    private TextView countView;
    private ImageView muteView;

    public RecentContactRow(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        View view = View.inflate(context, AppResources.Layout.im_main_recent_row, null);
        addView(view);
        photoView = (ImageView) view.findViewById(AppResources.Id.im_main_recent_img_photo);
        contactView = (TextView) view.findViewById(AppResources.Id.im_main_recent_tv_contact);
        groupMemberView = (TextView) view.findViewById(AppResources.Id.im_main_recent_tv_group_member);
        contentView = (TextView) view.findViewById(AppResources.Id.im_main_recent_tv_content);
        timeView = (TextView) view.findViewById(AppResources.Id.im_main_recent_tv_time);
        countView = (TextView) view.findViewById(AppResources.Id.im_main_recent_tv_count);
        muteView = (ImageView) view.findViewById(AppResources.Id.im_main_recent_mute);
    }

    @Override
    public void bind(ImageRequest<FDTRecentContact> request, boolean forceUpdate) {
        IMUser user = request.getData().getUser();
        // An empty servingUrl, or no bitmap in the request yet, shows the default small avatar.
        Bitmap bitmap = TextUtils.isEmpty(user.servingUrl) ? null : request.getBitmap(user.servingUrl);
        if (bitmap != null) {
            photoView.setImageBitmap(bitmap);
        } else {
            photoView.setImageResource(AppResources.drawable.avatar_small);
        }
        super.bind(request, forceUpdate);
    }

    @Override
    public void bindContact(FDTRecentContact contact, boolean forceUpdate) {
        IMUser user = contact.getUser();
        contactView.setText(ForexApplication.getInstance2().getImManager().getGroupManager().getDisplayName(user));
        // For example, a group with 5 members shows "(5)". For a single contact the text is
        // cleared, so a reused row keeps no old count.
        groupMemberView.setText(user.isGroup ? "(" + user.groupMemberNum + ")" : "");
        // A null last message shows as empty text instead of going to Html.fromHtml.
        contentView.setText(contact.getContent() == null ? "" : Html.fromHtml(contact.getContent()));
        timeView.setText(ClipboardUtil.formatTime(contact.getTime()));
        int unread = contact.getUnreadCount();
        // A count of 0 or below hides the badge. The text is still set, so the badge is current
        // whenever it is shown.
        countView.setVisibility(unread > 0 ? VISIBLE : GONE);
        countView.setText(String.valueOf(unread));
        muteView.setVisibility(user.isMute() ? VISIBLE : GONE);
    }
}
