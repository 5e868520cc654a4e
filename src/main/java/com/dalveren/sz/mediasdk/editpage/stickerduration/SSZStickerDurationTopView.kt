/*
 * Builds the top bar of the sticker duration screen: it inflates the bar layout, finds the save,
 * close and done buttons and the title, sets their texts, and gives each button a click listener
 * built with this view. Touch dispatch is gated by isButtonClickEnabled, so while it is false no
 * touch reaches any child and none of the buttons respond.
 */
package com.dalveren.sz.mediasdk.editpage.stickerduration

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.co.R
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.szwidget.roboto.RobotoTextView

class SSZStickerDurationTopView : FrameLayout {

    val TAG = "SSZStickerDurationTopView"

    var listener: TopViewCallback? = null

    private var saveButton: TextView? = null
    private var closeButton: ImageView? = null
    private var doneButton: ImageView? = null
    private var titleView: RobotoTextView? = null

    /**
     * Starts true so the buttons work at once; dispatchTouchEvent reads it for every touch event.
     */
    private var isButtonClickEnabled: Boolean = true

    /**
     * Only the XML constructor (Context plus AttributeSet) is declared, so the view can be
     * inflated from a layout but not built from code with a Context alone.
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        // With attachToRoot true the layout's children are added under this FrameLayout and
        // inflate returns this view, so the lookups below search this view's own children.
        val mContentView = LayoutInflater.from(context).inflate(R.layout.media_sdk_mutiple_sticker_duration_top_view, this, true)
        saveButton = mContentView.findViewById(R.id.tv_next)
        closeButton = mContentView.findViewById(R.id.iv_close)
        doneButton = mContentView.findViewById(R.id.iv_done)
        titleView = mContentView.findViewById(R.id.tv_title)

        // Both texts are set in code from ResourceHelper, replacing any text the layout XML gives
        // them.
        saveButton?.text = ResourceHelper.getString(R.string.media_sdk_btn_save)
        titleView?.text = ResourceHelper.getString(R.string.media_sdk_title_duration)

        closeButton?.setOnClickListener(CloseClickListener(this))
        saveButton?.setOnClickListener(SaveClickListener(this))
        doneButton?.setOnClickListener(DoneClickListener(this))
    }

    /**
     * When disabled, returning false without calling super drops the whole gesture: the children
     * never get ACTION_DOWN, so no click fires. Each event is also logged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        Logger2.d(TAG, "isButtonClickEnabled = $isButtonClickEnabled")

        if (isButtonClickEnabled) {
            return super.dispatchTouchEvent(ev)
        }

        return false
    }
}
