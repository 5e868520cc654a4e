/*
 * Decides which templates from a server response need downloading and fetches them. Work enters
 * through fetchTemplates, which runs loadTemplates on a private single-thread scheduler. Downloads
 * run on the RxJava IO scheduler, and their results come back on that same single thread through
 * TemplateBodyConsumer or TemplateErrorConsumer into a TemplateDownloadCallback. A shared
 * AtomicInteger counts the outstanding templates, and whichever path drops it to zero calls
 * TemplateCallback.onLoaded with the per-type key lists.
 */
package com.dalveren.app.ui.home.native_home.service

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.home.native_home.perf.NativeHomeNetworkTrace
import com.dalveren.app.ui.home.native_home.template.TemplateLoader
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeApiTracer
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/**
 * Downloads the online templates whose version differs from the locally cached one.
 */
object TemplateDownloadManager {

    /**
     * Because it has one thread, loads and download results run one at a time, so a result never
     * interleaves with a loadTemplates loop started by fetchTemplates.
     */
    private val scheduler: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor(TemplateThreadFactory())

    /**
     * Maps each template key to the version being downloaded; a key is added before its download
     * starts and removed in TemplateDownloadCallback.onData.
     */
    internal val pendingTemplates: ConcurrentHashMap<String, String> =
        ConcurrentHashMap()


    private fun downloadTemplate(url: String, callback: DataCallback) {
        val trace = NativeHomeNetworkTrace.newBuilder(url).build()

        val disposable = NativeHomeService.nativeHomePageApi.fetchUrl(url)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.from(scheduler))
            .subscribe(
                TemplateBodyConsumer(trace, callback),
                TemplateErrorConsumer(trace, callback)
            )

        NativeHomeService.disposables.add(disposable)
    }


    internal fun loadTemplates(json: JSONObject?, callback: TemplateCallback, tracker: NativeHomeApiTracer?) {
        tracker?.logFetchTemplateStart()
        // A null response still ends the trace and reports null to the callback.
        if (json == null) {
            tracker?.logFetchTemplateEnd()
            callback.onLoaded(null)
            return
        }

        val templateGroup = json.optJSONObject("template_group")
        val onlineTemplates = templateGroup?.optJSONArray("templates")
        // With no online template list, local templates are refreshed and returned without any
        // download.
        if (onlineTemplates == null || onlineTemplates.length() == 0) {
            val templates = TemplateLoader.refreshAllTemplates()
            tracker?.logFetchTemplateEnd()
            callback.onLoaded(templates)
            return
        }

        val templateOnlineInfoList: MutableList<TemplateOnlineInfo> = ArrayList()
        val localTemplates = TemplateLoader.getLocalTemplateKeys()
        for (i in 0 until onlineTemplates.length()) {
            val templateOnlineInfo = onlineTemplates.optJSONObject(i)
            val templateType = templateOnlineInfo.optInt("type")
            // Drops the extension: "home_banner.json" becomes "home_banner", and a key with no dot
            // is kept whole.
            val templateKey = templateOnlineInfo.optString("template_key").substringBefore(".")
            val templateMd5Version = templateOnlineInfo.optString("version")
            if (templateKey.isEmpty() || templateMd5Version.isEmpty()) {
                continue
            }

            // Removes each online key from the local map, so after the loop it holds only local
            // keys that the server no longer lists.
            if (localTemplates.isNotEmpty() && localTemplates.containsKey(templateType)) {
                val localKeys = localTemplates[templateType]
                if (localKeys != null && localKeys.isNotEmpty()) {
                    localKeys.remove(templateKey)
                }
            }

            // A key missing from the cache yields null, which differs from any non-empty version,
            // so it counts as outdated.
            if (isTemplateOutdated(templateKey, templateMd5Version)) {
                val url = templateOnlineInfo.optString("url")
                templateOnlineInfoList.add(TemplateOnlineInfo(templateKey, templateMd5Version, url, templateType))
            }
        }

        val results = ConcurrentHashMap<Int, ArrayList<String>>()

        // Passes the leftover local keys to updateTemplates together with results before any
        // download is queued.
        if (localTemplates.isNotEmpty()) {
            TemplateLoader.updateTemplates(localTemplates, results)
        }

        if (templateOnlineInfoList.isEmpty()) {
            tracker?.logFetchTemplateEnd()
            callback.onLoaded(results)
            return
        }

        Logger2.log("templateSize: ${templateOnlineInfoList.size}")

        // Example: three outdated templates start the counter at 3; one already available drops it
        // to 2, then two downloads drop it to 1 and 0, the last one calling onLoaded.
        val remaining = AtomicInteger(templateOnlineInfoList.size)

        for ((templateKey, templateMd5Version, templateUrl, templateType) in templateOnlineInfoList) {
            Logger2.log("start $templateKey , time: $remaining")

            // Creates the type's list up front so that TemplateDownloadCallback has a list to
            // append to.
            if (!results.containsKey(templateType)) {
                results[templateType] = ArrayList()
            }

            if (TemplateLoader.ensureTemplateAvailable(templateType, templateKey, templateMd5Version)) {
                Logger2.log("end by checked: $remaining")
                results[templateType]?.add(templateKey)
                if (remaining.decrementAndGet() == 0) {
                    tracker?.logFetchTemplateEnd()
                    callback.onLoaded(results)
                    return
                }
                continue
            }

            // A download already under way for this key counts as done here, without adding the
            // key to results.
            if (pendingTemplates.containsKey(templateKey)) {
                Logger2.log("$templateKey already in templateDownLoadList")
                if (remaining.decrementAndGet() == 0) {
                    tracker?.logFetchTemplateEnd()
                    callback.onLoaded(results)
                    return
                }
                continue
            }

            if (!pendingTemplates.containsKey(templateKey)) {
                pendingTemplates[templateKey] = templateMd5Version
                downloadTemplate(templateUrl,
                    TemplateDownloadCallback(
                        templateMd5Version,
                        templateType,
                        templateKey,
                        results,
                        remaining,
                        tracker,
                        callback
                    )
                )
            }
        }
    }

    private fun isTemplateOutdated(templateKey: String?, templateMd5Version: String?): Boolean {
        if (templateKey == null || templateMd5Version == null) {
            return false
        }

        val cachedVersion = TemplateLoader.templateCache[templateKey]
        return templateMd5Version != cachedVersion
    }

    /**
     * Queues the load on the scheduler, so the caller never blocks and loads run one after
     * another.
     */
    fun fetchTemplates(json: JSONObject?, callback: TemplateCallback, tracker: NativeHomeApiTracer?) {
        scheduler.execute(TemplateLoadTask(json, callback, tracker))
    }

}
