package com.gallerex.thridparty.im.chatrow;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.common.AppUtils;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.ChatMessage;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.ImSessionBase;
import com.gallerex.thridparty.im.db.IMUserStore;

/**
 * A chat bubble (im_msg_my on the right for own messages, im_msg_other on the left): the sender's
 * picture, in group chats the sender's name on others' messages, the content, and a progress mark
 * while sending or a resend mark after a failure. A long press or a tap on the resend mark goes to
 * the listener.
 */
public class BaseMessageView extends TextRow<ChatMessage> {

    public interface MessageListener {
        void onMessageLongPress(ChatMessage message);

        void onResendClick(ChatMessage message);
    }

    protected ImageView avatarView;
    protected TextView nameView;
    protected ViewGroup container;
    protected View sendingView;
    protected View errorView;
    private MessageListener listener;
    private ChatMessage message;

    public BaseMessageView(Context context, boolean self, boolean showName) {
        super(context);
        View view = View.inflate(context, self ? AppResources.Layout.im_msg_my : AppResources.Layout.im_msg_other, null);
        addView(view);
        avatarView = (ImageView) view.findViewById(AppResources.Id.im_msg_photo);
        nameView = (TextView) view.findViewById(AppResources.Id.im_msg_name);
        container = (ViewGroup) view.findViewById(AppResources.Id.im_msg_container);
        label = (TextView) view.findViewById(AppResources.Id.im_msg_content);
        sendingView = view.findViewById(AppResources.Id.im_msg_sending);
        errorView = view.findViewById(AppResources.Id.im_msg_error);
        nameView.setVisibility(showName ? VISIBLE : GONE);
        label.setMovementMethod(LinkMovementMethod.getInstance());

        // the label, clickable for its links, takes the press on the text: it answers as the bubble does
        OnLongClickListener longPress = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null && message != null)
                    listener.onMessageLongPress(message);
                return true;
            }
        };
        container.setOnLongClickListener(longPress);
        label.setOnLongClickListener(longPress);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && message != null)
                    listener.onResendClick(message);
            }
        });
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /** The views depend on the side of the sender, so the constructor builds them. */
    @Override
    protected void initView(Context context) {
    }

    @Override
    public void bind(ImageRequest<ChatMessage> request, boolean forceUpdate) {
        IMUser sender = IMUserStore.getUser(request.getData().getSenderId());
        Bitmap bitmap = sender == null || TextUtils.isEmpty(sender.servingUrl) ? null : request.getBitmap(sender.servingUrl);
        if (bitmap != null) {
            avatarView.setImageBitmap(bitmap);
        } else {
            avatarView.setImageResource(AppResources.drawable.avatar_small);
        }
        nameView.setText(sender == null ? request.getData().getSenderId()
                : ForexApplication.getInstance2().getImManager().getGroupManager().getDisplayName(sender));
        super.bind(request, forceUpdate);
    }

    @Override
    public void bindContact(ChatMessage message, boolean forceUpdate) {
        this.message = message;
        ImSessionBase.SendStatus status = message.getStatus();
        sendingView.setVisibility(status == ImSessionBase.SendStatus.SENDING ? VISIBLE : GONE);
        errorView.setVisibility(status == ImSessionBase.SendStatus.ERROR ? VISIBLE : GONE);
        label.setText(message.getContent() == null ? "" : Html.fromHtml(message.getContent()));
        // a symbol's link opens its quote in the app, as the post's tags do, not by a new intent
        AppUtils.replaceUrlSpans((Spannable) label.getText(), new AppUtils.TagClickListener() {
            @Override
            public void onClickTag(String url) {
                ForexApplication.getInstance2().getServiceManager().openConvertedUrl(url, true);
            }
        });
    }
}
