/*
 * Adapts a list of image requests wrapping social groups into list rows, each showing a name, an
 * icon and an optional detail line. getView reads the group from the request at the given position
 * and takes its name and picture address from school fields when the group is a SocialSchool, else
 * from the plain group fields.
 */
package com.gallerex.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gallerex.app.BaseApplication;
import com.gallerex.control.ImageView.FDTImageView;
import com.gallerex.control.TextView.FDTTextView;
import com.gallerex.core.manager.data.social.SocialGroup;
import com.gallerex.core.manager.data.social.SocialSchool;
import com.gallerex.forex.AppResources;
import com.gallerex.image.ImageRequest;

import java.util.List;

public class SocialGroupAdapter extends BaseAdapter {
	/**
	 * Read on every getCount, getItem and getView call, so the rows follow this list as the caller
	 * changes it.
	 */
	private List<ImageRequest<SocialGroup>> groups;
	private Context context;

	public SocialGroupAdapter(Context c, List<ImageRequest<SocialGroup>> groups1){
		context = c;
		groups = groups1;
	}
	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, so every branch below sets the detail visibility and the
		// icon again to clear what an earlier group left there.
		if (convertView == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(AppResources.Layout.discover_groupitem, null);
		}

		FDTTextView detailText = (FDTTextView) convertView.findViewById(AppResources.Id.discover_group_row_item_detail);
		ImageRequest<SocialGroup> ir = groups.get(position);
		SocialGroup g = ir.getData();
		String name = null;
		String url = null;

		if (g instanceof SocialSchool){
			SocialSchool sc = (SocialSchool) g;
			name = sc.Name;
			url = sc.SchoolFlagUrl;

			// The detail line is shown only when both region and user count are present; they fill
			// the two slots of the format string, otherwise the line is hidden.
			if (sc.School_Region != null && sc.User_Count != null){
				detailText.setText(String.format(BaseApplication.getInstance().getString(AppResources.StringIds.discover_school_students), sc.School_Region, sc.User_Count));
				detailText.setVisibility(View.VISIBLE);
			}
			else
				detailText.setVisibility(View.GONE);

		} else {
			name = g.name;
			url = g.servingUrl;
			detailText.setVisibility(View.GONE);
		}

		((FDTTextView) convertView.findViewById(AppResources.Id.discover_group_row_item)).setFDTText(name);
		FDTImageView imageView = (FDTImageView) convertView.findViewById(AppResources.Id.discover_group_row_icon);

		// An empty address or the literal text "null" gets the default avatar, as does an address
		// whose bitmap getBitmap does not return yet.
		if (url == null || url.equals("") || url.equals("null"))
			imageView.setImageResource(AppResources.drawable.avatar_small);
		else {
			if (ir.getBitmap(url) == null) {
				imageView.setImageResource(AppResources.drawable.avatar_small);
			} else
				imageView.setImageBitmap(ir.getBitmap(url));
		}

		return convertView;
	}
}
