/*
 * React Native module that takes a JSON event with its header fields from JavaScript, parses it
 * with Gson and passes it on to SSZTracker.reportEvent.
 */
package com.dalveren.sz.ssztracking.rn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.Gson;
import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.ssztracking.SSZTracker;

@ReactModule(name = SSZRNTrackingEventModule.NAME)
public class SSZRNTrackingEventModule extends ReactContextBaseJavaModule {
    public static final String NAME = "SSZRNTrackingEventModule";

    public SSZRNTrackingEventModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * The promise is always resolved with null, whether parsing failed, parsing gave null or the
     * event was passed on, so JavaScript cannot tell these cases apart. The raw JSON is logged
     * under a tag that carries the event id.
     */
    @ReactMethod
    public void addTrackingEvent(String jsonWithHeader, Promise promise) {
        EventEntity entity = null;
        try {
            entity = new Gson().fromJson(jsonWithHeader, EventEntity.class);
        } catch (Exception ex) {
            AppLog.error(ex, "get report json from rn failed");
        }
        if (entity == null) {
            promise.resolve(null);
            return;
        }

        SSZTracker.reportEvent(
                entity.sceneId,
                entity.eventId,
                entity.timestamp,
                entity.jsonString);

        AppLog.tag("SZRNTrack:" + entity.eventId).log(jsonWithHeader);
        promise.resolve(null);
    }

    /**
     * Lets this module replace a native module already registered under the same name.
     */
    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }
}
