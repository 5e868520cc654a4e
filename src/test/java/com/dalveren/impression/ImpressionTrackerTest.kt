package com.dalveren.impression

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import com.dalveren.impression.interceptor.DuplicateImpressionInterceptor
import com.dalveren.impression.listener.ImpressionListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ImpressionTrackerTest {

    @Test
    fun visibleViewsAreReportedOnceAfterTheDelay() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val first = View(activity)
        val twin = View(activity)
        val hidden = View(activity).apply { visibility = View.GONE }
        listOf(first, twin, hidden).forEach { root.addView(it, 100, 100) }
        activity.setContentView(root)
        shadowOf(Looper.getMainLooper()).idle()

        val reported = mutableListOf<String>()
        val reportedAt = mutableListOf<Long>()
        val tracker = ImpressionTracker().apply {
            addInterceptor(DuplicateImpressionInterceptor())
            listener = object : ImpressionListener {
                override fun onImpression(impressionData: JSONObject) {
                    reported += impressionData.toString()
                    reportedAt += SystemClock.uptimeMillis()
                }
            }
        }
        // The main looper's clock, which other threads' SystemClock.sleep also moves on (the app's log writer).
        val start = SystemClock.uptimeMillis()
        tracker.trackImpression(first, JSONObject("""{"item":1}"""))
        tracker.trackImpression(twin, JSONObject("""{"item":1}"""))
        tracker.trackImpression(hidden, JSONObject("""{"item":2}"""))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // reported once the delay (1 s) had passed; the twin carries the same data and is dropped; the hidden view waits
        assertEquals(listOf("""{"item":1}"""), reported)
        assertTrue(reportedAt.single() - start >= 1000)
    }
}
