/*
 * Inflates the trim screen's top bar into itself, binds its save text, close and done icons and
 * title, and sets both labels from string resources. Every button listener is built with this
 * view. A public flag checked on each touch lets the owner disable the whole bar at once.
 */
package com.dalveren.sz.mediasdk.editpage.trim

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

class SSZMultipleTrimTopView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {
  /**
   * Left null here; the containing trim view assigns it after inflation.
   */
  var trimTopViewCallback: TrimTopViewCallback? = null
  val TAG = "SSZMultipleTrimTopView"
  var isButtonClickEnabled = true

  /**
   * Nullable because findViewById returns null when the inflated layout lacks the id, so every
   * later access uses safe calls.
   */
  var saveButton: TextView? = null
  var closeButton: ImageView? = null
  var doneButton: ImageView? = null
  var titleView: RobotoTextView? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.media_sdk_multiple_trim_top_view, this, true)
    this.apply {
      saveButton = findViewById(R.id.tv_next)
      closeButton = findViewById(R.id.iv_close)
      doneButton = findViewById(R.id.iv_done)
      titleView = findViewById(R.id.tv_title)

      saveButton?.text = ResourceHelper.getString(R.string.media_sdk_btn_save)
      titleView?.text = ResourceHelper.getString(R.string.media_sdk_btn_name_trimmer)

      closeButton?.setOnClickListener(CloseClickListener(this))
      saveButton?.setOnClickListener(SaveClickListener(this))
      doneButton?.setOnClickListener(DoneClickListener(this))
    }
  }

  // While button clicks are disabled, all touch events are swallowed.
  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    Logger2.d(TAG, "isButtonClickEnabled = $isButtonClickEnabled")
    // Returning false without calling super keeps the event from the child buttons, so the
    // listeners set in init cannot fire.
    return if (isButtonClickEnabled) super.dispatchTouchEvent(ev) else false
  }
}
