/*
 * ListView adapter that shows each recent contact in a RecentContactRow. It reuses recycled rows
 * and binds every one with selection off.
 */
package com.gallerex.thridparty.im.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.FDTRecentContact;
import com.gallerex.thridparty.im.chatrow.RecentContactRow;

import java.util.List;

public class RecentContactAdapter extends BaseAdapter {

    /**
     * Held by reference, so later changes show after the adapter is notified.
     */
    private List<ImageRequest<FDTRecentContact>> contacts;

    public RecentContactAdapter(List<ImageRequest<FDTRecentContact>> contacts) {
        this.contacts = contacts;
    }

    public ImageRequest<FDTRecentContact> getContact(int position) {
        return contacts.get(position);
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public long getItemId(int position) {
        // Position-based ids do not stay attached to a contact when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecentContactRow row;
        if (convertView == null) {
            row = new RecentContactRow(parent.getContext());
        } else {
            // With one view type, every recycled view was made by this adapter as a
            // RecentContactRow.
            row = (RecentContactRow) convertView;
        }
        row.bind(getContact(position), false);
        return row;
    }

}
