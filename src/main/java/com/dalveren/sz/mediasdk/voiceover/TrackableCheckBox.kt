/*
 * A checkbox that still reports taps while it is disabled: on the down event of a touch, it calls
 * the listener set by setOnDisableClickListener with itself. It then always passes the event to
 * the normal checkbox handling.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox

class TrackableCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatCheckBox(context, attrs, defStyle) {

    private var disableClickListener: View.OnClickListener? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Checking only ACTION_DOWN fires the listener once per gesture, not on every move or up
        // event.
        if (!isEnabled && event != null && event.action == MotionEvent.ACTION_DOWN) {
            disableClickListener?.onClick(this)
        }
        return super.onTouchEvent(event)
    }

    fun setOnDisableClickListener(listener: View.OnClickListener?) {
        disableClickListener = listener
    }

}
