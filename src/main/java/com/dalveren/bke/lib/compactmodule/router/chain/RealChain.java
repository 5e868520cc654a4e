/*
 * Holds the activity, request and interceptor list for one routing run, and hands itself to the
 * next interceptor on each process() call.
 */
package com.dalveren.bke.lib.compactmodule.router.chain;

import android.app.Activity;

import com.dalveren.bke.lib.compactmodule.router.core.Request;
import com.dalveren.bke.lib.compactmodule.router.core.Response;
import com.dalveren.bke.lib.compactmodule.router.interceptor.Interceptor;
import com.dalveren.bke.lib.compactmodule.router.utils.PriorityList;

public final class RealChain implements Chain {
    public final Activity activity;
    public final Request request;
    public final PriorityList<Interceptor> interceptors;

    public RealChain(Activity activity, Request request, PriorityList<Interceptor> interceptors) {
        this.activity = activity;
        this.request = request;
        this.interceptors = interceptors;
    }

    @Override
    public Activity getContext() {
        return activity;
    }

    @Override
    public PriorityList<Interceptor> getInterceptors() {
        return interceptors;
    }

    @Override
    public Request getRequest() {
        return request;
    }




    @Override
    public Response process() {
        // An empty list yields status 0 with no result Intent, so LiteRouter.getBundleData returns
        // null and push only logs a warning. Otherwise the interceptor taken by pop() receives
        // this chain, giving it the request, the activity and the remaining list.
        if (interceptors.isEmpty()) {
            return Response.assemble(0, "---not found---");
        } else {
            Interceptor interceptor = interceptors.pop();
            return interceptor.intercept(this);
        }
    }
}
