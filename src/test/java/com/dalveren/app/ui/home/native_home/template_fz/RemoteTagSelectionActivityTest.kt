package com.dalveren.app.ui.home.native_home.template_fz

import android.view.View
import android.widget.TextView
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.template_fz.data.RemoteTag
import com.dalveren.co.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The remote tag page shows the stored tag as selected; its remove button drops the stored choice
 * (the server's list cannot be reached here, so the page then says the tags could not be loaded).
 */
@RunWith(RobolectricTestRunner::class)
class RemoteTagSelectionActivityTest {

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        if (!done()) throw AssertionError(what)
    }

    @Test
    fun theStoredTagShowsSelectedAndItsRemoveDropsIt() {
        val tag = RemoteTag("live_1208", "December live")
        val preferences = ShopeeApplication.get().component.settingsStore().preferences
        preferences.edit().putString("homepage_online_template", """{"key":"live_1208","name":"December live"}""").commit()
        RemoteTagSelectionActivity.cachedTemplate = tag

        val screen = Robolectric.buildActivity(RemoteTagSelectionActivity::class.java).setup().get()
        val list = screen.binding.remoteTagRv
        waitFor("the hint names the stored tag") {
            screen.binding.searchView.searchEdit.hint?.toString() == "Selected : December live"
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals("December live", (row.findViewById<View>(R.id.remote_tag_name) as TextView).text.toString())
        val remove = row.findViewById<View>(R.id.remote_tag_remove)!!
        assertEquals(View.VISIBLE, remove.visibility)

        remove.performClick()
        waitFor("the stored tag is dropped") { RemoteTagSelectionActivity.cachedTemplate == null }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

        assertFalse(preferences.contains("homepage_online_template"))
        assertNull(RemoteTagSelectionActivity.cachedTemplate)
        assertEquals("Search", screen.binding.searchView.searchEdit.hint.toString())
    }
}
