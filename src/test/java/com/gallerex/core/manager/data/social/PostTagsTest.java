/*
 * Tests how posts read $symbol and @user tags from the server's lists, and how
 * AppUtils.highlightTags marks only whole tags in a message with clickable spans. It also checks
 * how an unsent post is written to its separator-joined cache string and parsed back.
 */
package com.gallerex.core.manager.data.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableString;
import android.text.style.ClickableSpan;

import com.gallerex.common.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

/** $symbol and @user tags of posts: how they are read from the server and marked in the text. */
@RunWith(RobolectricTestRunner.class)
public class PostTagsTest {
    /** the separator SocialPostRepository stores unsent posts with */
    private static final String SEPARATOR = "\uf8ff";

    @Test
    public void mentionsBecomeTagsWithDecodedNames() {
        SocialPost post = new SocialPost();
        // An entry holding a colon splits into the user id and a URL-decoded display name; an
        // entry without one uses the id as its text too.
        post.mentionuseridarray = new ArrayList<>(Arrays.asList("12:John%20Doe", "34"));
        post.mentioncur = new ArrayList<>(Arrays.asList("EURUSD"));
        post.convertTags();

        assertEquals("12", post.tagUsers.get(0).m_strValue);
        assertEquals("John Doe", post.tagUsers.get(0).m_strText);
        assertEquals("34", post.tagUsers.get(1).m_strText);
        assertEquals("EURUSD", post.tagSymbols.get(0).m_strValue);

        SocialPost bare = new SocialPost();
        // A post with no mention lists yields empty tag lists rather than failing.
        bare.convertTags();
        assertTrue(bare.tagUsers.isEmpty() && bare.tagSymbols.isEmpty());
    }

    @Test
    public void tagsAreMarkedOnlyWhereAWholeTagStands() {
        TagItem eur = new TagItem();
        eur.m_strValue = eur.m_strText = "EUR";
        TagItem usd = new TagItem();
        usd.m_strValue = usd.m_strText = "USD";
        String msg = "$EURUSD up, $EUR down, watch $USD";
        SpannableString text = new SpannableString(msg);

        AppUtils.highlightTags(text, msg, "$", Arrays.asList(eur, usd), null);

        // "$EUR" inside "$EURUSD" is not a tag; "$EUR " is, and so is "$USD" at the very end
        TreeSet<Integer> starts = new TreeSet<>();
        // Span starts go into a TreeSet, so the check ignores the order in which getSpans returns
        // them.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class))
            starts.add(text.getSpanStart(span));
        assertEquals(new TreeSet<>(Arrays.asList(msg.indexOf("$EUR "), msg.lastIndexOf("$USD"))), starts);
    }

    @Test
    public void unsentPostsSurviveTheirStoredForm() {
        SocialPost post = SocialPost.getCachePost("k1", "-1", " hi $EURUSD ", Arrays.asList("12:Ann"),
                Arrays.asList("EURUSD"), null);
        post.cacheStatus = "1";

        // getCacheStr joins the fields with the separator, and getCachePost splits them back into
        // a post.
        SocialPost back = SocialPost.getCachePost(post.getCacheStr(SEPARATOR), SEPARATOR);
        // The spaces around the message are gone after the round trip.
        assertEquals("hi $EURUSD", back.msg);
        assertEquals(Arrays.asList("12:Ann"), back.mentionuseridarray);
        // A null image comes back as null.
        assertNull(back.cacheImg);
        // A cacheStatus set after creation is part of the stored form.
        assertEquals("1", back.cacheStatus);
        // a text holding the separator does not split back into seven fields
        post.msg = "a" + SEPARATOR + "b";
        assertNull(SocialPost.getCachePost(post.getCacheStr(SEPARATOR), SEPARATOR));
    }
}
