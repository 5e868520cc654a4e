package com.dalveren.app.util;

/** Build-wide settings of the app's integrations. */
public final class AppConfig {

    /**
     * The Google Pay environment the payment bridges use (the Wallet API's ENVIRONMENT_PRODUCTION
     * is 1, ENVIRONMENT_TEST 3); the system property app.googlepay.environment sets it, test by
     * default.
     */
    public static final int GOOGLE_PAY_ENVIRONMENT = Integer.getInteger("app.googlepay.environment", 3);

    private AppConfig() {
    }
}
