package com.dalveren.sz.drc.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.sz.drc.AppStrings
import com.dalveren.sz.drc.data.picture.LocalMedia

/**
 * The bar under the album grid: the chosen media as small thumbnails, in the order they were
 * chosen, and the next button with their count. The button is enabled once something is chosen.
 */
class SelectStoryMediaBottomBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface BottomBarEventCallback {
        fun onNextClick()
    }

    private val selected = ArrayList<LocalMedia>()
    private val thumbnails = LinearLayout(context)
    private val nextButton = TextView(context)
    private var callback: BottomBarEventCallback? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val scroller = HorizontalScrollView(context)
        scroller.addView(thumbnails)
        addView(scroller, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        nextButton.gravity = Gravity.CENTER
        nextButton.setTextColor(Color.WHITE)
        val padding = dp(12)
        nextButton.setPadding(padding, padding / 2, padding, padding / 2)
        nextButton.setOnClickListener { callback?.onNextClick() }
        addView(nextButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        refresh()
    }

    fun setOnBottomEventCallBack(callback: BottomBarEventCallback?) {
        this.callback = callback
    }

    /** The next button's text with the given count. */
    fun setNextText(count: Int) {
        nextButton.text = ResourceHelper.getString(AppStrings.choose_photo_next, count)
    }

    fun addMedia(media: LocalMedia?) {
        if (media == null || selected.contains(media)) return
        selected.add(media)
        refresh()
    }

    fun removeMedia(media: LocalMedia?) {
        if (media == null || !selected.remove(media)) return
        refresh()
    }

    /** Draws the thumbnails, the count and the button's state again from the chosen media. */
    fun refresh() {
        thumbnails.removeAllViews()
        val size = dp(48)
        for (media in selected) {
            val image = ImageView(context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            val params = LayoutParams(size, size)
            params.marginEnd = dp(4)
            thumbnails.addView(image, params)
            FeedStoryGalleryView.loadThumbnail(image, media)
        }
        setNextText(selected.size)
        nextButton.isEnabled = selected.isNotEmpty()
        nextButton.setBackgroundColor(if (selected.isNotEmpty()) ENABLED_COLOR else DISABLED_COLOR)
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    private companion object {
        val ENABLED_COLOR = Color.parseColor("#EE4D2D")
        val DISABLED_COLOR = Color.parseColor("#BDBDBD")
    }
}
