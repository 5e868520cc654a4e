package com.dalveren.bke.lib.compactmodule.router.interceptor;

/** An interceptor that may report how it ended to a callback. */
public abstract class AbsInterceptor implements Interceptor {
    public InterceptorCallback interceptorCallback;

    public AbsInterceptor() {
    }

    public AbsInterceptor(InterceptorCallback callback) {
        this.interceptorCallback = callback;
    }
}
