/*
 * Records one endpoint's answer for a component, storing its JSON in the ComponentData and its
 * error in an error map shared with the component's other endpoints.
 */
package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.ui.home.native_home.service.data.ComponentData
import com.dalveren.app.ui.home.native_home.service.data.DataEndpoint
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

// Reports the component once every one of its endpoints has answered
class EndpointCallback(
    private val endpointKey: String,
    private val endpointMap: Map<String, DataEndpoint>,
    private val errorMap : MutableMap<String, Throwable>,
    private val componentData: ComponentData,
    private val pending: AtomicInteger,
    private val reportCallback: ReportCallback,
) : ErrorCallback {

    /**
     * Called once per endpoint with data, an error or both; each part is stored under endpointKey.
     */
    override fun onError(json: JSONObject?, error: Throwable?) {
        if (error != null) {
            errorMap[endpointKey] = error
        }
        if (json != null) {
            componentData.putEndpointData(endpointKey, json)
        }
        // Only the call that takes the shared counter to zero reports; with 3 endpoints, the third
        // answer sends onReport with all errors collected so far.
        if (pending.decrementAndGet() == 0) {
            reportCallback.onReport(componentData.componentId, errorMap)
        }
    }

}
