package com.gallerex.thridparty;

/**
 * Sends no SMS (markets without an SMS service): the code is made and kept, and the screens send
 * it by mail where the user gave one.
 */
public class NoopSmsProvider extends SmsProvider {

    @Override
    protected void deliver(SmsCallback callback) {
        callback.onSuccess("", countryCode, phoneNumber);
    }
}
