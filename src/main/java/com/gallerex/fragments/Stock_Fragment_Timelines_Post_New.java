/*
 * Stock variant of the timeline post screen whose customView adds nothing to the base view.
 */
package com.gallerex.fragments;

import android.view.View;

/**
 * The Class Stock_Fragment_Timelines_Post_New.
 */
public class Stock_Fragment_Timelines_Post_New extends Fragment_Timelines_Post_New {

	@Override
	protected void customView(View view) {		
	}
}
