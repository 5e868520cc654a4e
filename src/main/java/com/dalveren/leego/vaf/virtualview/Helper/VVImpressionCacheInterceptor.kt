package com.dalveren.leego.vaf.virtualview.Helper

import com.dalveren.impression.interceptor.ImpressionInterceptor
import org.json.JSONObject

/**
 * Lets each template impression through once: the impression's data (as text) is cached and a repeat is
 * intercepted until the cache is cleared.
 */
class VVImpressionCacheInterceptor : ImpressionInterceptor {
    private val cache = linkedSetOf<String>()

    override fun shouldIntercept(impressionData: JSONObject): Boolean = !cache.add(impressionData.toString())

    fun getCacheList(): List<String> = cache.toList()

    fun clearImpressionCache() {
        cache.clear()
    }
}
