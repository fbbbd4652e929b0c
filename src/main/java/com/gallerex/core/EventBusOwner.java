package com.gallerex.core;

import de.greenrobot.event.EventBus;

/**
 * 自带EventBus的基类。
 * 
 * */
public class EventBusOwner {
    protected EventBus m_eventBus = new EventBus();

    public EventBus getEventBus() {
        return m_eventBus;
    }

    /** Drops what the owner has cached; owners with a cache override it. */
    public void clear() {
    }

    /** A named message for the owner; owners that take messages override it. */
    public void onMessage(String messageName) {
    }
}
