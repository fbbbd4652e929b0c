/*
 * Checks the code tables of LoginManager's enums: how a login method turns an entered id into a
 * login-type code, how codes map back to methods and user types, and the fallbacks for unknown
 * codes.
 */
package com.gallerex.core.manager.data.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LoginRulesTest {

    @Test
    public void loginTypeFollowsTheEnteredId() {
        // For ID_EMAIL, an id shaped like an e-mail gives 1, a plain name gives 0 and null gives
        // -1; PHONE gives 2 whatever the text.
        assertEquals(1, LoginManager.LoginMethod.ID_EMAIL.codeOf("a@b.com"));
        assertEquals(0, LoginManager.LoginMethod.ID_EMAIL.codeOf("trader1"));
        assertEquals(-1, LoginManager.LoginMethod.ID_EMAIL.codeOf(null));
        assertEquals(2, LoginManager.LoginMethod.PHONE.codeOf("a@b.com"));
        assertEquals(LoginManager.LoginMethod.PHONE, LoginManager.LoginMethod.fromCode(2));
        // No method answers to code 0, so fromCode returns null rather than a default.
        assertNull(LoginManager.LoginMethod.fromCode(0));
    }

    @Test
    public void thirdPartyUserTypesCarryTheirIdPrefix() {
        assertEquals(LoginManager.UserType.WeChat, LoginManager.UserType.fromCode(52));
        assertEquals("wc-", LoginManager.UserType.WeChat.getPrefix());
        assertEquals("QQ", LoginManager.UserType.QQ.getShortName());
        // unknown codes are normal users without a prefix
        assertEquals(LoginManager.UserType.Normal, LoginManager.UserType.fromCode(7));
        assertEquals("", LoginManager.UserType.Normal.getPrefix());
        // A login state's code is a char, so it is compared with '0' and not with a string.
        assertEquals('0', LoginManager.LoginState.LOGIN_OK.getCode());
    }
}
