/*
 * Builds and shows an action list dialog whose rows are string resource ids, with an optional
 * header view above them. The constructor shows an AlertDialog at once, inflates the list layout
 * into its window and wires an inner adapter that reads the shared m_Data array.
 * setUserActionDialog fills the header with a chat user's avatar and name, picks an action set
 * from the login role and the target's identity, and installs a click handler that runs the chosen
 * chat action and then dismisses the dialog. setActions and the isToSelf flag both feed the
 * adapter, so rows rebind after each change.
 */
package com.gallerex.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gallerex.common.AppUtils;
import com.gallerex.forex.AppResources;
import com.gallerex.forex.ForexApplication;
import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.IMUser;
import com.gallerex.thridparty.im.util.ChatHelper;

public class Dialog_List_Action {
    private AlertDialog alertDialog;
    private Window     window;
    private Context    context;
    private MyAdapter    m_Adapter;
    private ListView   m_ListView;
    private LinearLayout m_llHearder;
    private View       m_LineBelowHearder;
    private int[]      m_Data;
    private boolean   isToSelf;

    public Dialog_List_Action(Context context, View headerView, int[] data) {
        this.context = context;
        alertDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window is used, so the layout AlertDialog installs when
        // first shown does not overwrite the content view set in initView.
        alertDialog.show();
        window = alertDialog.getWindow();
        m_Data = data;
        initView();
        // A null header hides both the header container and the divider under it; otherwise the
        // view goes into the container, which holds nothing yet at this point.
        if (headerView == null) {
            m_llHearder.setVisibility(View.GONE);
            m_LineBelowHearder.setVisibility(View.GONE);
        }
        else {
            m_llHearder.setVisibility(View.VISIBLE);
            m_llHearder.addView(headerView);
            m_LineBelowHearder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs window to be set first; every view is looked up in the dialog's window, so these ids
     * must exist in the dialog_list layout.
     */
    private void initView() {
        window.setContentView(AppResources.Layout.dialog_list);
        m_ListView = (ListView) window.findViewById(AppResources.Id.lv_action);
        m_Adapter = new MyAdapter();
        m_ListView.setAdapter(m_Adapter);
        m_llHearder = (LinearLayout) window.findViewById(AppResources.Id.ll_hearder);
        m_LineBelowHearder = window.findViewById(AppResources.Id.v_below_hearder);
    }

    /**
     * Earlier header views are removed before adding, so a call after the constructor, as
     * setUserActionDialog makes, leaves exactly one header.
     */
    public void addHeaderView(View headerView) {
        m_llHearder.setVisibility(View.VISIBLE);
        m_LineBelowHearder.setVisibility(View.VISIBLE);
        m_llHearder.removeAllViews();
        m_llHearder.addView(headerView);
    }

    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public int[] getActions() {
        return m_Data;
    }

    /**
     * Rows are rebound after the array is swapped, which also picks up a changed isToSelf.
     */
    public void setActions(int[] data) {
        m_Data = data;
        m_Adapter.notifyDataSetChanged();
    }

    public void setOnActionClick(AdapterView.OnItemClickListener listener) {
        m_ListView.setOnItemClickListener(listener);
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null array yields an empty list rather than an exception.
            return m_Data == null ? 0 : m_Data.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the action id boxed as an Integer; the position is not range checked here.
            return m_Data == null ? null : m_Data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Out-of-range positions return the recycled view unchanged, which is null when none
            // was offered.
            if (position < 0 || position >= getCount()) {
                return convertView;
            }

            // A new row is inflated with its holder stored as the view tag; the click listener in
            // setUserActionDialog reads that tag back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(AppResources.Layout.item_dialog_list, parent, false);

                holder.tvAction = (TextView) convertView.findViewById(AppResources.Id.tv_action);
                holder.line = convertView.findViewById(AppResources.Id.line);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            bindValues(position, holder);

            return convertView;
        }

        private void bindValues(int position, ViewHolder holder) {

            // When the target user is the login user, the send-message label is hidden, though the
            // row still takes a list position.
            if (isToSelf && m_Data[position] == AppResources.StringIds.im_send_msg) {
                holder.tvAction.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
            }
            else {
                holder.tvAction.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
            }
            // Each entry is used as a string resource id for the label and kept as the label's
            // tag, which is the value the click handler compares.
            holder.tvAction.setText(m_Data[position]);
            holder.tvAction.setTag(m_Data[position]);
            // The divider's final state depends only on position: with three actions, rows 0 and 1
            // show it and row 2 hides it.
            holder.line.setVisibility((position == getCount() - 1) ? View.GONE : View.VISIBLE);
        }

        class ViewHolder {
            TextView tvAction;
            View     line;
        }
    }

    private String info;

    public void setUserActionDialog(final int loginUserRole, final IMUser imUser, final String groupId) {
        // Compares with the signed-in account's id; this is set before setActions below so the
        // rebind it triggers sees the new flag.
        isToSelf = imUser.userid.equals(ForexApplication.getInstance2().getDataManager().getAccountData().getUserId());
        View headerView = LayoutInflater.from(context).inflate(AppResources.Layout.dialog_hearder_user, null);
        ImageView ivIcon = (ImageView) headerView.findViewById(AppResources.Id.iv_avator);
        // The request has no adapter and asks for a 40dp image with cache mode Non; if getBitmap
        // returns null for the URL at this point, the default small avatar is shown.
        ImageRequest request = new ImageRequest<>(imUser.servingUrl, (BaseAdapter) null);
        request.load(imUser.servingUrl, (int) AppUtils.dpToPx(40f), ImageRequest.CacheMode.Non);
        Bitmap b = request.getBitmap(imUser.servingUrl);
        if (b != null) {
            ivIcon.setImageBitmap(b);
        }
        else {
            ivIcon.setImageResource(AppResources.drawable.avatar_small);
        }

        TextView tvInfo = ((TextView) headerView.findViewById(AppResources.Id.tv_username));

        // Falls back to the user id when the name is blank or null.
        tvInfo.setText(AppUtils.StringUtils.isBlankOrNullText(imUser.username) ? imUser.userid : imUser.username);

        addHeaderView(headerView);

        // actions depend on the login user's role and the target user's identity
        switch (loginUserRole) {
            case 0 :
                // Identity values outside 0 to 2 match no case and leave whatever actions the
                // dialog already had.
                switch (imUser.userIdentity) {
                case 0:
                    setActions(ChatHelper.USER_ACTIONS);
                    break;

                case 1:
                    setActions(ChatHelper.FRIEND_ACTIONS);
                    break;
                case 2:
                    setActions(ChatHelper.GROUP_MEMBER_ACTIONS);
                    break;
                }
                break;
            // Role 1 gets GROUP_OWNER_ACTIONS for identities 0 and 1 and GROUP_ADMIN_ACTIONS for
            // identity 2.
            case 1 :
                switch (imUser.userIdentity) {
                case 0:
                    setActions(ChatHelper.GROUP_OWNER_ACTIONS);
                    break;

                case 1:
                    setActions(ChatHelper.GROUP_OWNER_ACTIONS);
                    break;
                case 2:
                    setActions(ChatHelper.GROUP_ADMIN_ACTIONS);
                    break;
                }
                break;
            // Role 2 ignores the target's identity; any other role value leaves the actions
            // unchanged.
            case 2 :
                setActions(ChatHelper.USER_ACTIONS);
                break;
        }

        setOnActionClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's tag is the ViewHolder set in getView, and its label's tag
                // holds the action id, unboxed on the next line.
                TextView tvAction = ((MyAdapter.ViewHolder) view.getTag()).tvAction;
                int action = (int) tvAction.getTag();

                if (action == AppResources.StringIds.im_view_profile) {
                    ChatHelper.openUserProfile(imUser.userid);
                }
                else if (action == AppResources.StringIds.im_send_msg) {
                    ChatHelper.openContactProfile(imUser);
                }
                else if (action == AppResources.StringIds.im_group_set_admin) {
                    // Granting and removing admin use the same call and differ only in the "1" or
                    // "0" argument.
                    ChatHelper.sendMessageWithExtra(groupId, imUser.userid, "1");
                }
                else if (action == AppResources.StringIds.im_group_kickout_member) {
                    ChatHelper.sendTextMessage(groupId, imUser.userid);
                }
                else if (action == AppResources.StringIds.im_group_remove_admin) {
                    ChatHelper.sendMessageWithExtra(groupId, imUser.userid, "0");
                }
                // Runs after every branch, including ids that match none, so any click closes the
                // dialog.
                dismiss();
            }
        });
    }

    /**
     * Re-shows the dialog after a dismiss; a null or already showing dialog is left alone.
     */
    public void showDialog() {
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }
}
