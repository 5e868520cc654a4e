package com.dalveren.app.util;

import android.content.Context;
import android.util.Log;

import com.dalveren.app.appuser.UserInfo;

/**
 * The crash and error reporter. No crash reporting service is part of this build: reports go to
 * the device log, tagged with the signed-in user and the screen in front.
 */
public class FabricClient {
    private static final String TAG = "FabricClient";
    private static FabricClient instance;

    private volatile String userId = "";
    private volatile String currentScreen = "";

    public FabricClient(Context context) {
        instance = this;
    }

    public static synchronized FabricClient getInstance() {
        if (instance == null) {
            instance = new FabricClient(null);
        }
        return instance;
    }

    public void init(Context context) {
        Log.i(TAG, "error reporting to the device log for " + context.getPackageName());
    }

    public void setUser(UserInfo userInfo) {
        userId = userInfo == null ? "" : String.valueOf(userInfo.getUserId());
    }

    public void setCurrentScreen(String screenName) {
        currentScreen = screenName == null ? "" : screenName;
    }

    private String context(String message) {
        return "[user " + userId + ", screen " + currentScreen + "] " + (message == null ? "" : message);
    }

    public void logException(Throwable e) {
        logException(e, null);
    }

    public void logException(Throwable e, String message) {
        Log.e(TAG, context(message), e);
    }

    public void reportException(Throwable e) {
        logException(e, null);
    }

    public void reportException(Throwable e, String message) {
        logException(e, message);
    }

    public void recordException(Throwable e, String message) {
        logException(e, message);
    }

    public void logError(Throwable e, String message) {
        logException(e, message);
    }
}
