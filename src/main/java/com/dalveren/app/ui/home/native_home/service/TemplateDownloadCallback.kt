/*
 * Receives the bytes of one downloaded template, saves it only when its MD5 matches the expected
 * version, and counts down the shared counter so that the last template to finish reports all
 * collected results to the TemplateCallback.
 */
package com.dalveren.app.ui.home.native_home.service

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.home.native_home.template.TemplateLoader
import com.dalveren.app.ui.home.native_home.template.utils.TemplateUtils
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeApiTracer
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class TemplateDownloadCallback(
    private val md5Version: String,
    private val type: Int,
    private val templateKey: String,
    private val results: ConcurrentHashMap<Int, ArrayList<String>>,
    private val remaining: AtomicInteger,
    private val tracker: NativeHomeApiTracer?,
    private val callback: TemplateCallback
) : DataCallback {
    override fun onData(bs: ByteArray?) {
        bs?.let {
            val templateHash = TemplateUtils.md5(bs)
            Logger2.log(templateHash)
            // A failed or mismatched download is neither saved nor listed in results, but it still
            // counts as finished below.
            if (templateHash == md5Version) {
                TemplateLoader.saveTemplate(type, templateKey, md5Version, bs)
                results[type]?.add(templateKey)
            }
        }
        // Frees the key so that a later load can download it again.
        TemplateDownloadManager.pendingTemplates.remove(templateKey)

        if (remaining.decrementAndGet() == 0) {
            tracker?.logFetchTemplateEnd()
            callback.onLoaded(results)
        }
    }
}
