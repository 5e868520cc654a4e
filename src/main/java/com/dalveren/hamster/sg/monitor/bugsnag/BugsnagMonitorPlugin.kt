package com.dalveren.hamster.sg.monitor.bugsnag

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.dalveren.app.apm.CcmsApmConfig
import com.dalveren.apms.model.ApmsLogAction
import com.dalveren.hamster.base.apm.base.BaseApmMonitor
import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.monitor.bugsnag.core.BugsnagSettings
import com.dalveren.hamster.sg.monitor.bugsnag.core.BugsnagSwitch
import com.dalveren.hamster.sg.monitor.uistack.UIStackMonitor
import com.dalveren.hamster.sg.report.ReportDataBuilder
import com.dalveren.hamster.sg.report.ReportSampler
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Crash monitor. Java crashes: an uncaught exception is reported (event 1001: the exception class
 * and the page as dimensions, the stack trace as extra) and stored at once, before the previous
 * handler ends the process. ANRs and blocks: a watchdog posts a tick to the main thread every
 * second; a main thread that has not run it after 5 s is reported once as an ANR (event 1002),
 * after 1 s as a block (event 1003), with the main thread's stack. Each kind is on only when its
 * switch is set, and is sampled with its rate from the config. Native crashes need the native
 * library, which this build does not load.
 */
class BugsnagMonitorPlugin(
    private val context: Context,
    private val anrEnabled: Boolean,
    private val blockEnabled: Boolean,
    private val javaEnabled: Boolean,
    private val nativeEnabled: Boolean,
    private val config: CcmsApmConfig.BugsnagMonitor,
) : BaseApmMonitor() {

    private var previousHandler: Thread.UncaughtExceptionHandler? = null
    private var crashHandler: Thread.UncaughtExceptionHandler? = null
    @Volatile
    private var watchdog: Thread? = null

    override fun name(): String = "bugsnag_monitor"

    override fun start() {
        BugsnagSwitch(context).setEnabled(true)
        if (javaEnabled) {
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            val handler = Thread.UncaughtExceptionHandler { thread, throwable ->
                try {
                    if (ReportSampler.INSTANCE.shouldSample(config.javaSampleRate)) {
                        report(JAVA_CRASH, throwable.javaClass.name, Log.getStackTraceString(throwable), sync = true)
                    }
                } finally {
                    previous?.uncaughtException(thread, throwable)
                }
            }
            previousHandler = previous
            crashHandler = handler
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        if (anrEnabled || blockEnabled) {
            watchdog = Thread({ watch() }, "apm-watchdog").apply {
                isDaemon = true
                start()
            }
        }
        if (nativeEnabled) {
            HamsterLogger.info("bugsnag_monitor", "native crash capture needs the native library; it is not loaded")
        }
    }

    override fun stop() {
        if (crashHandler != null && Thread.getDefaultUncaughtExceptionHandler() === crashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        }
        crashHandler = null
        watchdog?.interrupt()
        watchdog = null
        BugsnagSwitch(context).setEnabled(false)
    }

    private fun watch() {
        val main = Handler(Looper.getMainLooper())
        while (watchdog === Thread.currentThread()) {
            val ran = AtomicBoolean(false)
            val tick = Runnable { ran.set(true) }
            val posted = SystemClock.uptimeMillis()
            main.post(tick)
            var blockReported = false
            try {
                while (!ran.get()) {
                    Thread.sleep(100)
                    val waited = SystemClock.uptimeMillis() - posted
                    if (blockEnabled && !blockReported && waited >= BLOCK_MS) {
                        blockReported = true
                        if (ReportSampler.INSTANCE.shouldSample(config.blockSampleRate)) report(BLOCK, "block", mainStack(), sync = false)
                    }
                    if (anrEnabled && waited >= ANR_MS) {
                        if (ReportSampler.INSTANCE.shouldSample(config.anrSampleRate)) report(ANR, "anr", mainStack(), sync = false)
                        while (!ran.get()) Thread.sleep(100)
                    }
                }
                Thread.sleep(INTERVAL_MS)
            } catch (e: InterruptedException) {
                return
            }
        }
    }

    private fun mainStack(): String =
        Looper.getMainLooper().thread.stackTrace.joinToString("\n") { "\tat $it" }

    private fun report(type: Int, kind: String, stack: String, sync: Boolean) {
        if (BugsnagSettings.debug) {
            HamsterLogger.warn("bugsnag_monitor", "$kind captured\n$stack")
        }
        val data = ReportDataBuilder.buildMetric(
            BugsnagSettings.context ?: context, type, listOf(1.0), listOf(kind, UIStackMonitor.getToPage()), stack,
        ) ?: return
        val action = ApmsLogAction(data.toByteArray())
        // A crashing process ends right after this handler: its report is stored on this thread.
        if (sync) action.syncLog() else action.log()
    }

    private companion object {
        const val JAVA_CRASH = 1001
        const val ANR = 1002
        const val BLOCK = 1003
        const val ANR_MS = 5000L
        const val BLOCK_MS = 1000L
        const val INTERVAL_MS = 1000L
    }
}
