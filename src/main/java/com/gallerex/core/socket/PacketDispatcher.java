package com.gallerex.core.socket;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands what the socket posts to its looper (a received packet or a status change) on to the
 * receiver on the main thread, in the order it came.
 */
public class PacketDispatcher {
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    protected SocketBase.PacketReceiver listener;

    public void setListener(SocketBase.PacketReceiver listener) {
        this.listener = listener;
    }

    public void dispatch(final int what, final int socketId, final Object obj, final int nSubID) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReceive(what, socketId, obj, nSubID);
                }
            }
        });
    }
}
