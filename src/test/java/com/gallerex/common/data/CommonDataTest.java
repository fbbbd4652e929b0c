/*
 * Checks that CommonData.getErrorMessage looks a code up in the list loaded by
 * ErrorMsgListYMAL.parser and falls back to the server's text when the code is missing or null.
 */
package com.gallerex.common.data;

import static org.junit.Assert.assertEquals;

import com.gallerex.core.manager.connect.ErrorMsgListYMAL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Server error codes turned into the texts of the bundle's ErrorMsgList.yml.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDataTest {

    @Test
    public void knownCodeGivesListTextUnknownGivesServerText() {
        // The parser fills a list that a separately created CommonData reads, so the loaded texts
        // are shared rather than held per object.
        new ErrorMsgListYMAL().parser("'401': Wrong password\n'522': Phone in use\n", null);
        CommonData data = new CommonData();
        assertEquals("Wrong password", data.getErrorMessage("401", "bad login"));
        assertEquals("bad login", data.getErrorMessage("999", "bad login"));
        assertEquals("no code", data.getErrorMessage(null, "no code"));

        // A new bundle replaces the list.
        new ErrorMsgListYMAL().parser("'401': Password incorrect\n", null);
        // The same CommonData sees the new text without being rebuilt.
        assertEquals("Password incorrect", data.getErrorMessage("401", "bad login"));
    }
}
