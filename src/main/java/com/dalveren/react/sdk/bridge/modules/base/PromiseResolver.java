package com.dalveren.react.sdk.bridge.modules.base;

import com.facebook.react.bridge.Promise;
import com.dalveren.react.sdk.util.GsonUtil;

/**
 * Settles a React Native promise with a typed answer, sent to JavaScript as a JSON string. A
 * promise is settled at most once; later answers are dropped.
 */
public class PromiseResolver<T> {

    private Promise promise;

    public PromiseResolver(Promise promise) {
        this.promise = promise;
    }

    public void resolve(T data) {
        Promise target = take();
        if (target != null) {
            target.resolve(data instanceof String ? data : GsonUtil.toJson(data));
        }
    }

    public void reject(String code, String message) {
        Promise target = take();
        if (target != null) {
            target.reject(code, message);
        }
    }

    private synchronized Promise take() {
        Promise target = promise;
        promise = null;
        return target;
    }
}
