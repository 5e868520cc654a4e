/*
 * Exposes a React Native module named "GALog" whose one bridge method takes a message from
 * JavaScript, wraps it in a RuntimeException and reports it through the application component's
 * crash client, tagged as coming from React Native.
 */
package com.dalveren.app.react.modules.app.logging;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.application.ShopeeApplication;

@ReactModule(name = LoggingModule.NAME)
public class LoggingModule extends ReactContextBaseJavaModule {
	protected static final String NAME = "GALog";

	public LoggingModule(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@ReactMethod
	public void logEvent(String crashMsg) {
		// The exception is never thrown; it only carries the message and a stack trace to the
		// crash report.
		RuntimeException exception = new RuntimeException(crashMsg);
		ShopeeApplication.getInstance().getComponent().fabricClient().logException(exception, "crash_from:ReactNative | msg: " + crashMsg);
	}

	@Override
	public String getName() {
		return NAME;
	}
}
