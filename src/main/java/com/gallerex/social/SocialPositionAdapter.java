/*
 * Shows each SocialPosition as one line of plain text, with a single row type and every row
 * reported as disabled.
 */
package com.gallerex.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallerex.core.manager.data.social.SocialPosition;

/**
 * Rows of the positions a user shows on their profile: symbol, side, quantity at price, and P/L.
 */
public class SocialPositionAdapter extends AdapterDelegate<SocialPosition> {

	public SocialPositionAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public boolean isItemEnabled(int position) {
		return false;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// Reuses the row only when it is a TextView; any other view is replaced by a new one.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		SocialPosition p = getItem(position).getValue();
		// Fields are separated by two spaces, for example "EURUSD  BUY  1000 @ 1.1  12.5".
		row.setText(p.symbol + "  " + p.side + "  " + p.quantity + " @ " + p.price + "  " + p.pl);
		return row;
	}
}
