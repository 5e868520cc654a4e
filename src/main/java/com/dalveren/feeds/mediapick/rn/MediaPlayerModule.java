/*
 * Lets JavaScript take and give up audio focus through an AudioFocusManager built once per module
 * instance from the application context. Each call logs at warn level, calls requestFocus or
 * abandonFocus, and resolves the promise with null. An exception rejects the promise, using the
 * method name as the error code.
 */
package com.dalveren.feeds.mediapick.rn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.feeds.common.logger.Logger2;
import com.dalveren.feeds.mediapick.RatingAppHolder;
import com.dalveren.feeds.mediapick.util.AudioFocusManager;
import com.dalveren.feeds.mediapick.util.MediaPickLog;

@ReactModule(name = MediaPlayerModule.NAME)
public class MediaPlayerModule extends ReactContextBaseJavaModule {

    static final String NAME = "MediaPlayerModule";
    static final String TAG = NAME;
    /**
     * Created in the constructor and shared by both methods, so focusGain and focusLoss act on the
     * same manager.
     */
    AudioFocusManager mLocalAudioManager;

    public MediaPlayerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mLocalAudioManager = new AudioFocusManager(RatingAppHolder.getInstance().getApplicationContext());
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void focusGain(Promise promise) {
        Logger2.warn(TAG, "focusGain");
        // Failures here are logged at info level and reported to JavaScript as a rejection.
        try {
            mLocalAudioManager.requestFocus();
            promise.resolve(null);
        } catch (Exception e) {
            MediaPickLog.logInfo(TAG, "focusGain exception: " + e.getMessage());
            promise.reject("focusGain", e);
        }
    }

    @ReactMethod
    public void focusLoss(Promise promise) {
        Logger2.warn(TAG, "focusLoss");
        try {
            mLocalAudioManager.abandonFocus();
            promise.resolve(null);
        } catch (Exception e) {
            MediaPickLog.logInfo(TAG, "focusLoss exception: " + e.getMessage());
            promise.reject("focusLoss", e);
        }
    }
}
