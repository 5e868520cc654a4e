package com.dalveren.impression.listener

import org.json.JSONObject

/**
 * Receives the data of each impression that stayed visible long enough.
 */
interface ImpressionListener {
    fun onImpression(impressionData: JSONObject)
}
