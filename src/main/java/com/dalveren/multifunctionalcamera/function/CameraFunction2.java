/*
 * Base for camera functions: holds a camera configuration and a weakly referenced listener, and
 * supplies a generic builder whose subclasses choose the default configuration and construct the
 * concrete function.
 */
package com.dalveren.multifunctionalcamera.function;

import com.dalveren.multifunctionalcamera.CameraConfig;

import java.lang.ref.WeakReference;

abstract public class CameraFunction2<Listener> {
    /**
     * Held weakly, so a listener with no other strong reference can be collected, and getListener
     * then returns null; callers must keep their own reference.
     */
    private WeakReference<Listener> listenerRef = new WeakReference<>(null);
    private CameraConfig kind;

    CameraFunction2(CameraConfig kind) {
        this.kind = kind;
    }

    public CameraConfig getKind() {
        return kind;
    }

    public Listener getListener() {
        return listenerRef.get();
    }

    public void setListener(Listener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    public static abstract class CameraFunctionBuilder<T extends CameraFunction2, M extends CameraFunctionBuilder<T, M>> {
        CameraConfig kind;

        abstract CameraConfig defaultKind();

        CameraFunctionBuilder() {
            // Calls the subclass's defaultKind from the base constructor, so that override runs
            // before the subclass's field initializers and must not read those fields.
            kind = defaultKind();
        }

        public abstract T build();

        public M setKind(CameraConfig kind) {
            this.kind = kind;
            return (M) this;
        }
    }
}
