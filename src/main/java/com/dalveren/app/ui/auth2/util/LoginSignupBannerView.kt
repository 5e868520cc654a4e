/*
 * Builds a horizontal banner by inflating its layout into itself, then styles it from XML
 * attributes, falling back to a default icon, text color and background. Child views are looked up
 * once and cached by id.
 */
package com.dalveren.app.ui.auth2.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.co.R

/**
 * The login/signup banner with icon at the left and text to the right.
 */
class LoginSignupBannerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var viewCache = mutableMapOf<Int, View?>()

    /**
     * Only non-null lookups are cached, so a missing id is searched again on every call.
     */
    private fun findCachedView(resId: Int): View? {
        return viewCache[resId] ?: findViewById<View>(resId)?.also { viewCache[resId] = it }
    }

    /**
     * These defaults and viewCache are declared above init, so they are already set when init
     * runs; moving init above them would read them uninitialized.
     */
    private val defaultIcon = ResourceHelper.getDrawable(R.drawable.ic_login_banner)
    private val defaultTextColor = ResourceHelper.getColor(R.color.primary)
    private val defaultBackgroundColor = ResourceHelper.getColor(R.color.login_banner_background)

    private var icon: Drawable = defaultIcon
    private var textColor: Int = defaultTextColor
    private var backgroundColor: Int = defaultBackgroundColor

    fun setBannerText(bannerText: String) {
        (findCachedView(R.id.tv_content) as TextView).text = bannerText
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        LayoutInflater.from(context).inflate(R.layout.login_signup_banner_view, this)

        attrs?.let {
            val types = context.obtainStyledAttributes(it, R.styleable.LoginSignupBannerView)

            // The position in the styleable array picks the field: 0 sets the background, 1 the
            // icon and 2 the text color; a missing drawable falls back to the default icon.
            for (index in 0 until it.attributeCount) {
                when (index) {
                    0 -> backgroundColor = types.getColor(index, defaultBackgroundColor)
                    1 -> icon = types.getDrawable(index) ?: defaultIcon
                    2 -> textColor = types.getColor(index, defaultTextColor)
                }
            }
            types.recycle()
        }

        val iconView = findCachedView(R.id.iv_icon) as ImageView
        // The identity check skips resetting a drawable the layout already shows.
        if (iconView.drawable !== icon) {
            iconView.setImageDrawable(icon)
        }

        (findCachedView(R.id.tv_content) as TextView).setTextColor(textColor)

        setBackgroundColor(backgroundColor)
    }
}
