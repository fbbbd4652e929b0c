/*
 * Checks AccountData.calcInstrumentMargin: how many lots an account's available funds cover for a
 * symbol whose quote, price per unit and margin rate the test fixes. The account is an anonymous
 * subclass, so that an instance initializer can set its funds.
 */
package com.gallerex.core.manager.data.position;

import static org.junit.Assert.assertEquals;

import com.gallerex.core.manager.data.chart.MarketDataManager;
import com.gallerex.core.manager.data.chart.SymbolInfo;
import com.gallerex.forex.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountMarginTest {

    @Test
    public void theAvailableFundsBuyWholeLotsAtTheMarginOfOne() throws Exception {
        AppHarness.startApp(); // an account belongs to the running app's data manager
        AccountData account = new AccountData("ACC1") {
            {
                availableFunds = 10500;
            }
        };
        SymbolInfo future = new SymbolInfo(new MarketDataManager("FC"), "IF.FC") {
            @Override
            public double getDoubleQuote(Integer id) {
                // Only quote id 31 reads 50; any other id reads 0.
                return id == 31 ? 50 : 0;
            }

            @Override
            public double getPricePerUnit() {
                return 10;
            }

            @Override
            public double getMarginRate() {
                return 0.1;
            }
        };
        // one lot holds 50 x 10 x 0.1 = 50 of margin; 10500 buys 210 of them
        assertEquals(210, account.calcInstrumentMargin(future));
    }
}
