/*
 * Emits a React Native device event named by the given state, carrying the manager's react tag and
 * optional data as a JSON string. Until the context and a positive tag are available, it reposts
 * itself on the manager's view every 300 ms, stopping once cancelled.
 */
package com.dalveren.react.sdk.activity.lifecycle;

import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;

public class ReactActivityLifecycleNotifier implements Runnable {

    private final IReactLifecycleManager mManager;

    private final String mState;
    private boolean mCancelled;
    private String mData;

    public ReactActivityLifecycleNotifier(IReactLifecycleManager manager, String state) {
        mManager = manager;
        mState = state;
        mCancelled = false;
    }

    @Override
    public void run() {
        if (mCancelled) {
            return;
        }
        final ReactContext reactContext = mManager.getReactContext();
        final int rootTag = mManager.getReactTag();

        // A tag of zero or below counts as not ready.
        if (reactContext != null && rootTag > 0) {
            JsonObject data = new JsonObject();
            data.addProperty("reactTag", rootTag);

            if (mData != null) {
                data.addProperty("data", mData);
                // Cleared after sending, so the data rides on one emit only.
                mData = null;
            }
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(mState, data.toString());
        } else {
            // React context or root tag not ready yet; retry later
            View view = mManager.getViewRef();
            // Without a view no retry is scheduled and this event is dropped.
            if (view != null) {
                view.postDelayed(this, 300L);
            }
        }
    }

    public void setCancelled() {
        mCancelled = true;
    }

    public void setData(String data) {
        mData = data;
    }
}
