/*
 * Turns the raw homepage body into a smaller JSONObject holding only data.template_data and
 * data.business_data, each copied when present; business_data is also passed to the layout-request
 * tracker.
 */
package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.ui.home.native_home.tracker.HomeTracker2
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeApiTracer
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import org.json.JSONObject

internal class ResponseBodyMapper(private val tracker: NativeHomeApiTracer) :
    Function<ResponseBody, JSONObject> {

    override fun apply(responseBody: ResponseBody): JSONObject {
        tracker.logMapStart()
        val jsonObject = JSONObject()
        // string() reads the whole body; malformed JSON throws here, and Rx delivers that
        // exception to the error consumer.
        val stringResult = responseBody.string()
        val rootJson = JSONObject(stringResult)
        val dataJson = rootJson.optJSONObject("data")
        val templateData = dataJson?.optJSONObject("template_data")

        if (templateData != null) {
            jsonObject.put("template_data", templateData)
        }

        val businessData = dataJson?.optJSONObject("business_data")

        if (businessData != null) {
            jsonObject.put("business_data", businessData)
            HomeTracker2.trackLayoutRequest(businessData)
        }

        // A response missing both keys gives an empty object, which DataSuccessConsumer treats as
        // having no business data.
        return jsonObject
    }
}
