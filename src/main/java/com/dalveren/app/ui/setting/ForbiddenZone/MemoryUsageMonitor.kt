/*
 * Shows a memory-usage overlay over an activity's content and refreshes it once a second. show
 * adds the overlay when the stored setting allows it, and it starts a single shared Timer. On each
 * tick, updateMemoryText builds the Java, native and free-runtime figures on the timer thread,
 * then posts them to the UI thread through MemoryTextUpdater. memoryView and memoryTimer are
 * shared object state: a later show replaces the view but keeps the running timer, and stop clears
 * both.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.app.Activity
import android.app.ActivityManager
import android.os.Debug
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.co.R
import java.util.Locale
import java.util.Timer

object MemoryUsageMonitor {
    /**
     * Read by MemoryTextUpdater on the UI thread; it is null while no overlay is attached.
     */
    internal var memoryView: View? = null
    private var memoryTimer: Timer? = null
    private var maxHeapSizeKb = 0
    /**
     * Looked up from the application on every access rather than cached.
     */
    private val activityManager: ActivityManager
        get() = ShopeeApplication.get().getSystemService("activity") as ActivityManager

    /**
     * Detaches the overlay from its parent if it has one and clears the reference. Any throwable
     * is swallowed.
     */
    private fun removeMemoryView() {
        try {
            if (memoryView?.parent as? ViewGroup != null) {
                (memoryView?.parent as? ViewGroup)?.removeView(memoryView)
            }
            memoryView = null
        } catch (th: Throwable) {
            // ignored
        }
    }

    /**
     * Converts kilobytes to megabytes with one decimal in an English locale, so 1536 KB gives "1.5
     * MB".
     */
    private fun formatMemory(kb: Float): String {
        val format: String
        val formatSpecifier: String
        format = "%.1f MB"
        formatSpecifier = format
        val format1: String
        format1 = formatSpecifier.format(Locale.ENGLISH, kb / 1024.0f)
        return format1
    }

    private fun getUsedJavaMemoryKb(): Float {
        val runtime = Runtime.getRuntime()
        return (Runtime.getRuntime().totalMemory() - runtime.freeMemory()).toFloat() / 1024.0f
    }

    /**
     * memoryClass is given in megabytes, so it is multiplied by 1024 and cached. A value of 0
     * means not yet computed. For example, 256 caches 262144.
     */
    private fun getMemoryClassLimitKb(): Int {
        if (this.maxHeapSizeKb == 0) {
            this.maxHeapSizeKb = this.activityManager.memoryClass * 1024
        }
        return this.maxHeapSizeKb
    }

    internal fun updateMemoryText() {
        val freeRuntimeKb = Runtime.getRuntime().freeMemory().toFloat() / 1024.0f
        val builder = SpannableStringBuilder()
        val usedJavaMemoryKb = getUsedJavaMemoryKb()
        val nativeHeapSize = Debug.getNativeHeapSize()
        val nativeHeapFreeSize = Debug.getNativeHeapFreeSize()
        val usedNativeKb = (nativeHeapSize - nativeHeapFreeSize).toFloat() / 1024.0f
        // 40000 KB used of a 49152 KB limit is about 0.81, which is above 0.8, so the first colour
        // span applies. Values above 0.6 get the second span, and anything lower stays plain.
        val javaMemoryHeapUsedPercentage = usedJavaMemoryKb / this.maxHeapSizeKb.toFloat()
        builder.append("Java: ")
        if (javaMemoryHeapUsedPercentage > 0.8f) {
            val formatMemory = SpannableString(formatMemory(usedJavaMemoryKb))
            formatMemory.setSpan(ForegroundColorSpan(-65536), 0, formatMemory.length, 33)
            builder.append(formatMemory)
        }
        else if (javaMemoryHeapUsedPercentage > 0.6f) {
            val string = SpannableString(formatMemory(usedJavaMemoryKb))
            string.setSpan(ForegroundColorSpan(-256), 0, string.length, 33)
            builder.append(string)
        }
        else {
            builder.append(formatMemory(usedJavaMemoryKb))
        }
        builder.append("\nNative: ").append(this.formatMemory(usedNativeKb)).append("\nRuntime Free: ").append(this.formatMemory(freeRuntimeKb))
        // The text is built on the timer thread, so only the view update is posted to the UI
        // thread.
        UiThreadUtil.runOnUiThread(MemoryTextUpdater(builder))
    }

    fun show(activity: Activity) {
        val shopeeApplication = ShopeeApplication.get()
        // Elvis binds tighter than ==, so a null store and a false setting both return before
        // anything is shown.
        if (shopeeApplication.component().forbiddenZoneStore()?.isShowMemoryUsage() ?: false == false) return
        removeMemoryView()
        memoryView = LayoutInflater.from(ShopeeApplication.get()).inflate(R.layout.layout_memory_usage, null)
        val window = activity.window
        if (window != null) {
            // The overlay covers the window content.
            window.addContentView(memoryView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        // The timer is created only once. A repeated show swaps in a new overlay but keeps the
        // existing timer.
        if (memoryTimer != null) return
        this.maxHeapSizeKb = getMemoryClassLimitKb()
        memoryTimer = Timer()
        // The first update comes after 1000 ms, and later ones every 1000 ms.
        memoryTimer?.schedule(MemoryUpdateTask(), 1000L, 1000L)
    }

    fun stop() {
        if (memoryTimer != null) {
            memoryTimer?.cancel()
            memoryTimer?.purge()
            memoryTimer = null
        }
        removeMemoryView()
    }
}
