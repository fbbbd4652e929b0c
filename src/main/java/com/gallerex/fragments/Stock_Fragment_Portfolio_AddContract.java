/*
 * Supplies an add-contract sub-fragment whose list shows an empty description for every symbol and
 * uses the item's stName as its code, or an empty string when the item is null.
 */
package com.gallerex.fragments;

import com.gallerex.core.manager.data.chart.PortfolioManager;

public class Stock_Fragment_Portfolio_AddContract extends Fragment_Portfolio_AddContract
{
    @Override
    protected BaseFragment createAddContractSubFragment()
    {
        return new AddContractSub()
        {
            @Override
            protected String getSymbolDescription(PortfolioManager.SymbolItem symbolItem)
            {
                return "" ;
            }

            @Override
            protected String getSymbolCode(PortfolioManager.SymbolItem symbolItem)
            {
                return symbolItem != null ? symbolItem.stName : "";
            }
        };
    }
}
