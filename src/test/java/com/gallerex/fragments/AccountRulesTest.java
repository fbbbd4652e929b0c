/*
 * Unit checks of the StringUtils rules for phone numbers and mail addresses that the account
 * screens use. They need no activity or screen.
 */
package com.gallerex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallerex.common.AppUtils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone and mail checks the sign-in, sign-up and password screens rest on (English build). */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void mobileNumbersAreElevenDigitsWithAKnownPrefix() {
        assertTrue(StringUtils.isMobileNumber("13800000000"));
        assertTrue(StringUtils.isMobileNumber("18912345678"));
        // Eleven digits are not enough: a number starting 12 fails, while the ones starting 138
        // and 189 pass.
        assertFalse(StringUtils.isMobileNumber("12800000000"));
        // Ten digits fail, and the next line shows that twelve fail too.
        assertFalse(StringUtils.isMobileNumber("1380000000"));
        assertFalse(StringUtils.isMobileNumber("138000000001"));
        // The literal text "null" is not a number.
        assertFalse(StringUtils.isMobileNumber("null"));
    }

    @Test
    public void phoneNumbersGetTheDialCodeOfTheirCountry() {
        // Spaces around the number are trimmed, and the dial code comes first with no plus sign.
        assertEquals("85291234567", StringUtils.formatInternationalPhone("852", " 91234567 "));
        // Taiwan drops the trunk zero
        assertEquals("886912345678", StringUtils.formatInternationalPhone("886", "0912345678"));
        // Typed with or without the trunk zero, the number gives the same result.
        assertEquals("886912345678", StringUtils.formatInternationalPhone("886", "912345678"));
        // no country chosen: the number as typed
        assertEquals("0912345678", StringUtils.formatInternationalPhone("", "0912345678"));
    }

    @Test
    public void mailAddressesNeedOneAtWithTextOnBothSides() {
        // Spaces around the address are trimmed before the check.
        assertTrue(StringUtils.isEmailAddress(" a@b "));
        assertFalse(StringUtils.isEmailAddress("a@b@c"));
        // A space inside the address makes it invalid.
        assertFalse(StringUtils.isEmailAddress("a b@c"));
        assertFalse(StringUtils.isEmailAddress("@b"));
    }
}
