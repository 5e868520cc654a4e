package com.dalveren.impression

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.dalveren.impression.interceptor.DuplicateImpressionInterceptor
import com.dalveren.impression.listener.ImpressionListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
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
        val tracker = ImpressionTracker().apply {
            addInterceptor(DuplicateImpressionInterceptor())
            listener = object : ImpressionListener {
                override fun onImpression(impressionData: JSONObject) {
                    reported += impressionData.toString()
                }
            }
        }
        tracker.trackImpression(first, JSONObject("""{"item":1}"""))
        tracker.trackImpression(twin, JSONObject("""{"item":1}"""))
        tracker.trackImpression(hidden, JSONObject("""{"item":2}"""))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0, reported.size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // the twin carries the same data and is dropped; the hidden view waits
        assertEquals(listOf("""{"item":1}"""), reported)
    }
}
