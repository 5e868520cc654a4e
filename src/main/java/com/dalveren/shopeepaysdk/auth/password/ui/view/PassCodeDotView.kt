/*
 * A single passcode cell that can show a text character, a dot icon, or both, toggled
 * independently by setText and setDotVisible. Its background is picked once at construction from
 * the highlighted flag and is never changed here afterwards.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalveren.shopeepaysdk.auth.DrawableIds
import com.dalveren.shopeepaysdk.auth.LayoutIds
import com.dalveren.shopeepaysdk.auth.ViewIds

class PassCodeDotView @JvmOverloads constructor(
    context: Context, private val highlighted: Boolean = false
) : FrameLayout(context) {

    private lateinit var mIvDot: ImageView
    private lateinit var mTvContent: TextView

    init {
        initViews()
    }

    private fun initViews() {
        // Inflates into this FrameLayout, so the lookups below find this view's own children.
        inflate(context, LayoutIds.pass_code_dot_view, this)
        if (highlighted) {
            setBackgroundResource(DrawableIds.highlighted)
        } else {
            setBackgroundResource(DrawableIds.normal)
        }

        mTvContent = findViewById<View>(ViewIds.content_text) as TextView
        mIvDot = findViewById<View>(ViewIds.dot_icon) as ImageView
    }

    fun setDotVisible(visible: Boolean) {
        mIvDot.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setText(text: String?) {
        mTvContent.text = text
    }
}
