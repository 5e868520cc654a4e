package com.dalveren.bke.lib.compactmodule.router.interceptor;

import com.dalveren.bke.lib.compactmodule.router.chain.Chain;
import com.dalveren.bke.lib.compactmodule.router.core.Response;

/**
 * A step of a route: answers the request itself (a Response, or null when it has opened a page
 * itself) or passes it on with chain.process().
 */
public interface Interceptor {
    Response intercept(Chain chain);

    /** Told how an interceptor that waits (for a login) ended: onNext when the route goes on. */
    interface InterceptorCallback {
        void onComplete(int error);

        void onNext();
    }
}
