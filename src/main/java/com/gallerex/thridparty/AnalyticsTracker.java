package com.gallerex.thridparty;

import java.util.Map;

/**
 * The app's install-attribution tracker (its implementation, com.gallerex.adv.AppsFlyer, is made by
 * reflection and may be absent, so callers check for null).
 */
public interface AnalyticsTracker {

    enum EventType {
        REGISTER("register"),
        FIRST_TRADE_MADE("first_trade_made"),
        PICK_SCHOOL("pick_school"),
        CONTEST_CLICK("contest_click"),
        CONTEST_JOINED("contest_joined");

        private final String value;

        EventType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    void init();

    void trackEvent(String eventName, Map<String, Object> eventValues);
}
