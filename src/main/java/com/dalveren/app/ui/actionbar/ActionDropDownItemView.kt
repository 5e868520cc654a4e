package com.dalveren.app.ui.actionbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.ui.common.IconImageView_
import com.dalveren.co.R
import com.squareup.picasso.Picasso

/**
 * Row of an action-bar dropdown. The icon slot stays hidden until bindMenuItem, showIcon or
 * loadIconUrl makes it visible.
 */
class ActionDropDownItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.action_drop_down_item_layout, this)
        initView()
    }

    private fun initView() {
        setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        setOrientation(LinearLayout.HORIZONTAL)
        setClickable(true)
        setPadding(SpacingConstants.horizontalSpacing, 0, 0, 0)
        // Default Icon is gone.
        val icon = findViewById<ImageView>(R.id.action_icon)!!
        icon.visibility = View.GONE
    }

    fun bindMenuItem(menuItem: DropDownMenu.DropDownItem) {
        val icon = findViewById<ImageView>(R.id.action_icon)!!
        // The icon shows only for items with a subtitle, so a reused row hides an icon left over
        // from an earlier bind.
        icon.visibility = if (menuItem.hasSubtitle()) View.VISIBLE else View.GONE
        val text = findViewById<TextView>(R.id.text)!!
        text.text = menuItem.getTitle()
    }

    fun showIcon(imageResId: Int) {
        val imageView = findViewById<IconImageView_>(R.id.action_icon)!!
        imageView.setIcon(imageResId, true)
        imageView.visibility = View.VISIBLE
    }

    fun loadIconUrl(url: String) {
        val requestCreator = Picasso.with(context).load(url)
        // The image is scaled to a square twice the base spacing, e.g. a base of 8 px gives 16x16.
        requestCreator.resize(SpacingConstants.baseSpacing * 2, SpacingConstants.baseSpacing * 2)
        requestCreator.centerInside()
        val imageView = findViewById<IconImageView_>(R.id.action_icon)!!
        requestCreator.into(imageView)
        // Picasso loads asynchronously, so the slot is made visible before the image may have
        // arrived.
        imageView.visibility = View.VISIBLE
    }

    fun setDividerVisibility(showTopDivider: Boolean) {
        // True selects the popup highlight background, false the gray one. Each call replaces the
        // whole background.
        setBackgroundResource(if (showTopDivider) R.drawable.popup_menu_background_highlight else R.drawable.common_gray_background_highlight)
    }
}
