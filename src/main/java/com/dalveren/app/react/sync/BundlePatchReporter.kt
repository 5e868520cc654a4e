/*
 * Turns patch and plugin callbacks into telemetry. Three methods each open a named Firebase
 * Performance trace, tag it with version or bundle attributes, then stop it at once. Two methods
 * log a line and report a custom event with plugin-name dimensions and a six-number value list. No
 * state is shared, so each call stands alone.
 */
package com.dalveren.app.react.sync

import com.ixtefen.reactpush.DensityHelper
import com.ixtefen.reactpush.util.AnalyticsTracker
import com.dalveren.app.react.modules.app.FirebasePerf.FirebasePerfHelper as FirebasePerf
import com.dalveren.hamster.sg.monitor.custom.CustomEvent

/**
 * Reports bundle patch steps as Firebase Performance traces and plugin
 * install / download results as custom events.
 */
class BundlePatchReporter : AnalyticsTracker {

    override fun trackEvent(fromVer: String, toVer: String?, bundleName: String?, success: Boolean, detail: String?) {
        try {
            // If getPerformance returns null, the safe calls skip the trace and nothing is
            // recorded.
            val performance = FirebasePerf.getPerformance()
            val trace = performance?.newTrace("bundle_diff_apply_patch")
            trace?.run {
                start()
                // fromVer is non-null here, so only empty strings are skipped. On success the
                // attribute holds the literal "success" instead of the version.
                if (fromVer.isNotEmpty()) {
                    trace.putAttribute("patch_version_old", if (success) "success" else fromVer)
                }
                if (toVer != null && toVer.isNotEmpty()) {
                    trace.putAttribute("patch_version_new", if (success) "success" else toVer)
                }
                if (bundleName != null && bundleName.isNotEmpty()) {
                    trace.putAttribute("bundle_name", if (success) "success" else bundleName)
                }
                // Stopping right after start means the trace's duration covers only the attribute
                // writes.
                stop()
            }
        } catch (e: Exception) {
            // Exceptions from the trace are logged and swallowed, not passed to the caller.
            DensityHelper.logger.error(e)
        }
    }

    /**
     * Track installation of a specific plugin.
     *
     * @param pluginName The name of the plugin.
     * @param success Whether installation was successful.
     */
    override fun trackProgress(
        pluginName: String,
        success: Boolean,
        start: Long,
        end: Long
    ) {
        DensityHelper.logger.info("Plugin install: $pluginName successful=$success from $start to $end")
        // Value slots are: 1.0 for an install, 0.0 on success or -200.0 on failure, 0.0, start,
        // end, and duration. For example, start 1000 and end 1450 give a duration of 450.0. There
        // is no try/catch, so errors from create or report propagate.
        val customEvent = CustomEvent.create(9003).apply {
            setDimensions(listOf(pluginName))
            setValues(listOf(1.0, if (success) 0.0 else -200.0, 0.0, start.toDouble(), end.toDouble(), (end - start).toDouble()))
        }
        customEvent.report()
    }

    override fun trackError(fromVer: String?, toVer: String?, success: Boolean, detail: String?) {
        try {
            val performance = FirebasePerf.getPerformance()
            // This follows the same shape as trackEvent under the download trace name, but with
            // null-checked versions and no bundle attribute.
            val trace = performance?.newTrace("bundle_diff_download_patch")
            trace?.run {
                start()
                if (fromVer != null && fromVer.isNotEmpty()) {
                    trace.putAttribute("patch_version_old", if (success) "success" else fromVer)
                }
                if (toVer != null && toVer.isNotEmpty()) {
                    trace.putAttribute("patch_version_new", if (success) "success" else toVer)
                }
                stop()
            }
        } catch (e: Exception) {
            DensityHelper.logger.error(e)
        }
    }

    /**
     * Track download of a specific plugin.
     *
     * @param pluginName The name of the plugin.
     * @param success Whether download was successful.
     */
    override fun trackDownloadProgress(
        pluginName: String,
        success: Boolean,
        size: Long,
        start: Long,
        end: Long,
        type: Int
    ) {
        DensityHelper.logger.info("Plugin download: $pluginName ($size) type=$type successful=$success from $start to $end")
        val customEvent = CustomEvent.create(9003).apply {
            // Adding the type as a dimension splits downloads by type as well as by plugin name.
            setDimensions(listOf(pluginName, type.toString()))
            // The layout matches the install event, except slot 0 is 0.0 and slot 2 carries size,
            // so 2048 becomes 2048.0.
            setValues(listOf(
                    0.0,
                    if (!success) -200.0 else 0.0,
                    size.toDouble(),
                    start.toDouble(),
                    end.toDouble(),
                    (end - start).toDouble()))
        }
        customEvent.report()
    }

    override fun trackFailure(fromVer: String?, toVer: String?, success: Boolean, detail: String?) {
        try {
            val performance = FirebasePerf.getPerformance()
            // This repeats the download trace logic under the unzip trace name.
            val trace = performance?.newTrace("bundle_diff_unzip_patch")
            trace?.run {
                start()
                if (fromVer != null && fromVer.isNotEmpty()) {
                    trace.putAttribute("patch_version_old", if (success) "success" else fromVer)
                }
                if (toVer != null && toVer.isNotEmpty()) {
                    trace.putAttribute("patch_version_new", if (success) "success" else toVer)
                }
                stop()
            }
        } catch (e: Exception) {
            DensityHelper.logger.error(e)
        }
    }
}
