package com.dalveren.react.sdk.bridge.modules.base;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * A module whose helper follows the host screen: resume, pause and destroy of the React host are
 * passed to the current helper when it implements {@link HelperLifecycleListener}.
 */
public abstract class ReactBaseLifecycleModule<T extends ReactBaseModuleHelper> extends ReactBaseModule<T>
        implements LifecycleEventListener {

    public ReactBaseLifecycleModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
    }

    private HelperLifecycleListener listener() {
        T helper = findHelper();
        return helper instanceof HelperLifecycleListener ? (HelperLifecycleListener) helper : null;
    }

    @Override
    public void onHostResume() {
        HelperLifecycleListener listener = listener();
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public void onHostPause() {
        HelperLifecycleListener listener = listener();
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void onHostDestroy() {
        HelperLifecycleListener listener = listener();
        if (listener != null) {
            listener.onDestroy();
        }
    }
}
