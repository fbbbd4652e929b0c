package com.gallerex.common.handler;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Implementations are picked per service name through accepts.
 */
public interface ResultHandler
{
    public boolean accepts(String service);

    public boolean handleParams(ArrayList<Integer> resultCodes, Bundle args, String data);

    public String transform(String data);
}
