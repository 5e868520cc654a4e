/*
 * Forwards one component's endpoint outcome to the TemplateCallback as a single-id data-ready
 * event, reusing the homepage JSON and version it was built with.
 */
package com.dalveren.app.ui.home.native_home.service

import org.json.JSONObject

class ComponentCallback(
    private val callback: TemplateCallback,
    private val json: JSONObject,
    private val version: String,
    private val list: MutableList<String>,
) : ReportCallback {

    override fun onReport(
        componentId: String,
        error: Map<String, Throwable>
    ) {
        val info = ErrorInfo(false, componentId, error)
        callback.onDataReady(listOf(componentId), json, version, listOf(info))
    }
}
