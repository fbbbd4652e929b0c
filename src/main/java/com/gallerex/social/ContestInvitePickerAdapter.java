/*
 * Lists invite candidates, each an ImageRequest wrapping a ContestInviteUnit, and keeps the ticked
 * ones in a set beside the list. toggleSelection flips a row in the set and refreshes. getView
 * draws the tick from the same set. collectIds walks the list in order and splits the ticked rows
 * into e-mail addresses and user ids. clear empties both the list and the set, so no tick is left
 * for a row that is gone.
 */
package com.gallerex.social;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.core.manager.data.social.ContestInviteUnit;
import com.gallerex.forex.AppResources;
import com.gallerex.image.ImageRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * People and addresses that can be invited to a contest; a tap ticks or unticks a row, and the
 * ticked rows give the user ids and e-mail addresses to invite.
 */
public class ContestInvitePickerAdapter extends BaseListAdapter<ImageRequest<ContestInviteUnit>> {

    /**
     * Membership follows ImageRequest's equals and hashCode, so rows equal by those share one
     * tick.
     */
    private final HashSet<ImageRequest<ContestInviteUnit>> selected = new HashSet<ImageRequest<ContestInviteUnit>>();

    public ContestInvitePickerAdapter(Context context, List<ImageRequest<ContestInviteUnit>> items) {
        super(context, items);
    }

    public void addItem(ImageRequest<ContestInviteUnit> item) {
        // Adds without notifyDataSetChanged, so the caller must refresh the list.
        items.add(item);
    }

    public void clear() {
        items.clear();
        selected.clear();
    }

    public void toggleSelection(int position) {
        ImageRequest<ContestInviteUnit> item = items.get(position);
        // remove returns false when the row was not ticked, and only then is it added, so one call
        // flips the state.
        if (!selected.remove(item))
            selected.add(item);
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * Adds the ticked rows' user ids to ids and their e-mail addresses to emails; a row with an
     * e-mail address is invited by mail.
     */
    public void collectIds(ArrayList<String> ids, ArrayList<String> emails) {
        for (ImageRequest<ContestInviteUnit> item : items) {
            if (!selected.contains(item))
                continue;
            ContestInviteUnit unit = item.getData();
            // A null or empty address sends the row's id to ids instead.
            if (unit.email != null && unit.email.length() > 0)
                emails.add(unit.email);
            else
                ids.add(unit.id);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent,
                AppResources.Layout.discover_contest_invite_picker_item, position);
        ImageRequest<ContestInviteUnit> item = items.get(position);
        ContestInviteUnit unit = item.getData();

        ((TextView) holder.findView(AppResources.Id.contest_invite_picker_item_line1)).setText(unit.id);
        ((TextView) holder.findView(AppResources.Id.contest_invite_picker_item_line2)).setText(unit.email);
        ImageView photo = (ImageView) holder.findView(AppResources.Id.contest_invite_picker_item_photo_img);
        // Without a bitmap the default large avatar is set, which also replaces a picture left on
        // a recycled row.
        Bitmap bitmap = item.getBitmap(unit.image);
        if (bitmap != null)
            photo.setImageBitmap(bitmap);
        else
            photo.setImageResource(AppResources.drawable.avatar_large);
        // INVISIBLE rather than GONE keeps the tick's space, so a row's layout does not shift when
        // toggled.
        holder.findView(AppResources.Id.contest_invite_picker_item_tick_img)
                .setVisibility(selected.contains(item) ? View.VISIBLE : View.INVISIBLE);
        return holder.getRootView();
    }
}
