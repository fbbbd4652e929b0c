/*
 * Lists IMUser contacts for picking, each wrapped in an ImageRequest that loads its avatar.
 * addUsers fills the allUsers pool without changing the visible rows; those change when UserFilter
 * publishes its matches, which replace items. A row is drawn with the disabled icon if it has a
 * group id, is the current user, or is already in the current group, and isEnabled applies the
 * same three tests. Every other row shows a selected or unselected mark based on selectedUsers.
 */
package com.gallerex.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.common.AppUtils;
import com.gallerex.common.PinyinConverter;
import com.gallerex.forex.AppResources;
import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.IMUser;

import java.util.ArrayList;
import java.util.List;

public class IMUserSelectAdapter extends BaseListAdapter<ImageRequest<IMUser>> implements Filterable {

    /**
     * Source pool for filtering; addUsers only appends, so adding the same users twice gives
     * duplicate rows after filtering.
     */
    private ArrayList<IMUser> allUsers = new ArrayList<IMUser>();
    private IMUser currentUser;
    /**
     * Mixed list of header Strings and IMUser entries; isMemberOfGroup looks only at the IMUser
     * entries.
     */
    private ArrayList<Object> groupMembers;
    private boolean multiSelect;
    /**
     * Compared by userid, not by reference; null means nothing is selected.
     */
    private ArrayList<IMUser> selectedUsers;
    private UserFilter filter;

    public IMUserSelectAdapter(Context context, List<ImageRequest<IMUser>> objects) {
        super(context, objects);
    }

    class UserFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence keyword) {
            FilterResults results = new FilterResults();

            List<ImageRequest<IMUser>> filterUser = new ArrayList<ImageRequest<IMUser>>();

            for (IMUser user : allUsers) {
                // A user is kept when the pinyin match succeeds or, failing that, when a non-null
                // username contains the keyword as typed.
                boolean match = PinyinConverter.getInstance().matches(keyword.toString(), user.username);

               
                if (match == false && (user.username == null || user.username.contains(keyword) == false))
                    continue;
                
                // Every hit gets a new request bound to this adapter, and load is called on it, so
                // each filter pass requests the avatars of all matches again.
                ImageRequest<IMUser> imageRequest = new ImageRequest<IMUser>(user, IMUserSelectAdapter.this);
                imageRequest.load(user.servingUrl, (int) AppUtils.dpToPx(40), ImageRequest.CacheMode.Non);

                filterUser.add(imageRequest);
            }

            results.values = filterUser;

            return results;
        }

        @Override
        protected void publishResults(CharSequence arg0, FilterResults results) {
            // Filter runs performFiltering on a worker thread and this method on the UI thread, so
            // the visible list is only swapped here.
            items.clear();
            items.addAll((ArrayList<ImageRequest<IMUser>>) results.values);
            notifyDataSetChanged();
        }

    }

    private void bindView(int position, ViewHolder holder) {
        TextView tvUsername = (TextView) holder.findView(AppResources.Id.tv_name);
        ImageView ivUserface = (ImageView) holder.findView(AppResources.Id.iv_userface);
        ImageView ivSelect = (ImageView) holder.findView(AppResources.Id.iv_selected);

        ImageRequest<IMUser> item = items.get(position);
        IMUser data = item.getData();

        tvUsername.setText(AppUtils.StringUtils.isBlankOrNullText(data.username) ? data.userid : data.username);

        String servingUrl = data.servingUrl;

        if (servingUrl != null && !servingUrl.equals("") && !servingUrl.equals("null")) {

            if (item.getBitmap(servingUrl) != null) {
                ivUserface.setImageBitmap(item.getBitmap(servingUrl));
            }
            else
                ivUserface.setImageResource(AppResources.drawable.avatar_small);

        }
        else {
            ivUserface.setImageResource(AppResources.drawable.avatar_small);
        }

        // Checked in order: a non-blank groupId, then the current user, then group membership;
        // only a row that passes all three gets a selectable mark.
        if (AppUtils.StringUtils.isBlankOrNullText(data.groupId) == false) {
            ivSelect.setImageResource(AppResources.drawable.icon_select_unenable);
        }
        else {
            if (currentUser != null && data.userid.equals(currentUser.userid)) {
                ivSelect.setImageResource(AppResources.drawable.icon_select_unenable);
            }
            else {
                if (isMemberOfGroup(data)) {
                    ivSelect.setImageResource(AppResources.drawable.icon_select_unenable);
                }
                else {

                    // Unselected by default, switched to the done mark when the row's userid is
                    // found in selectedUsers.
                    ivSelect.setImageResource(AppResources.drawable.select01);
                    if (selectedUsers != null) {
                        for (IMUser user : selectedUsers) {
                            if (user.userid.equals(data.userid)) {
                                ivSelect.setImageResource(AppResources.drawable.select_done);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean isMemberOfGroup(IMUser data) {
        // Membership only counts when currentUser is flagged isGroup; otherwise every user is
        // treated as a non-member.
        if (currentUser != null && currentUser.isGroup) {
            if (groupMembers != null && groupMembers.size() != 0) {

                for (Object item : groupMembers) {
                    // Header Strings in groupMembers are skipped; each IMUser entry is matched by
                    // userid.
                    if (!(item instanceof String) && (item instanceof IMUser)) {
                        if (((IMUser) item).userid.equals(data.userid))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    public void setCurrentUser(IMUser currentUser) {
        this.currentUser = currentUser;
    }

    public void setGroupMembers(ArrayList<Object> items) {
        this.groupMembers = items;
    }

    public void addUsers(List<IMUser> users) {
        allUsers.addAll(users);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setSelectedUsers(ArrayList<IMUser> selectedUsers) {
        this.selectedUsers = selectedUsers;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so repeated filter calls go through one Filter
        // instance.
        if (filter == null)
            filter = new UserFilter();
        return filter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = ViewHolder.obtain(context, convertView, parent, AppResources.Layout.item_follows, position);

        // Out-of-range positions return the recycled view without binding.
        if (position >= 0 && position < getCount()) {
            bindView(position, holder);
        }

        return holder.getRootView();
    }

    @Override
    public boolean isEnabled(int position) {
        // Applies the same three tests as bindView, so rows drawn with the disabled icon also
        // cannot be clicked.
        return !(currentUser != null && items.get(position).getData().userid.equals(currentUser.userid)
                || isMemberOfGroup(items.get(position).getData())
        || !AppUtils.StringUtils.isBlankOrNullText(items.get(position).getData().groupId));

    }
}
