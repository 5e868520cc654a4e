/*
 * Times the native home API pipeline in stages. Each stage writes its uptime stamp to Logger2,
 * FzLoggerTagLogger and ApmSG, and opens or closes AlphaSpan spans. Each stage method stores its
 * stamp in a field that the next stage reads. The expected order is construct start, construct
 * end, map start, fetch template start, fetch template end, then subscriber onNext, with the spans
 * chained along that order. A duration is logged as -1 when the earlier stamp was never set.
 */
package com.dalveren.app.ui.home.native_home.tracker

import android.os.SystemClock
import com.dalveren.alpha.alphastart.aspect.AlphaSpan
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerTagLogger
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.ShopeeFZLoggerTag
import com.dalveren.hamster.sg.ApmSG
import com.ixtefen.android.appkit.logging.Logger2

/**
 * logTag prefixes every log line this instance writes.
 */
class NativeHomeApiTracer(private val logTag: String) {

    /**
     * Stamps start at -1 and are set only by their own stage method, and the > 0 checks treat an
     * unset stamp as missing.
     */
    private var disposableConstructStartTime: Long = -1
    private var disposableConstructEndTime: Long = -1
    private var mapStartTime: Long = -1
    private var fetchTemplateStartTime: Long = -1
    /**
     * Holds the fetch-template end stamp, which logFetchTemplateEnd sets and logSubscriberOnNext
     * reads.
     */
    private var onNextTime: Long = -1

    private fun logSubApiStart() {
        AlphaSpan.start("Native_HomePage_Sub_Api",
            "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#alphaNativeHomeSubApiStart")
    }

    private fun logJsonObjectEnd() {
        AlphaSpan.end("Native_Home_JsonObject",
            "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#alphaNativeHomeJsonObjectEnd")
    }

    private fun logMapApiStart() {
        AlphaSpan.start("Native_Home_Api_Map",
            "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#alphaNativeHomeApiMapStart")
    }

    private fun logSubApiEnd() {
        AlphaSpan.end("Native_HomePage_Sub_Api",
            "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#alphaNativeHomeSubApiEnd")
    }

    fun logDisposableConstructEnd() {
        val disposableConstructEndTime = SystemClock.uptimeMillis()
        ApmSG.setLaunchStartTime(disposableConstructEndTime)
        // Example: a start stamped at 1000 ms and this call at 1250 ms logs duration=250. Without
        // a prior logDisposableConstructStart, it logs -1.
        val diff = if (disposableConstructStartTime > 0) {
            disposableConstructEndTime - disposableConstructStartTime
        } else -1L
        Logger2.log("$logTag disposable construct end at $disposableConstructEndTime, duration=$diff")
        FzLoggerTagLogger.log(ShopeeFZLoggerTag.PERFORMANCE, "$logTag disposable construct end at $disposableConstructEndTime, duration=$diff")
        this.disposableConstructEndTime = disposableConstructEndTime
        // Opens the sub-API span that logMapStart closes, just before the Native_HomePage_Api span
        // from logDisposableConstructStart is ended below.
        logSubApiStart()
        AlphaSpan.end("Native_HomePage_Api",
            "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#logDisposableConstructEnd")
    }

    fun logDisposableConstructStart() {
        AlphaSpan.start("Native_HomePage_Api",
            "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#logDisposableConstructStart")
        val disposableConstructStartTime = SystemClock.uptimeMillis()
        ApmSG.setLaunchEndTime(disposableConstructStartTime)
        Logger2.log("$logTag disposable construct start at $disposableConstructStartTime")
        FzLoggerTagLogger.log(ShopeeFZLoggerTag.PERFORMANCE, "$logTag disposable construct start at $disposableConstructStartTime")
        this.disposableConstructStartTime = disposableConstructStartTime
    }

    fun logFetchTemplateEnd(){
        val fetchTemplateEndTime = SystemClock.uptimeMillis()
        ApmSG.setFirstFrameTime(fetchTemplateEndTime)
        val diff = if (fetchTemplateStartTime > 0) {
            fetchTemplateEndTime - fetchTemplateStartTime
        } else -1L
        Logger2.log("$logTag fetch template end at $fetchTemplateEndTime, duration=$diff")
        FzLoggerTagLogger.log(ShopeeFZLoggerTag.PERFORMANCE, "$logTag fetch template end at $fetchTemplateEndTime, duration=$diff")
        // Saving this stamp lets logSubscriberOnNext measure from template fetch end to onNext.
        onNextTime = fetchTemplateEndTime
        // Opens the map span that logSubscriberOnNext closes.
        logMapApiStart()
        AlphaSpan.end("Native_Home_Api_Fetch",
            "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#logFetchTemplateEnd")
    }

    fun logFetchTemplateStart(){
        AlphaSpan.start("Native_Home_Api_Fetch",
            "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#logFetchTemplateStart")
        // Closes the JsonObject span opened in logMapStart.
        logJsonObjectEnd()
        val fetchTemplateStartTime = SystemClock.uptimeMillis()
        ApmSG.setDrawTime(fetchTemplateStartTime)
        // This duration covers map start to fetch template start.
        val diff = if (mapStartTime > 0) {
            fetchTemplateStartTime - mapStartTime
        } else -1L
        Logger2.log("$logTag fetch template start at $fetchTemplateStartTime, duration=$diff")
        FzLoggerTagLogger.log(ShopeeFZLoggerTag.PERFORMANCE, "$logTag fetch template start at $fetchTemplateStartTime, duration=$diff")
        this.fetchTemplateStartTime = fetchTemplateStartTime
    }

    fun logMapStart(){
        AlphaSpan.start("Native_Home_JsonObject",
            "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#logMapStart")
        val mapStartTime = SystemClock.uptimeMillis()
        ApmSG.setInflateTime(mapStartTime)
        // Measures the gap since construct end.
        val diff = if (disposableConstructEndTime > 0) {
            mapStartTime - disposableConstructEndTime
        } else -1L
        Logger2.log("$logTag map start at $mapStartTime, duration = $diff")
        FzLoggerTagLogger.log(ShopeeFZLoggerTag.PERFORMANCE, "$logTag map start at $mapStartTime, duration = $diff")
        this.mapStartTime = mapStartTime
        // Closes the sub-API span opened in logDisposableConstructEnd.
        logSubApiEnd()
    }

    fun logSubscriberOnNext() {
        val currentTime = SystemClock.uptimeMillis()

        ApmSG.setNativeHomeApiOnNextTimeMs(currentTime)
        // No field is updated here, so repeated onNext calls each measure from the same
        // template-fetch stamp.
        val diff = if (onNextTime > 0) {
            currentTime - onNextTime
        } else -1L
        Logger2.log("$logTag onNext called at ${currentTime}, duration=$diff")
        FzLoggerTagLogger.log(ShopeeFZLoggerTag.PERFORMANCE, "$logTag onNext called at ${currentTime}, duration=$diff")
        AlphaSpan.end("Native_Home_Api_Map",
            "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#logSubscriberOnNext")
    }
}
