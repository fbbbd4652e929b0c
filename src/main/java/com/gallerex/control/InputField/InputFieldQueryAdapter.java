/*
 * Builds the rows of both query lists, each row wrapping an item in an ImageRequest so its picture
 * can be drawn once available. The mode decides which row parts show, and in DETAIL_MULTI a tick
 * marks positions held in the picked list. The owner edits that list and must keep it in step with
 * the adapter's contents.
 */
package com.gallerex.control.InputField;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.app.BaseApplication;
import com.gallerex.forex.AppResources;
import com.gallerex.image.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class InputFieldQueryAdapter extends ArrayAdapter<ImageRequest<InputFieldQueryItem>> {

	public enum InputQueryItemMode {
		SIMPLE, // Show only tilte
		DETAIL, 
		/**
		 * Like DETAIL, plus a tick showing whether the row's position is picked.
		 */
		DETAIL_MULTI, 
	}
	
	/**
	 * Views found once per inflated row and kept in the row's tag for reuse.
	 */
	static class ViewHolder {
		
		TextView m_tvTitle;
		TextView m_tvDetail;
		ImageView m_imgPhoto;
		ImageView m_imgTick;
	}

	/**
	 * Picked row positions, not items, so they are stale once the contents change.
	 */
	private ArrayList<Integer> m_listPicked;

	private InputQueryItemMode m_mode = InputQueryItemMode.SIMPLE;
	private int m_nDefaultIconRes = 0; // Default icon for no image available

	public InputFieldQueryAdapter(Context ctx,
			List<ImageRequest<InputFieldQueryItem>> data, int defaultIconRes) {
		// Resource 0 is never inflated, because getView builds each row itself.
		super(ctx, 0, data);
		m_nDefaultIconRes = defaultIconRes;
		m_listPicked = new ArrayList<Integer>();
	}

	@SuppressWarnings({ "deprecation" })
	private void fill(View v, int pos) {
		ImageRequest<InputFieldQueryItem> req = getItem(pos);
		InputFieldQueryItem item = req.getData();

		ViewHolder holder = (ViewHolder) v.getTag();
		holder.m_tvTitle.setText(item.getTitle());
		
		// The tick is INVISIBLE rather than GONE, so it keeps its space while detail and photo
		// collapse.
		if (m_mode == InputQueryItemMode.SIMPLE) {
			holder.m_tvDetail.setVisibility(View.GONE);
			holder.m_imgPhoto.setVisibility(View.GONE);
			holder.m_imgTick.setVisibility(View.INVISIBLE);
		} else if (m_mode == InputQueryItemMode.DETAIL || m_mode == InputQueryItemMode.DETAIL_MULTI) {
			holder.m_tvDetail.setVisibility(View.VISIBLE);
			holder.m_imgPhoto.setVisibility(View.VISIBLE);

			if (m_mode == InputQueryItemMode.DETAIL_MULTI) {
				holder.m_imgTick.setVisibility(View.VISIBLE);
				// Boxed so contains compares by value.
				if (m_listPicked.contains(new Integer(pos))) {
					holder.m_imgTick.setImageResource(AppResources.drawable.select_done);
				} else {
					holder.m_imgTick.setImageResource(AppResources.drawable.select01);
				}
			} else {
				holder.m_imgTick.setVisibility(View.INVISIBLE);
			}

			holder.m_tvDetail.setText(item.getDetail());
			// Items of type "@" never show detail, even in the detail modes.
			if ("@".equals(item.getType())) {
				holder.m_tvDetail.setVisibility(View.GONE);
			}

			String url = req.getData().getImgUrl();
			// A null, empty or literal "null" URL, like a URL with no bitmap yet, shows the
			// default icon.
			if (url == null || url.equals("") || url.equals("null")){
				holder.m_imgPhoto.setImageResource(m_nDefaultIconRes);
			}
			else {
				Bitmap b = req.getBitmap(url);
				if (b != null) {
					holder.m_imgPhoto.setImageBitmap(req.getBitmap(url));
				} else {
					holder.m_imgPhoto.setImageResource(m_nDefaultIconRes);
				}
			}
		}
	}

	public InputQueryItemMode getMode() {
		return m_mode;
	}

	/**
	 * The live list, edited directly by PopupQueryList.
	 */
	public ArrayList<Integer> getPicked() {
		return m_listPicked;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// A new row is inflated from the layout looked up by name; recycled rows keep their
			// holder.
			convertView = inflater.inflate(com.gallerex.core.manager.resource.ResourceUtil.getLayoutId(BaseApplication.getInstance(), "share_control_input_query_item"), null);

			ViewHolder holder = new ViewHolder();
			holder.m_tvTitle = (TextView) convertView.findViewById(com.gallerex.core.manager.resource.ResourceUtil.getId(BaseApplication.getInstance(), "input_query_item_title_tv"));
			holder.m_tvDetail = (TextView) convertView.findViewById(com.gallerex.core.manager.resource.ResourceUtil.getId(BaseApplication.getInstance(), "input_query_item_detail_tv"));
			holder.m_imgPhoto = (ImageView) convertView.findViewById(com.gallerex.core.manager.resource.ResourceUtil.getId(BaseApplication.getInstance(), "input_query_item_photo_img"));
			holder.m_imgTick = (ImageView) convertView.findViewById(com.gallerex.core.manager.resource.ResourceUtil.getId(BaseApplication.getInstance(), "input_query_item_img_tick"));
			convertView.setTag(holder);
		}
		fill(convertView, position);
		return convertView;
	}

	public void setMode(InputQueryItemMode mode) {
		m_mode = mode;
	}
}
