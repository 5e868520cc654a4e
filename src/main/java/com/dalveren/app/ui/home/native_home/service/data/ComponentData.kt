/*
 * Wraps one component's JSON and indexes its data objects and its load-data endpoints by key, so
 * callers can find endpoints still lacking data, fill them in with putEndpointData and then check
 * isComplete. Filled data is also written into the raw JSON, so equality and hash change as data
 * arrives.
 */
package com.dalveren.app.ui.home.native_home.service.data

import org.json.JSONObject

class ComponentData(val componentId: String, private val raw: JSONObject) {
    private val dataMap = HashMap<String, JSONObject>()
    private val endpointMap = HashMap<String, DataEndpoint>()

    init {
        // Only entries whose value is a JSON object are indexed.
        raw.optJSONObject("data")?.let { data ->
            val keys = data.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                data.optJSONObject(key)?.let {
                    dataMap[key] = it
                }
            }
            val festivalSkins = raw.optJSONArray("festival_skins")
            data.put("festival_skins", festivalSkins) // in case of no festival skins, the key is removed
        }
        raw.optJSONObject("load_data_endpoint")?.let { endpoints ->
            val keys = endpoints.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                endpoints.optJSONObject(key)?.let { endpoint ->
                    endpointMap[key] = DataEndpoint.fromJson(endpoint, emptyList())
                }
            }
        }
    }

    /**
     * Returns the endpoints whose key has no entry in dataMap yet; data supplied through
     * putEndpointData removes that endpoint from later results.
     */
    fun getEndpointsWithoutData(): Map<String, DataEndpoint> {
        val result = HashMap<String, DataEndpoint>()
        endpointMap.keys.filterNot { dataMap.containsKey(it) }.forEach { key ->
            endpointMap[key]?.let {
                result[key] = it
            }
        }
        return result
    }

    /**
     * Example: two endpoints and two data entries give true; no endpoints always gives false, even
     * when data is present.
     */
    fun isComplete(): Boolean {
        return endpointMap.size == dataMap.size && endpointMap.size > 0
    }

    fun putEndpointData(endpointKey: String, jsonObject: JSONObject) {
        // Does nothing when raw has no data object; otherwise stores the response wrapped as
        // {"data": ...} under the endpoint key.
        raw.optJSONObject("data")?.let { data ->
            val result = JSONObject()
            result.put("data", jsonObject)
            data.put(endpointKey, result)
            dataMap[endpointKey] = result
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComponentData) return false

        if (componentId != other.componentId) return false
        if (raw != other.raw) return false

        return true
    }

    override fun hashCode(): Int {
        var result = componentId.hashCode()
        result = 31 * result + raw.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComponentData(componentId=$componentId, raw=$raw)"
    }


}
