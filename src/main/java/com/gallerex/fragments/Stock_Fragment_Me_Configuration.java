/*
 * Shows the money and quantity panels and the dividers next to them on top of the coins
 * configuration view, once the parent's customView has built the layout.
 */
package com.gallerex.fragments;

import android.view.View;

import com.gallerex.forex.R;

public class Stock_Fragment_Me_Configuration extends Fragment_Me_Configuration_Coins
{
	@Override
    protected void customView(View vRoot)
    {
        super.customView(vRoot);
        vRoot.findViewById(R.id.configuration_panel_money).setVisibility(View.VISIBLE);
        vRoot.findViewById(R.id.divider0).setVisibility(View.VISIBLE);
        vRoot.findViewById(R.id.configuration_panel_quantity).setVisibility(View.VISIBLE);
        vRoot.findViewById(R.id.divider1).setVisibility(View.VISIBLE);
    }
}
