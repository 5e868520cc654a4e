/*
 * Shows one sticker as a centred vertical tile with an image and an optional title. The image and
 * the title are bound by separate calls. loadImage fetches a URL into the image view, while
 * setSticker stores the model and refreshes only the title, so callers need both to fill the tile.
 */
package com.dalveren.app.ui.chat2.sticker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.ixtefen.sticker.viewmodel.StickerModel
import com.dalveren.app.ui.common.SquareFrameLayout
import com.dalveren.app.ui.image.editor.util.DensityUtils
import com.dalveren.co.R
import com.squareup.picasso.Picasso

/**
 * This class displays Sticker Image and Sticker Title
 */
class StickerItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read only by updateTitle; while it is null, the title is hidden and empty.
     */
    private var sticker: StickerModel? = null

    init {
        val layout = R.layout.sticker_item_layout
        View.inflate(context, layout, this)

        initLayout()
    }

    private fun initLayout() {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_color_background_highlight)
        gravity = Gravity.CENTER
        // Padding is 4 dp left and right and 8 dp top and bottom, converted to pixels for the
        // current screen density.
        val horizontalPadding = DensityUtils.dpToPx(4, context)
        val verticalPadding = DensityUtils.dpToPx(8, context)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

    private fun updateTitle() {

        // The title shows only when the model's flag is exactly true; a null model or a false flag
        // both collapse it with GONE, so it takes no space.
        requireViewById<TextView>(R.id.tv_roboto).visibility =
            if (sticker?.isTitleVisible == true) View.VISIBLE else View.GONE

        // A null model or a null title falls back to an empty string, so no stale title from an
        // earlier model remains.
        requireViewById<TextView>(R.id.tv_roboto).text = sticker?.getTitle() ?: ""

        requireViewById<SquareFrameLayout>(R.id.sticker_frame).setMaxWidth(56)
    }

    fun loadImage(url: String) {
        // The image is resized to a square of stickerSize and scaled with centerInside, so the
        // whole sticker fits without cropping. default_sticker is shown until the load finishes.
        val size = SpacingConstants.stickerSize
        val req = Picasso.with(context)
                .load(url)
        req.resize(size, size)
        req.centerInside()
        req.placeholder(
                R.drawable.default_sticker
        )
        req.into(findViewById<ImageView>(R.id.sticker_image))
    }

    fun setSticker(stickerModel: StickerModel) {
        this.sticker = stickerModel
        updateTitle()
    }
}
