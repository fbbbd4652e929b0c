package com.gallerex.core.manager.data.social.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Paginator: the offset moves by what arrived, and only whole pages promise more. */
public class PagingTest {

    @Test
    public void onlyFullPagesPromiseMore() {
        Paginator pager = new Paginator(20);
        pager.advance(20);
        assertTrue(pager.isFull());
        assertEquals(20, pager.getOffset());

        pager.advance(7);
        assertFalse(pager.isFull());
        assertEquals(27, pager.getOffset());

        pager.advance(0);
        assertFalse(pager.isFull());
    }

    @Test
    public void resetStartsOverAndDropsThePendingRequest() {
        Paginator pager = new Paginator(20);
        pager.setCursor(5);
        pager.setCursor(-1);
        // a negative request id is not taken, the pending one stays
        assertEquals(5, pager.getCursor());
        pager.advance(40);

        pager.reset();
        assertEquals(0, pager.getOffset());
        assertEquals(-1, pager.getCursor());
        assertFalse(pager.isFull());
        assertEquals(20, pager.getPageSize());
    }
}
