package com.dalveren.shopeenetwork.common.http;

import com.dalveren.core.context.BaseContext;

/**
 * Interceptor that turns an {@link HttpRequest} into an {@link HttpCall}.
 */
public interface HttpInterceptor {
    /**
     * @param context The {@link BaseContext} to use.
     * @param request The {@link HttpRequest} that sent from client.
     * @return Returns a {@link HttpCall} for the request.
     */
    HttpCall intercept(BaseContext context, HttpRequest request);
}
