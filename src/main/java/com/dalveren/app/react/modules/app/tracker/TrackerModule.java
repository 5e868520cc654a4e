/*
 * React Native module "GATracker" that sends analytics events from JavaScript to a Tracker, built
 * once per module instance with the login store and a single AppsFlyer tracker. trackEvent uses a
 * JSON payload, parsed into a HashMap, in preference to a plain string value, and drops the event
 * when both are empty.
 */
package com.dalveren.app.react.modules.app.tracker;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.AppsFlyerTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.web.WebRegister;

import java.util.Collections;
import java.util.HashMap;

@ReactModule(name = TrackerModule.NAME)
public class TrackerModule extends ReactContextBaseJavaModule {
	protected static final String NAME = "GATracker";
	private Tracker mTracker;

	public TrackerModule(ReactApplicationContext reactContext) {
		super(reactContext);
		mTracker = new Tracker(
				ShopeeApplication.getInstance().getComponent().loginStore(),
				Collections.singletonList(new AppsFlyerTracker()));
	}

	@ReactMethod
	public void trackEvent(String eventId, String eventValue, String eventValueData) {
		if (!TextUtils.isEmpty(eventValueData)) {
			try {
				// On a parse failure the event is dropped and only logged at debug level, with
				// nothing reported back to JavaScript; for example, {"a":1} becomes a map of a to
				// 1.0 under Gson defaults.
				HashMap hashMap = WebRegister.GSON.fromJson(eventValueData, HashMap.class);
				mTracker.trackEventWithData(eventId, hashMap);
			} catch (Exception e) {
				Logger2.d(e);
			}
		} else if (!TextUtils.isEmpty(eventValue)) {
			mTracker.trackEventWithValue(eventId, eventValue);
		}
	}

	@Override
	public String getName() {
		return NAME;
	}
}
