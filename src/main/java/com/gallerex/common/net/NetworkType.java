package com.gallerex.common.net;

/**
 * The kind of the active network connection.
 */
public enum NetworkType {
    No, Wifi, Mobile
}
