/*
 * Handles a mapped homepage response: it stops the trace, logs onNext, starts template download,
 * then hands business_data and the template version to NativeHomeService.processHomeResponse.
 */
package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.ui.home.native_home.perf.NativeHomeNetworkTrace
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeApiTracer
import io.reactivex.functions.Consumer
import org.json.JSONObject

internal class DataSuccessConsumer(
    private val trace: NativeHomeNetworkTrace,
    private val tracker: NativeHomeApiTracer,
    private val callback: TemplateCallback
) : Consumer<JSONObject> {

    override fun accept(jsonObject: JSONObject) {

        trace.stopOnResponse()
        tracker.logSubscriberOnNext()

        val homePageData = jsonObject.optJSONObject("business_data")
        val templateData = jsonObject.optJSONObject("template_data")
        // A missing template_data or template_version gives an empty version string.
        val templateVersion = (templateData?.optString("template_version") ?: "")

        // Templates are requested before the business_data check, so they are fetched even when
        // the error below is reported.
        TemplateDownloadManager.fetchTemplates(templateData, callback, tracker)

        // Without business_data the callback gets the same shape DataErrorConsumer sends: no ids,
        // null JSON, empty version, one ErrorInfo keyed by the homepage path.
        if (homePageData == null) {
            val error = Throwable("No data")
            val errorInfo = ErrorInfo(
                true,
                null,
                mapOf("api/v4/native/homepage" to error)
            )
            callback.onDataReady(emptyList(), null, "", listOf(errorInfo))
            return
        }

        NativeHomeService.processHomeResponse(homePageData, templateVersion, callback)
    }
}
