/*
 * Stand-in for react-native-push-notification's package (npm only): the
 * "ReactNativePushNotification" module with local notifications at a fire date and their
 * cancelling, over this stand-in's RNPushNotificationHelper (alarm manager and publisher).
 */
package com.dieam.reactnativepushnotification;

import android.app.Application;
import android.os.Bundle;

import com.dieam.reactnativepushnotification.modules.RNPushNotificationHelper;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class ReactNativePushNotificationPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new RNPushNotification(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    public static class RNPushNotification extends ReactContextBaseJavaModule {

        private final RNPushNotificationHelper helper;

        public RNPushNotification(ReactApplicationContext context) {
            super(context);
            helper = new RNPushNotificationHelper((Application) context.getApplicationContext());
        }

        @Override
        public String getName() {
            return "ReactNativePushNotification";
        }

        /** details: id, title, message, fireDate (ms since the epoch). */
        @ReactMethod
        public void localNotificationSchedule(ReadableMap details) {
            Bundle bundle = Arguments.toBundle(details);
            helper.sendNotificationScheduled(bundle);
        }

        /** userInfo: the id of the scheduled notification. */
        @ReactMethod
        public void cancelLocalNotifications(ReadableMap userInfo) {
            helper.cancelScheduledNotification(userInfo);
        }
    }
}
