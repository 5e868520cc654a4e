package com.dalveren.react.sdk.bridge.modules.base;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.activity.IReactMultiViewHost;

/**
 * Base of the native modules whose state belongs to one screen. The state lives in a helper that
 * is created on first use for the current activity (when it is an {@link IReactHost}) and stored
 * in that host under the module's name, so each screen has its own helper.
 */
public abstract class ReactBaseModule<T extends ReactBaseModuleHelper> extends ReactContextBaseJavaModule {

    public ReactBaseModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * The current activity as a React host, or null when there is none or it hosts no React view.
     */
    protected IReactHost getReactHost() {
        Activity activity = getCurrentActivity();
        return activity instanceof IReactHost ? (IReactHost) activity : null;
    }

    /**
     * The react tag of the current host; 0 when there is no host.
     */
    public int getReactTag() {
        IReactHost host = getReactHost();
        return host != null ? host.getReactTag() : 0;
    }

    /**
     * True when the call comes from the React view of the current host. A host with several views
     * also accepts the tags it can handle.
     */
    public boolean isMatchingReactTag(int reactTag) {
        IReactHost host = getReactHost();
        if (host == null) {
            return false;
        }
        if (host.getReactTag() == reactTag) {
            return true;
        }
        return host instanceof IReactMultiViewHost && ((IReactMultiViewHost) host).canHandle(reactTag);
    }

    /**
     * The helper of the current host, created and stored on first use; null without a host or
     * when initHelper gives none.
     */
    @SuppressWarnings("unchecked")
    public T getHelper() {
        IReactHost host = getReactHost();
        if (host == null) {
            return null;
        }
        ReactBaseModuleHelper helper = host.getHelper(getName());
        if (helper == null) {
            helper = initHelper(host);
            if (helper != null) {
                host.putHelper(getName(), helper);
                if (helper instanceof HelperLifecycleListener) {
                    ((HelperLifecycleListener) helper).onInit();
                }
            }
        }
        return (T) helper;
    }

    /**
     * The helper of the current host if it was created already; never creates one.
     */
    @SuppressWarnings("unchecked")
    protected T findHelper() {
        IReactHost host = getReactHost();
        return host != null ? (T) host.getHelper(getName()) : null;
    }

    public abstract T initHelper(IReactHost host);
}
