package com.gallerex.core;

/**
 * Base of the app-level managers; each has its own event bus.
 */
public class BaseManager extends EventBusOwner {
}
