/*
 * An image view that still reports presses while disabled: on ACTION_DOWN with isEnabled false it
 * calls a separate listener, then passes the event on to normal touch handling.
 */
package com.dalveren.sz.mediasdk.voiceover.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class TrackableImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    private var onDisableClickListener: View.OnClickListener? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 禁用状态下按下时回调禁用点击监听
        if (!isEnabled && event?.action == MotionEvent.ACTION_DOWN) {
            onDisableClickListener?.onClick(this)
        }
        // The default handling still runs in both states, so the returned result is the same as a
        // plain image view.
        return super.onTouchEvent(event)
    }

    fun setOnDisableClickListener(listener: View.OnClickListener?) {
        onDisableClickListener = listener
    }

}
