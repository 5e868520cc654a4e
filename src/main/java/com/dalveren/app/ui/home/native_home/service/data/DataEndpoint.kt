/*
 * Describes a request for loading data; fromJson builds it from JSON as a LoadDataEndpoint.
 */
package com.dalveren.app.ui.home.native_home.service.data

import org.json.JSONObject

abstract class DataEndpoint {
    abstract val url: String
    abstract val body: String
    abstract val method: String

    companion object Factory {
        fun fromJson(jsonObject: JSONObject, extraParams: List<String>): DataEndpoint {
            val path = jsonObject.optString("path")
            val method = jsonObject.optString("method")
            // A missing body becomes an empty object, serialized as "{}".
            val body = jsonObject.optJSONObject("body") ?: JSONObject()
            val params = mutableListOf<String>()
            jsonObject.optJSONArray("params")?.let { paramArray ->
                for (i in 0 until paramArray.length()) {
                    paramArray.optString(i)?.let {
                        params.add(it)
                    }
                }
            }
            // Extra parameters follow those from the JSON and keep that order in the query string.
            params.addAll(extraParams)
            return LoadDataEndpoint(path, params, body.toString(), method)
        }
    }
}
