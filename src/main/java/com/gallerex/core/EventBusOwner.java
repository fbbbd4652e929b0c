package com.gallerex.core;

import b.a.a.c_2;

/**
 * 自带EventBus的基类。
 * 
 * */
public class EventBusOwner {
    protected c_2 m_eventBus = new c_2();

    public c_2 getEventBus() {
        return m_eventBus;
    }
}
