package com.dalveren.bke.lib.compactmodule.router.chain;

import android.app.Activity;

import com.dalveren.bke.lib.compactmodule.router.core.Request;
import com.dalveren.bke.lib.compactmodule.router.core.Response;
import com.dalveren.bke.lib.compactmodule.router.interceptor.Interceptor;
import com.dalveren.bke.lib.compactmodule.router.utils.PriorityList;

/** One run of a route through its interceptors: each interceptor either answers or calls process. */
public interface Chain {
    Activity getContext();

    PriorityList<Interceptor> getInterceptors();

    Request getRequest();

    /** Hands the request to the next interceptor. */
    Response process();
}
