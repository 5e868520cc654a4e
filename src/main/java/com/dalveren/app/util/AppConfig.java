package com.dalveren.app.util;

/** Build-wide settings of the app's integrations. */
public final class AppConfig {

    /**
     * The Google Pay environment the payment bridges use: the Wallet API's ENVIRONMENT_TEST (3;
     * ENVIRONMENT_PRODUCTION is 1).
     */
    public static final int GOOGLE_PAY_ENVIRONMENT = 3;

    private AppConfig() {
    }
}
