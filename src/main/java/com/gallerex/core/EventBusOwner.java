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
}
