package com.gallerex.core.manager.data;

import com.gallerex.core.EventBusOwner;

import pkt.java.BasePacket;

/**
 * Base of the session's data managers. Each has its own event bus; a manager that keeps login
 * state overrides the hooks.
 */
public abstract class DataManager extends EventBusOwner {

    /**
     * Runs when the data managers are (re)registered.
     */
    public void onLoginHook() {
    }

    /**
     * Takes the packets that DataManager2 routes to this manager.
     */
    public void processPacket2(BasePacket packet) {
    }
}
