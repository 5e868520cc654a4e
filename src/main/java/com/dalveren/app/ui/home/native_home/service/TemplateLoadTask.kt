/*
 * Runnable that lets the download manager run loadTemplates with the given response, callback and
 * tracker on its scheduler thread.
 */
package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.ui.home.native_home.tracker.NativeHomeApiTracer
import org.json.JSONObject

internal class TemplateLoadTask(private val json: JSONObject?, private val callback: TemplateCallback, private val tracker: NativeHomeApiTracer?) : Runnable {
    override fun run() {
        TemplateDownloadManager.loadTemplates(json, callback, tracker)
    }
}
