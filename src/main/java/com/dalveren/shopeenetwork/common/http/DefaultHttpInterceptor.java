package com.dalveren.shopeenetwork.common.http;

/**
 * Marker subtype of {@link HttpInterceptor}.
 */
public interface DefaultHttpInterceptor extends HttpInterceptor {

}
