/*
 * Intercepts any impression whose serialized JSON matches one already seen, and remembers each new
 * one.
 */
package com.dalveren.impression.interceptor

import org.json.JSONObject

class DuplicateImpressionInterceptor : ImpressionInterceptor {

    /**
     * Entries are only removed by clearSeenImpressions, so the set grows with each distinct
     * impression.
     */
    private val seenImpressions = linkedSetOf<String>()

    override fun shouldIntercept(impressionData: JSONObject): Boolean {
        val mainKey = impressionData.toString()
        if (seenImpressions.contains(mainKey)) {
            return true
        }
        seenImpressions.add(mainKey)
        return false
    }

    fun clearSeenImpressions() {
        seenImpressions.clear()
    }
}
