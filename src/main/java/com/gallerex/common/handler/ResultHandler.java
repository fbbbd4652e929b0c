package com.gallerex.common.handler;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Turns deep links into view ids, rewrites their scheme, and opens foreign links in another app.
 */
public interface ResultHandler
{
    public boolean openExternally(String url);

    public boolean handleParams(ArrayList<Integer> viewIds, Bundle args, String url);

    public String transform(String url);
}
