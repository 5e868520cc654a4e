package com.dalveren.autotracker

import com.dalveren.autotracker.interfaces.TrackConfig
import com.dalveren.autotracker.interfaces.TrackingInfoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AutoTrackerTest {

    private class Page(private val tag: String, private val disabled: Boolean) : TrackingInfoProvider {
        override fun getTrackingInfo() = object : TrackConfig {
            override fun tag() = tag
            override fun isDisabled() = disabled
            override fun getSpLoggerString() = tag
        }
    }

    @Test
    fun eachShownPageLinksToThePageBeforeItAndDisabledPagesAreSkipped() {
        val home = Page("", false)
        val cart = Page("promo", false)
        val hidden = Page("", true)

        AutoTracker.trackShow(home)
        AutoTracker.trackShow(cart)
        val cartView = AutoTracker.getPageInfo(cart)!!
        assertEquals(AutoTracker.getPageViewId(home), cartView.lastEventId)
        assertEquals("Page", cartView.lastPageType)
        assertEquals("Page|promo", cartView.pageType)

        AutoTracker.trackHide(cart)
        assertTrue(AutoTracker.getPageInfo(cart)!!.stayTime >= 0)
        AutoTracker.trackShow(hidden)
        assertEquals("", AutoTracker.getPageViewId(hidden))
        AutoTracker.trackDestroy(home)
        assertEquals("", AutoTracker.getPageViewId(home))
    }
}
