/*
 * Lists group members with an avatar, a name and a tick for selecting them, and keeps a
 * caller-supplied list of selected user ids in step with each user's select flag. A tick tap flips
 * the user's flag and image, then handleAction applies the same state to every item with that
 * userid and adds the id to or removes it from selectedIds. A row tap sends a "goUserProfile"
 * action to handleAction, which takes no step for it. The row whose userid equals
 * CommonParams.getAuthToken() shows no tick.
 */
package com.gallerex.social;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.core.manager.data.social.SocialUser;
import com.gallerex.forex.AppResources;
import com.gallerex.core.manager.data.social.account.CommonParams;
import com.gallerex.image.ImageRequest;

import java.util.ArrayList;

public class GroupMemberAdapter extends ArrayAdapter<ImageRequest<SocialUser>>{
private class MemberViewHolder{
    ImageView avatar;
    ImageView tick;
    TextView name;
    TextView fullName;
    
    View root;
}   

    /**
     * The same list object the caller passed in, so additions and removals are visible to the
     * caller; addSelected keeps it free of duplicates.
     */
    private ArrayList<String> selectedIds;
    
    
    public GroupMemberAdapter(Context context, ArrayList<ImageRequest<SocialUser>> objects, ArrayList<String> selectedUsers) {
        super(context, 0,objects);
        selectedIds = selectedUsers;

    }
    
    /**
     * Dispatches a bundle that describes a row action. The bundle needs "userid" and "action", and
     * a "tick" action also needs "tick" set to "true" or "false". An empty userid returns at once,
     * and any other tick value changes nothing.
     */
    private void handleAction(View v, Bundle action)
    {

        String isSelect = action.getString("tick");
        String target_id = action.getString("userid");
        if(TextUtils.isEmpty(target_id))return;
     
        String act = action.getString("action");
        if(act.equals("goUserProfile"))
        {
            // profile navigation is not handled here
        }
        else
        if(act.equals("tick"))
        {
            // Every item with the target userid is updated, not only the tapped one. For example,
            // two entries for the same user both become selected, while the id is added only once.
            for(int i = 0; i<this.getCount(); i++)
            {
                String uid = getItem(i).getData().userid;
                if(!TextUtils.isEmpty(uid))
                {
                    if(uid.equals(target_id))
                    {
                        if(isSelect.equals("true"))
                        {
                            getItem(i).getData().select = true;
                            addSelected(target_id) ;
                        }
                        else
                        if(isSelect.equals("false"))
                        {
                            getItem(i).getData().select = false;
                            removeSelected(target_id);
                        }
                    }
                }
                
            }
        }
    }
    
    /**
     * Binds from the item rather than from a position, and sets new listeners on every bind so
     * they refer to this row's user.
     */
    private void bindView(View v, ImageRequest<SocialUser> item)
    {
        final SocialUser user = item.getData();
        final MemberViewHolder holder = (MemberViewHolder)v.getTag();
        

        holder.name.setText(user.username);
        // Cleared on every bind so a recycled row never shows another user's text.
        holder.fullName.setText("");
        String url = user.servingUrl;
 
 
        if(url != null && ! url.equals("") && !url.equals("null"))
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
                Bundle data = new Bundle();
                data.putString("action", "goUserProfile");
                data.putSerializable("user", user);
                data.putString("userid", user.userid);
                handleAction(holder.name, data);
            }
        });
    
        
        holder.tick.setVisibility(View.VISIBLE);
        // The tick is hidden only on the row whose userid equals CommonParams.getAuthToken().
        if(user.userid != null && user.userid.equals(CommonParams.getAuthToken()))
        {
            holder.tick.setVisibility(View.GONE);
        }
        else
        {
            holder.tick.setVisibility(View.VISIBLE);
        }

        

            // The tick image follows the user's select flag, so a recycled row shows this user's
            // state.
            if(user.select)
            {
                holder.tick.setImageResource(AppResources.drawable.select_done);

            } 
            else
            {
                holder.tick.setImageResource(AppResources.drawable.select01);
            }
            
            holder.tick.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The flag and the image change at once. A user with an empty userid cannot be
                    // selected but can still be deselected.
                    if(!user.select)
                    {
                        String id = user.userid;
                        if(!TextUtils.isEmpty(id))
                        {
                            user.select = true;
                            
                            holder.tick.setImageResource(AppResources.drawable.select_done);
                            
                            Bundle data = new Bundle();
                            data.putString("action", "tick");
                            data.putString("tick", String.valueOf(true));
                            data.putString("userid", user.userid);
                            handleAction(holder.tick, data);
                        }
                    }
                    else
                    {
                        user.select = false;

                 
                        holder.tick.setImageResource(AppResources.drawable.select01);
                        
                        Bundle data = new Bundle();
                        data.putString("action", "tick");
                        data.putString("tick", String.valueOf(false));
                        data.putString("userid", user.userid);
                        handleAction(holder.tick, data);
                    }
                }
            });
    }

    /**
     * Skips ids that are already present; ArrayList.remove(Object) in removeSelected drops only
     * the first match.
     */
    private void addSelected(String id)
    {
        if(!selectedIds.contains(id))selectedIds.add(id);
    }
    private void removeSelected(String id)
    {
        if(selectedIds.contains(id))selectedIds.remove(id);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    
        // A new row is inflated and its views are looked up once into a MemberViewHolder stored as
        // the tag; recycled rows reuse it.
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(AppResources.Layout.social_edit_group_member, null);
            
            MemberViewHolder holder = new MemberViewHolder();
            holder.avatar = (ImageView)convertView.findViewById(AppResources.Id.user_img);
            holder.tick = (ImageView)convertView.findViewById(AppResources.Id.user_tick);
            holder.name = (TextView)convertView.findViewById(AppResources.Id.user_name);
            holder.fullName = (TextView)convertView.findViewById(AppResources.Id.user_fullname);
            
            holder.root = convertView;
            convertView.setTag(holder);
        }
        
        ImageRequest<SocialUser> item = getItem(position);
        
        bindView(convertView, item);
        return convertView;
    }
}
