/*
 * Shows social groups as rows with an avatar and a name; a row with a null or "-1" groupid stands
 * for the user's own timeline. Tapping any other row opens one of two group views, chosen by
 * whether the group's member_userids holds CommonParams.getAuthToken(), and passes the groupid
 * under "groupid". getView inflates a new row or reuses an old one, and bindView fills it and sets
 * its listener.
 */
package com.gallerex.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.forex.AppResources;
import com.gallerex.image.ImageRequest;

import java.util.List;

public class GroupListAdapter extends BaseAdapter {
    static class GroupViewHolder {
        ImageView avatar;
        TextView name;
        
        View root;
    }
    
    /**
     * The caller's list, held by reference; getCount and getGroup read it directly, so edits to it
     * show on the next redraw.
     */
    private List<ImageRequest<SocialGroup>> groups;
    public GroupListAdapter(List<ImageRequest<SocialGroup>> data)
    {
        this.groups = data;
    }
    
    /**
     * A null group leaves the recycled row's previous name, image and listener untouched.
     */
    private void bindView(View v, int position)
    {
        ImageRequest<SocialGroup> item = groups.get(position);
        final SocialGroup group = item.getData();
        GroupViewHolder holder = (GroupViewHolder)v.getTag();
        
        if(group != null)
        {
            // A null or "-1" groupid is the own-timeline row. It gets the social_my_timeline
            // label, the default avatar and no click listener.
            if(group.groupid == null || group.groupid.equals("-1"))
            {
                holder.name.setText(AppResources.StringIds.social_my_timeline);
                holder.avatar.setImageResource(AppResources.drawable.avatar_small);
                // Cleared so a recycled row does not keep the listener of a group it showed
                // before.
                holder.root.setOnClickListener(null);
            }
            else
            {
                holder.name.setText(group.name);
                String url = group.servingUrl;
         
                // A null, empty or literal "null" URL, or a bitmap that has not loaded yet, falls
                // back to the default small avatar.
                if(url != null && !url.equals("") && !url.equals("null"))
                {
                    if(item.getBitmap(url) != null)
                    {
                        holder.avatar.setImageBitmap(item.getBitmap(url));
                    }
                    else
                    {
                        holder.avatar.setImageResource(AppResources.drawable.avatar_small);
                    }
                }
                else
                {
                    holder.avatar.setImageResource(AppResources.drawable.avatar_small);
                }
                
        
                
                holder.root.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // The group is read again by position when the tap happens, so the tap
                        // acts on whatever entry sits at that index at that moment.
                        SocialGroup item = getGroup(position).getData();
                        Bundle outData = new Bundle();
                        // the current user is a member of this group
                        if(item.member_userids.contains(CommonParams.getAuthToken()))
                        {
                            outData.putSerializable("groupid", item.groupid);
                            
                            BaseApplication.getInstance().getServiceManager().openViewAt(82009, outData, false);
                            
                        }
                        else
                        {
                            
                            outData.putSerializable("groupid", item.groupid);
                            BaseApplication.getInstance().getServiceManager().openViewAt(82007, outData, false);
                        }
                        
                        
                    }
                });
            }
        }
    }
    public ImageRequest<SocialGroup> getGroup(int i)
    {
        return groups.get(i);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and change meaning if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        if(v == null)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(AppResources.Layout.list_group, null);
            
            GroupViewHolder holder = new GroupViewHolder();
            holder.avatar = (ImageView)v.findViewById(AppResources.Id.group_img);
            holder.name = (TextView)v.findViewById(AppResources.Id.group_name);
            
            
            // The row itself is the tap target; it is kept in the holder so bindView can set its
            // listener.
            holder.root = v;
            v.setTag(holder);
            
        }
        bindView(v, position);
        return v;
    }

    

}
