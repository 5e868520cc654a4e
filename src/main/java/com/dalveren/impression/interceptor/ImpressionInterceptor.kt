package com.dalveren.impression.interceptor

import org.json.JSONObject

/**
 * Decides whether a visible impression is dropped instead of reported.
 */
interface ImpressionInterceptor {
    fun shouldIntercept(impressionData: JSONObject): Boolean
}
