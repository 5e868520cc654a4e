/*
 * Inflates a layout holding a top bar and a video container, switches the bar to its done icon,
 * and installs an adapter as the bar's callback.
 */
package com.dalveren.sz.mediasdk.editpage.trim

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dalveren.co.R
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2

class SSZMultipleTrimView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    var trimTopViewCallback: TrimTopViewCallback? = null
    var topView: SSZMultipleTrimTopView? = null
    var videoContainerView: FrameLayout? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.media_sdk_multiple_trim_view, this, true)
        this.apply {
            topView = findViewById(R.id.trim_top_view)
            videoContainerView = findViewById(R.id.video_container)
            // The top bar shows the done icon instead of the save text here.
            topView?.apply {
                // TAG resolves to the top view's property, since apply makes the top view the
                // receiver.
                Logger2.d(TAG, "enableTxt = false")
                doneButton?.visibility = View.VISIBLE
                saveButton?.visibility = View.GONE
            }
            // This sits outside the inner apply, so the adapter receives this container, not the
            // top view.
            topView?.trimTopViewCallback = TopViewCallbackAdapter(this)
        }
    }
}
