/*
 * Tests the alert model: the AlertItem equality that List.contains relies on to spot a duplicate
 * alert, the fallbacks of the alert enums' code tables, and how a trade quantity becomes text.
 */
package com.gallerex.core.manager.data.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AlertRulesTest {

    /** The create-alert screen refuses an alert that its list already contains. */
    @Test
    public void anAlertOnTheSameSymbolAndPriceIsADuplicate() {
        List<AlertItem> alerts = new ArrayList<>(Arrays.asList(
                new AlertItem().setSymbol("EURUSD.FX").setPrice("1.08500").setMsgId("PA1")));

        // Prices compare as numbers, so 1.08500 equals 1.085; the stored item's message id plays
        // no part, because the probe has none.
        assertTrue(alerts.contains(new AlertItem().setSymbol("EURUSD.FX").setPrice("1.085")));
        assertFalse(alerts.contains(new AlertItem().setSymbol("EURUSD.FX").setPrice("1.0851")));
        assertFalse(alerts.contains(new AlertItem().setSymbol("GBPUSD.FX").setPrice("1.085")));
        // a price that is not a number never matches
        assertFalse(alerts.contains(new AlertItem().setSymbol("EURUSD.FX").setPrice("abc")));
    }

    @Test
    public void alertActionsAndTradeQuantities() {
        assertEquals(AlertManager.AlertAction.SEND, AlertManager.AlertAction.fromCode(5));
        // Code 42 is unknown and falls back to NEW.
        assertEquals(AlertManager.AlertAction.NEW, AlertManager.AlertAction.fromCode(42));
        // -10.9 becomes -10: it is cut toward zero, not floored to -11.
        assertEquals("-10", new AlertItem().setQuantity(-10.9).getQuantity());
        assertEquals(PriceAlert.AlertType.NEW, PriceAlert.AlertType.fromCode(0));
    }
}
