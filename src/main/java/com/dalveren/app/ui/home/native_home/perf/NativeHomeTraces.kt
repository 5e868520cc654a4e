/*
 * Holds five process-wide performance traces for native home stages: view render, render start
 * delay, data fetch delay, engine init and cache load. Each trace is built lazily on first access
 * without being started, and its paired start and stop functions drive it. The checks on isStarted
 * and isStopped make a repeated start or stop call do nothing further. @JvmStatic lets Java code
 * call these functions as static methods.
 */
package com.dalveren.app.ui.home.native_home.perf

import com.dalveren.app.tracking.performance.PerformanceTrace

object NativeHomeTraces {

    /**
     * Only this trace enables Firebase; the other four are built with the tag alone.
     */
    private val nativeHomeViewRenderTrace: PerformanceTrace by lazy {
        PerformanceTrace.newBuilder("native_home_view_render").apply {
            withFirebase()
            withTag("NativeHome")
        }.build()
    }

    private val nativeHomeViewRenderStartDelayTrace: PerformanceTrace by lazy {
        PerformanceTrace.newBuilder("native_home_render_start_delay").apply { withTag("NativeHome") }.build()
    }

    private val nativeHomeViewRenderFetchDelayTrace: PerformanceTrace by lazy {
        PerformanceTrace.newBuilder("native_home_data_fetch_delay").apply { withTag("NativeHome") }.build()
    }

    private val nativeHomeEngineInitTrace: PerformanceTrace by lazy {
        PerformanceTrace.newBuilder("native_home_engine_init_duration").apply { withTag("NativeHome") }.build()
    }

    private val nativeHomeCacheLoadTrace: PerformanceTrace by lazy {
        PerformanceTrace.newBuilder("native_home_cache_load_duration").apply { withTag("NativeHome") }.build()
    }

    /**
     * Calling a stop function before its start still creates the lazy trace, because reading the
     * property runs the builder.
     */
    @JvmStatic
    fun stopCacheLoadTrace() {
        if (!nativeHomeCacheLoadTrace.isStopped) {
            nativeHomeCacheLoadTrace.stop()
        }
    }

    /**
     * The object keeps a single instance per trace, so a second start while isStarted is true is
     * skipped rather than restarting the timer.
     */
    @JvmStatic
    fun startCacheLoadTrace() {
        if (!nativeHomeCacheLoadTrace.isStarted) {
            nativeHomeCacheLoadTrace.start()
        }
    }

    @JvmStatic
    fun stopEngineInitTrace() {
        if (!nativeHomeEngineInitTrace.isStopped) {
            nativeHomeEngineInitTrace.stop()
        }
    }

    @JvmStatic
    fun startEngineInitTrace() {
        if (!nativeHomeEngineInitTrace.isStarted) {
            nativeHomeEngineInitTrace.start()
        }
    }

    @JvmStatic
    fun stopDataFetchDelayTrace() {
        if (!nativeHomeViewRenderFetchDelayTrace.isStopped) {
            nativeHomeViewRenderFetchDelayTrace.stop()
        }
    }

    @JvmStatic
    fun startDataFetchDelayTrace() {
        if (!nativeHomeViewRenderFetchDelayTrace.isStarted) {
            nativeHomeViewRenderFetchDelayTrace.start()
        }
    }

    @JvmStatic
    fun stopRenderStartDelayTrace() {
        if (!nativeHomeViewRenderStartDelayTrace.isStopped) {
            nativeHomeViewRenderStartDelayTrace.stop()
        }
    }

    @JvmStatic
    fun startRenderStartDelayTrace() {
        if (!nativeHomeViewRenderStartDelayTrace.isStarted) {
            nativeHomeViewRenderStartDelayTrace.start()
        }
    }

    @JvmStatic
    fun stopViewRenderTrace() {
        if (!nativeHomeViewRenderTrace.isStopped) {
            nativeHomeViewRenderTrace.stop()
        }
    }

    @JvmStatic
    fun startViewRenderTrace() {
        if (!nativeHomeViewRenderTrace.isStarted) {
            nativeHomeViewRenderTrace.start()
        }
    }
}
