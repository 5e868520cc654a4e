package com.dalveren.sz.mediasdk.editpage.trim

import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The trimmer's bar shows the done icon; its clicks reach the page's callback; a locked bar takes no touch. */
@RunWith(RobolectricTestRunner::class)
class SSZMultipleTrimViewTest {

    @Test
    fun barConfirmsAndClosesThroughThePageCallbackUntilLocked() {
        val view = SSZMultipleTrimView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        var confirmed = 0
        var closed = 0
        view.trimTopViewCallback = object : TrimTopViewCallback {
            override fun close() {
                closed++
            }

            override fun onConfirm() {
                confirmed++
            }
        }
        val bar = view.topView!!
        assertEquals(View.VISIBLE, bar.doneButton!!.visibility)
        assertEquals(View.GONE, bar.saveButton!!.visibility)
        assertEquals("Trim", bar.titleView!!.text.toString())

        bar.doneButton!!.performClick()
        bar.closeButton!!.performClick()
        assertEquals(1, confirmed)
        assertEquals(1, closed)

        bar.isButtonClickEnabled = false
        val down = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 10f, 10f, 0)
        assertFalse(bar.dispatchTouchEvent(down))
    }
}
