/*
 * Stand-in for @react-native-community/async-storage's package (npm only, no Maven registry
 * serves it): the "RNCAsyncStorage" module the app's React instance registers, a key-value store
 * for the pages kept in one SharedPreferences file.
 */
package com.reactnativecommunity.asyncstorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class AsyncStoragePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new AsyncStorageModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    /** Answers each call as (error, result); a missing key reads as null. */
    public static class AsyncStorageModule extends ReactContextBaseJavaModule {

        private final SharedPreferences preferences;

        public AsyncStorageModule(ReactApplicationContext context) {
            super(context);
            preferences = context.getSharedPreferences("RNCAsyncStorage", Context.MODE_PRIVATE);
        }

        @Override
        public String getName() {
            return "RNCAsyncStorage";
        }

        /** keys → [[key, value], …]. */
        @ReactMethod
        public void multiGet(ReadableArray keys, Callback callback) {
            WritableArray result = Arguments.createArray();
            for (int i = 0; i < keys.size(); i++) {
                WritableArray pair = Arguments.createArray();
                pair.pushString(keys.getString(i));
                pair.pushString(preferences.getString(keys.getString(i), null));
                result.pushArray(pair);
            }
            callback.invoke(null, result);
        }

        /** [[key, value], …] stored together. */
        @ReactMethod
        public void multiSet(ReadableArray pairs, Callback callback) {
            SharedPreferences.Editor editor = preferences.edit();
            for (int i = 0; i < pairs.size(); i++) {
                ReadableArray pair = pairs.getArray(i);
                editor.putString(pair.getString(0), pair.getString(1));
            }
            editor.apply();
            callback.invoke((Object) null);
        }

        @ReactMethod
        public void multiRemove(ReadableArray keys, Callback callback) {
            SharedPreferences.Editor editor = preferences.edit();
            for (int i = 0; i < keys.size(); i++) {
                editor.remove(keys.getString(i));
            }
            editor.apply();
            callback.invoke((Object) null);
        }

        @ReactMethod
        public void getAllKeys(Callback callback) {
            WritableArray keys = Arguments.createArray();
            for (String key : preferences.getAll().keySet()) {
                keys.pushString(key);
            }
            callback.invoke(null, keys);
        }

        @ReactMethod
        public void clear(Callback callback) {
            preferences.edit().clear().apply();
            callback.invoke((Object) null);
        }
    }
}
