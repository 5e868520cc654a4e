package com.dalveren.app.react.modules.app.tracker;

import android.text.TextUtils;

import com.dalveren.app.tracking.ActionTracker;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtefen.android.appkit.logging.Logger2;

/**
 * The app's BI action tracker for React pages ("GABITracker"): a named action with its data (JSON),
 * and the views and clicks of action-box items.
 */
@ReactModule(name = BITrackerModule.NAME)
public class BITrackerModule extends ReactContextBaseJavaModule {
    protected static final String NAME = "GABITracker";

    private final ActionTracker tracker;

    public BITrackerModule(ReactApplicationContext context, ActionTracker tracker) {
        super(context);
        this.tracker = tracker;
    }

    /** Data that is no JSON object is logged and the action is sent without data. */
    @ReactMethod
    public void trackAction(String actionName, String dataJson) {
        JsonObject data = null;
        if (!TextUtils.isEmpty(dataJson)) {
            try {
                data = JsonParser.parseString(dataJson).getAsJsonObject();
            } catch (Exception e) {
                Logger2.d(e);
            }
        }
        tracker.trackAction(actionName, data);
    }

    @ReactMethod
    public void trackActionView(double actionId) {
        tracker.trackActionView((long) actionId);
    }

    @ReactMethod
    public void trackActionClick(double actionId, int actionType, int actionCategory, boolean isUnread, int groupIndex) {
        tracker.trackActionClick((long) actionId, actionType, actionCategory, isUnread, groupIndex);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
