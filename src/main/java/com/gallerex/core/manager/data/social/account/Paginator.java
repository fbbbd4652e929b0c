/*
 * Tracks offset-based paging for one list: how many items have arrived, whether the last page came
 * back full, and the id of the request in flight.
 */
package com.gallerex.core.manager.data.social.account;

import com.gallerex.common.AppDefine;

public class Paginator {
    protected int offset;
    protected int count;
    // id of the pending request, -1 when none
    protected int cursor;
    protected boolean full;
    protected int pageSize;

    public Paginator() {
        cursor = -1;
        pageSize = AppDefine.defaultCount;
        reset();
    }

    /**
     * reset leaves pageSize unchanged, so setting it after the call still takes effect.
     */
    public Paginator(int pageSize) {
        cursor = -1;
        reset();
        this.pageSize = pageSize;
    }

    public void reset() {
        this.offset = 0;
        this.count = 0;
        this.full = false;
        clearCursor();
    }

    // A non-empty result that fills whole pages means more results may follow
    public void advance(int count) {
        // With pageSize 20, counts of 20 or 40 mark the result full, while 15 or 0 do not.
        full = (count != 0) && (count % pageSize == 0);
        this.count += count;
        this.offset += count;
    }

    public void setCursor(int c) {
        // Negative ids are ignored and leave any previous cursor in place.
        if (c >= 0)
            cursor = c;
    }

    public boolean isFull() {
        return full;
    }

    public int getOffset() {
        return offset;
    }

    public int getCursor() {
        return cursor;
    }

    public void clearCursor() {
        cursor = -1;
    }

    public int getPageSize() {
        return pageSize;
    }
}
