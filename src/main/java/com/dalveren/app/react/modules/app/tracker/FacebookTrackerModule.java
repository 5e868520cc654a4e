package com.dalveren.app.react.modules.app.tracker;

import com.dalveren.app.tracking.FacebookProductLogger;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

/**
 * Logs the products a React page shows to Facebook's product catalogue ("GAFacebookTracker"): the
 * product as the page sends it, in JSON.
 */
@ReactModule(name = FacebookTrackerModule.NAME)
public class FacebookTrackerModule extends ReactContextBaseJavaModule {
    protected static final String NAME = "GAFacebookTracker";

    private final FacebookProductLogger logger;

    public FacebookTrackerModule(ReactApplicationContext context, FacebookProductLogger logger) {
        super(context);
        this.logger = logger;
    }

    @ReactMethod
    public void logProduct(String itemJson) {
        logger.logProduct(itemJson);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
