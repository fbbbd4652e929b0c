/*
 * Shows groups as single-choice rows with a photo, a name and a tick; a row with a "-1" groupid is
 * labelled as the own timeline. The chosen row is held as a position in selectedIndex. A row tap
 * sets it and redraws the list, and the owner reads or presets it through the getter and setter.
 */
package com.gallerex.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.forex.AppResources;
import com.gallerex.image.ImageRequest;

import java.util.List;

public class GroupPickerAdapter extends ArrayAdapter<ImageRequest<SocialGroup>> {
    private List<ImageRequest<SocialGroup>> groups = null;
    /**
     * Position of the chosen row, or -1 when none is chosen. Because it is a position, it points
     * at a different group if the list is reordered.
     */
    private int selectedIndex = -1;
    
    
    static class PickerViewHolder{
        ImageView tick;
        ImageView photo;
        TextView name;
     
    }
    
    public GroupPickerAdapter(Context context, List<ImageRequest<SocialGroup>> data)
    {
        super(context,0, data);
        groups = data;
    }
    private void bindView(View v, final int position)
    {
        ImageRequest<SocialGroup> item = groups.get(position);

        SocialGroup group = item.getData();
        PickerViewHolder holder = (PickerViewHolder)v.getTag();
        

        
        // groupid must be non-null here; the "-1" row still follows the same photo rules below as
        // every other row.
        if(group.groupid.equals("-1"))
        {
            holder.name.setText(AppResources.StringIds.social_my_timeline);
        }
        else
        {
            holder.name.setText(group.name);
        }

        String url = item.getData().servingUrl;
 
        if(url != null && !url.equals("") && !url.equals("null"))
        {
            if(item.getBitmap(url) != null)
            {
                holder.photo.setImageBitmap(item.getBitmap(url));
            }
            else
            {
                holder.photo.setImageResource(AppResources.drawable.avatar_small);
            }
        }
        else
        {
            holder.photo.setImageResource(AppResources.drawable.avatar_small);
        }
        
        // At most one row shows select_done, the one at selectedIndex. Every other row is reset,
        // which a recycled view needs.
        if(selectedIndex == position)
        {
            holder.tick.setImageResource(AppResources.drawable.select_done);
        }
        else
        {
            holder.tick.setImageResource(AppResources.drawable.select01);
        }

        
        v.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged redraws every visible row, so the previous row's tick is
                // cleared.
                selectedIndex = position;
                notifyDataSetChanged();
            }
        });

    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }
    /**
     * Does not redraw; the caller must refresh the list for the tick to move.
     */
    public void setSelectedIndex(int index)
    {
        selectedIndex = index;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
     
        if(v == null)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(AppResources.Layout.timelines_group_picker_item, null);
            
            PickerViewHolder holder = new PickerViewHolder();
            
            holder.tick = (ImageView)v.findViewById(AppResources.Id.social_group_picker_item_tick_img);
            holder.photo = (ImageView)v.findViewById(AppResources.Id.social_group_picker_item_photo_img);
            holder.name = (TextView)v.findViewById(AppResources.Id.social_group_picker_item_name_tv);
         
            
            v.setTag(holder);
        }
        bindView(v, position);
        return v;
    }
    
    

}
