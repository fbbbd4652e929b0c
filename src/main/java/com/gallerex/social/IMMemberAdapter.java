/*
 * Renders a group member list that mixes header strings with IMUser rows, picking the layout from
 * each entry's runtime type. getView gets a recycled holder for that type and binds either a user
 * row or a header that shows a count. The counts come from countAdmins, which expects the list to
 * be laid out as a header at index 0, then the admin rows, a second header, then the remaining
 * members.
 */
package com.gallerex.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.common.AppUtils;
import com.gallerex.forex.AppResources;
import com.gallerex.image.ImageRequest;
import com.gallerex.thridparty.im.Data.IMUser;

import java.util.List;

/**
 * This Adapter is specified for IM group members.
 * it has 2 kind data type: IMUser and Strings.
 * String used as a identify a start position of a kind data.
 *
 */
public class IMMemberAdapter extends BaseListAdapter<Object>
{

	public IMMemberAdapter(Context context, List<Object> objects) {
		super(context, objects);
	}

	@Override
	public int getViewTypeCount() {
		return 2;	
	}
	
	@Override
	public int getItemViewType(int position) {
		
		Object item = items.get(position);
		
		if(item instanceof String)
			return 1;
		else 
			return 0;
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		
		switch (getItemViewType(position)) {
		case 0:
			
			holder = ViewHolder.obtain(context, convertView, parent, AppResources.Layout.item_follows, position);
			bindUserView(position,holder);
			
			break;
		case 1:
			//type view
			
			holder = ViewHolder.obtain(context, convertView, parent, AppResources.Layout.item_member_type, position);
			bindTypeView(position,holder);
			
			break;

		default:
			break;
		}
		
				
		return holder.getRootView();
	}
	
	private void bindUserView(int position,ViewHolder holder){
		
		Object data = items.get(position);
		IMUser user = (IMUser)data;
		holder.findView(AppResources.Id.iv_selected).setVisibility(View.GONE);
		ImageView ivUserFace = (ImageView) holder.findView(AppResources.Id.iv_userface);
		TextView tvUsername = (TextView) holder.findView(AppResources.Id.tv_name);
		// A blank username falls back to the user id.
		tvUsername.setText(AppUtils.StringUtils.isBlankOrNullText(user.username) ? user.userid : user.username);

      
        String servingUrl = user.servingUrl;

		// getItem(position) is cast to IMUser, so every non-header entry must be an IMUser; load
		// asks for a 40dp image with CacheMode.Non.
		ImageRequest<IMUser> item = new ImageRequest<IMUser>((IMUser) getItem(position), this);
        item.load(servingUrl, (int) AppUtils.dpToPx(40), ImageRequest.CacheMode.Non);
        // Null, empty and the literal text "null" all count as no avatar; the placeholder also
        // stays until a bitmap is available.
        if(servingUrl != null && !servingUrl.equals("") && !servingUrl.equals("null")){
        
        	if(item.getBitmap(servingUrl) != null)
        	{
        		ivUserFace.setImageBitmap(item.getBitmap(servingUrl));	
        	}else
        		ivUserFace.setImageResource(AppResources.drawable.avatar_small);
        	
        }else
        {
        	ivUserFace.setImageResource(AppResources.drawable.avatar_small);
        }
	}
	
	private void bindTypeView(int position,ViewHolder holder){
		
		TextView tvDateType = (TextView)holder.findView(AppResources.Id.tv_data_type);
		
		Object mark = items.get(position);
		
		// Only the header whose text is exactly "Admin" shows the admin count; any other header
		// shows the member count.
		if(mark.toString().equals("Admin")){
			
			tvDateType.setText(context.getText(AppResources.StringIds.im_admin) + "(" + countAdmins() + ")");
		}else
		{
			// Members are all rows minus the admin rows minus the two header rows, e.g. 10 rows
			// with 3 admins gives 10 - 3 - 2 = 5.
			tvDateType.setText(context.getText(AppResources.StringIds.im_member) + "(" + (getCount() - countAdmins() - 2) + ")");
		}
	}
	
	/**
	 * 
	 * @return the number of user rows directly after the first header
	 */
	public int countAdmins(){
		
		int adminCounts = 0;
		
		// Starts at 1 to skip the first header and stops at the first non-user row, so only the
		// block right after index 0 is counted.
		for(int i = 1; i < getCount(); i ++){
			if(getItemViewType(i) == 0)
				adminCounts ++;
			else
				break;
		}
		
		return adminCounts;
	}

}
