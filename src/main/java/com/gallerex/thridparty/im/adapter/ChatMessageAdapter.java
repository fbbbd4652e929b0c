/*
 * ListView adapter for chat messages, each wrapped in an ImageRequest. getItemViewType packs the
 * message type and whether the message is the user's own into one int. getView unpacks it to pick
 * a row class the first time a view of that type is needed, reuses the recycled view otherwise,
 * and binds the message. Text and image rows send long presses to a forward/copy/delete popup and
 * resend taps to a resend popup. Both popups forward to the MessageActionListener. That listener
 * is checked only when a callback fires, so it can be set after construction.
 */
package com.gallerex.thridparty.im.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gallerex.app.BaseApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.BaseMessage;
import com.gallerex.thridparty.im.Data.BaseMessage.MessageType;
import com.gallerex.thridparty.im.Data.ChatMessage;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.chatrow.BaseMessageView;
import com.gallerex.thridparty.im.chatrow.DateBubbleView;
import com.gallerex.thridparty.im.chatrow.DateRow;
import com.gallerex.thridparty.im.chatrow.ImageMessageView;
import com.gallerex.thridparty.im.chatrow.SocialItemView;
import com.gallerex.thridparty.im.chatrow.TextRow;
import com.gallerex.thridparty.im.chatrow.TradeAlertRow;
import com.gallerex.thridparty.im.popup.ResendPopup;
import com.gallerex.thridparty.im.popup.SelectorPopup;

import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
    public interface MessageActionListener {
        public void onCopy(ChatMessage message);

        public void onForward(ChatMessage message);

        public void onDelete(ChatMessage message);

        public void onResend(ChatMessage message);
    }


    /**
     * Held by reference, so changes the caller makes to this list appear after the adapter is
     * notified.
     */
    private List<ImageRequest<BaseMessage>> messages;
    /**
     * Nothing in this class changes it, so every row is bound with false.
     */
    private boolean selectable = false;
    private MessageActionListener listener;

    private SelectorPopup forwardHandler;
    private ResendPopup resendHandler;

    /**
     * Its isGroup flag feeds the last constructor argument of text and image rows. That argument
     * is true only for messages from others in a group chat.
     */
    private IMUser chatUser;

    public ChatMessageAdapter(List<ImageRequest<BaseMessage>> messages, IMUser user) {
        this.messages = messages;
        chatUser = user;
        // One pair of popups is built per adapter and shared by every row.
        forwardHandler = new SelectorPopup(BaseApplication.getInstance().getSession(),
                new SelectorPopup.SelectorListener() {

                    @Override
                    public void onForward(ChatMessage message) {
                        if (listener != null)
                            listener.onForward(message);
                    }

                    @Override
                    public void onCopy(ChatMessage message) {
                        if (listener != null)
                            listener.onCopy(message);
                    }

                    @Override
                    public void onDelete(ChatMessage message) {
                        if (listener != null)
                            listener.onDelete(message);
                    }
        });
        resendHandler = new ResendPopup(BaseApplication.getInstance().getSession(),
                new ResendPopup.ResendListener() {
                    @Override
                    public void onResend(ChatMessage message) {
                        if (listener != null)
                            listener.onResend(message);
                    }
                });
    }

    public ImageRequest<BaseMessage> getMessage(int position) {
        return messages.get(position);
    }

    public void setActionListener(MessageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // message type in the upper bits, lowest bit set for own messages
        int type = getMessage(position).getData().getMessageType().getValue() << 1;
        // Example: a message whose type value is 3, sent by the user, gives (3 << 1) + 1 = 7.
        if (getMessage(position).getData().isSelf()) {
            type += 1;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageRequest<BaseMessage> msg = getMessage(position);
        int type = getItemViewType(position);
        // Decoding 7 gives self = 7 & 1 = 1 and type = 7 >> 1 = 3.
        boolean self = (type & 0x01) != 0;

        type = type >> 1;

        TextRow row = null;
        // ListView passes back only views made for the same view type, so a recycled view is
        // already the right row class for this type and direction.
        if (convertView == null) {
            BaseMessageView.MessageListener messageListener = null;

            switch (MessageType.fromValue(type)) {
                case Date:
                    row = new DateRow(parent.getContext());
                    break;
                case Notification:
                    row = new SocialItemView(parent.getContext());
                    break;
                case ImageMessage:
                    // Image rows get the same long-press and resend handling as the default text
                    // rows.
                    row = new ImageMessageView(parent.getContext(), self, !self && chatUser.isGroup);
                    messageListener = new BaseMessageView.MessageListener() {

                        @Override
                        public void onMessageLongPress(ChatMessage message) {
                            forwardHandler.showMessage(message);
                        }

                        @Override
                        public void onResendClick(ChatMessage message) {
                            resendHandler.showMessage(message);
                        }
                    };
                    ((ImageMessageView) row).setListener(messageListener);
                    break;
                case AlertAndTrade:
                    // Unlike the other rows, this one is built from the parent rather than its
                    // context.
                    row = new TradeAlertRow(parent);
                    break;
                case SysMessage:
                case BlockUser:
                    // System and block-user messages share one row class.
                    row = new DateBubbleView(parent.getContext());
                    break;
                default:
                    // Every message type not listed above is shown as a text bubble.
                    row = new BaseMessageView(parent.getContext(), self, !self && chatUser.isGroup);

                    messageListener = new BaseMessageView.MessageListener() {

                        @Override
                        public void onMessageLongPress(ChatMessage message) {
                            forwardHandler.showMessage(message);
                        }

                        @Override
                        public void onResendClick(ChatMessage message) {
                            resendHandler.showMessage(message);
                        }
                    };
                    ((BaseMessageView) row).setListener(messageListener);
                    break;
            }
        } else {
            row = (TextRow) convertView;
        }
        // Runs for new and recycled rows alike, so each row is redrawn from the current message.
        row.bind(msg, selectable);
        return row;

    }

    @Override
    public int getViewTypeCount() {
        // Doubling leaves room for both directions of every message type. This holds only if type
        // values run from 0 to N-1. Example: N = 6 gives 12 slots, and the highest packed type is
        // (5 << 1) + 1 = 11.
        return MessageType.getAll().size() << 1;
    }
}
