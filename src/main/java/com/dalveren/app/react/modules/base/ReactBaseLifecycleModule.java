package com.dalveren.app.react.modules.base;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.app.react.util.ReactDestroyable;

/**
 * A module whose helper follows its screen: resume, pause and destroy of the React host reach the
 * current screen's helper when it holds resources (ReactDestroyable). No helper is built for that.
 */
public abstract class ReactBaseLifecycleModule<T extends ReactBaseHelper> extends ShopeeReactBaseModule<T>
        implements LifecycleEventListener {

    public ReactBaseLifecycleModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
    }

    private ReactDestroyable destroyable() {
        T helper = getHelper(false);
        return helper instanceof ReactDestroyable ? (ReactDestroyable) helper : null;
    }

    @Override
    public void onHostResume() {
        ReactDestroyable helper = destroyable();
        if (helper != null) {
            helper.onResume();
        }
    }

    @Override
    public void onHostPause() {
        ReactDestroyable helper = destroyable();
        if (helper != null) {
            helper.onPause();
        }
    }

    @Override
    public void onHostDestroy() {
        ReactDestroyable helper = destroyable();
        if (helper != null) {
            helper.onDestroy();
        }
    }
}
