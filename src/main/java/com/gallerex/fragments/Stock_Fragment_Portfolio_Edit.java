/*
 * Uses the item's stName as the edit list description; any exception while reading it, such as a
 * null item, is printed and null is returned.
 */
package com.gallerex.fragments;

import com.gallerex.core.manager.data.chart.PortfolioManager;

public class Stock_Fragment_Portfolio_Edit extends Fragment_Portfolio_Edit_New
{
    @Override
    protected String getDescription(PortfolioManager.SymbolItem item)
	{
		String strDescription = null;
		try
		{
			strDescription = item.stName;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return strDescription;
	}
}
