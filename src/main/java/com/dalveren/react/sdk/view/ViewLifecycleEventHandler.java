package com.dalveren.react.sdk.view;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;

/**
 * Passes the React host's resume, pause and destroy on to one view. The view is destroyed once:
 * when the host is destroyed or when React drops the view, whichever comes first; nothing reaches
 * it after that.
 */
public class ViewLifecycleEventHandler implements LifecycleEventListener {

    private final ReactContext reactContext;
    private final ViewLifecycleEventListener listener;
    private boolean destroyed;

    public ViewLifecycleEventHandler(ReactContext reactContext, ViewLifecycleEventListener listener) {
        this.reactContext = reactContext;
        this.listener = listener;
    }

    @Override
    public void onHostResume() {
        if (!destroyed) {
            listener.onResume();
        }
    }

    @Override
    public void onHostPause() {
        if (!destroyed) {
            listener.onPause();
        }
    }

    @Override
    public void onHostDestroy() {
        destroy();
    }

    /** React dropped the view: it stops listening and is destroyed. */
    public void onDropViewInstance() {
        reactContext.removeLifecycleEventListener(this);
        destroy();
    }

    private void destroy() {
        if (!destroyed) {
            destroyed = true;
            listener.onDestroy();
        }
    }
}
