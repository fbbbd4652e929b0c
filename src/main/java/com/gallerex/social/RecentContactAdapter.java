/*
 * Lists recent contacts for picking one, each wrapped in an ImageRequest for the contact's avatar.
 * Contacts gathered by addContacts are searched by RecentContactFilter, which keeps only pinyin
 * matches on the username and swaps them into the visible items. Each row shows the name, the
 * avatar or a placeholder, and a selected mark when its user id equals that of selectedContact.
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
import com.gallerex.thridparty.im.Data.FDTRecentContact;

import java.util.ArrayList;
import java.util.List;

public class RecentContactAdapter extends BaseListAdapter<ImageRequest<FDTRecentContact>> implements Filterable {

    /**
     * Compared by user id, so a different object for the same user still shows as selected.
     */
    private FDTRecentContact selectedContact;
    /**
     * Grows with each addContacts call and is not cleared here.
     */
    private ArrayList<FDTRecentContact> allContacts = new ArrayList<FDTRecentContact>();
    private RecentContactFilter filter;

    public RecentContactAdapter(Context context, List<ImageRequest<FDTRecentContact>> objects) {
        super(context, objects);
    }

    class RecentContactFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence keyword) {
            FilterResults results = new FilterResults();

            List<ImageRequest<FDTRecentContact>> filterUser = new ArrayList<ImageRequest<FDTRecentContact>>();

            for (FDTRecentContact item : allContacts) {
                String displayName = item.getUser().username;
                // There is no plain substring fallback, so whether a contact is kept rests on the
                // pinyin matcher alone.
                boolean match = PinyinConverter.getInstance().matches(keyword.toString(), displayName);

                if (match) {

                    // Each hit gets a new request with load called at 40dp and CacheMode.Non.
                    ImageRequest<FDTRecentContact> imageRequest = new ImageRequest<FDTRecentContact>(item,
                            RecentContactAdapter.this);
                    imageRequest.load(item.getUser().servingUrl, (int) AppUtils.dpToPx(40), ImageRequest.CacheMode.Non);

                    filterUser.add(imageRequest);
                }
            }

            results.values = filterUser;

            return results;
        }

        @Override
        protected void publishResults(CharSequence arg0, FilterResults results) {
            items.clear();
            if (results != null)
                items.addAll((List<ImageRequest<FDTRecentContact>>) results.values);
            notifyDataSetChanged();
        }

    }

    private void bindView(int position, ViewHolder holder) {
        TextView tvUsername = (TextView) holder.findView(AppResources.Id.tv_name);
        ImageView ivUserface = (ImageView) holder.findView(AppResources.Id.iv_userface);
        ImageView ivSelect = (ImageView) holder.findView(AppResources.Id.iv_selected);

        // Shows the username as is, with no user id fallback.
        tvUsername.setText(items.get(position).getData().getUser().username);

        String servingUrl = items.get(position).getData().getUser().servingUrl;

        // Null, empty and the literal text "null" all mean no avatar; the placeholder also shows
        // until a bitmap is available.
        if (servingUrl != null && !servingUrl.equals("") && !servingUrl.equals("null")) {
            if (items.get(position).getBitmap(servingUrl) != null) {
                ivUserface.setImageBitmap(items.get(position).getBitmap(servingUrl));
            }
            else
                ivUserface.setImageResource(AppResources.drawable.avatar_small);
        }
        else {
            ivUserface.setImageResource(AppResources.drawable.avatar_small);
        }

        // Both contacts' users must have a non-null userid for this comparison.
        if (selectedContact != null && selectedContact.getUser().userid.equals(items.get(position).getData().getUser().userid)) {
            ivSelect.setImageResource(AppResources.drawable.select_done);
        }
        else
            ivSelect.setImageResource(AppResources.drawable.select01);

    }

    public FDTRecentContact getSelectedContact() {
        return selectedContact;
    }

    /**
     * Does not redraw; the mark changes on the next bind.
     */
    public void setSelectedContact(FDTRecentContact contact) {
        this.selectedContact = contact;
    }

    public void addContacts(List<FDTRecentContact> contacts) {
        allContacts.addAll(contacts);
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new RecentContactFilter();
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
}
