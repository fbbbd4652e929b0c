/*
 * Checks the shared PinyinConverter: converting text to pinyin, matching keywords, choosing index
 * initials and ordering names.
 */
package com.gallerex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Chinese names are searched by pinyin or initials and indexed by their first letter.
 */
@RunWith(RobolectricTestRunner.class)
public class PinyinConverterTest {

    private final PinyinConverter converter = PinyinConverter.getInstance();

    @Test
    public void keywordMatchesPinyinOrInitialsIgnoringCase() {
        // Chinese characters become pinyin written without spaces, while Latin text and spaces
        // pass through unchanged.
        assertEquals("beijingdaxue PKU", converter.toPinyin("北京大学 PKU"));
        assertTrue(converter.matches("BJDX", "北京大学"));
        assertTrue(converter.matches("jing", "北京"));
        assertFalse(converter.matches("sh", "北京"));
        // An empty keyword matches nothing.
        assertFalse(converter.matches("", "北京"));
    }

    @Test
    public void initialIsALetterOrHash() {
        // Latin letters are upper-cased and non-letters fall into the '#' bucket.
        assertEquals('Q', converter.getInitial(null, '清'));
        assertEquals('H', converter.getInitial(null, 'h'));
        assertEquals('#', converter.getInitial(null, '1'));
    }

    @Test
    public void namesWithoutPinyinSortByName() {
        // The expected signs follow the names, not the pinyin: beijing precedes shanghai yet this
        // call is positive, and upper-case Zurich sorts before lower-case aachen.
        assertTrue(PinyinConverter.comparePinyin("北京", "beijing", "上海", "shanghai") > 0);
        assertTrue(PinyinConverter.comparePinyin("Zurich", null, "aachen", "") < 0);
    }
}
