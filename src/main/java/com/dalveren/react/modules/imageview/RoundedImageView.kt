package com.dalveren.react.modules.imageview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import com.dalveren.react.modules.imageview.drawable.RoundedBitmapDrawable
import com.dalveren.react.modules.imageview.drawable.RoundedDrawable

/**
 * An image view whose image (and, when enabled, background) is drawn with rounded corners, a
 * border and an overlay color outside the corners. Corners are ordered top-left, top-right,
 * bottom-right, bottom-left. A bitmap image scales itself inside the view by the scale type.
 */
open class RoundedImageView(context: Context) : ImageView(context) {
    private val cornerRadii = floatArrayOf(0f, 0f, 0f, 0f)
    private var borderWidth = 0f
    private var borderColor = 0
    private var overlayColor = 0
    private var tileModeX = Shader.TileMode.CLAMP
    private var tileModeY = Shader.TileMode.CLAMP
    private var backgroundEnabled = false
    private var imageScaleType: ScaleType = ScaleType.FIT_CENTER

    fun setCornerRadius(radius: Float) {
        cornerRadii.fill(radius)
        updateDrawables()
    }

    fun setCornerRadius(corner: Int, radius: Float) {
        if (cornerRadii[corner] != radius) {
            cornerRadii[corner] = radius
            updateDrawables()
        }
    }

    open fun setBorderWidth(borderWidth: Float) {
        this.borderWidth = borderWidth
        updateDrawables()
    }

    fun setBorderColor(color: Int) {
        borderColor = color
        updateDrawables()
    }

    /** The color painted outside the rounded outline. */
    fun setOverlayColor(color: Int) {
        overlayColor = color
        updateDrawables()
    }

    fun setTileModeX(tileMode: Shader.TileMode) {
        tileModeX = tileMode
        updateDrawables()
    }

    fun setTileModeY(tileMode: Shader.TileMode) {
        tileModeY = tileMode
        updateDrawables()
    }

    /** Whether the background is rounded as the image is; takes effect with the next background. */
    fun setBackgroundEnabled(enabled: Boolean) {
        backgroundEnabled = enabled
    }

    override fun getScaleType(): ScaleType = imageScaleType

    override fun setScaleType(scaleType: ScaleType) {
        imageScaleType = scaleType
        applyScaleType()
        updateDrawables()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(RoundedDrawable.wrapDrawable(drawable))
        applyScaleType()
        updateDrawables()
    }

    override fun setImageBitmap(bm: Bitmap?) {
        setImageDrawable(RoundedDrawable.createRoundedBitmapDrawable(bm))
    }

    override fun setImageResource(resId: Int) {
        setImageDrawable(if (resId == 0) null else context.getDrawable(resId))
    }

    @Deprecated("Deprecated in Java")
    override fun setBackgroundDrawable(background: Drawable?) {
        val wrapped = if (backgroundEnabled) RoundedDrawable.wrapDrawable(background) else background
        super.setBackgroundDrawable(wrapped)
        if (backgroundEnabled) apply(wrapped)
    }

    /** A rounded bitmap fills the view and scales itself; anything else is scaled by the view. */
    private fun applyScaleType() {
        super.setScaleType(if (drawable is RoundedBitmapDrawable) ScaleType.FIT_XY else imageScaleType)
    }

    private fun updateDrawables() {
        apply(drawable)
        if (backgroundEnabled) apply(background)
        invalidate()
    }

    private fun apply(drawable: Drawable?) {
        when (drawable) {
            is RoundedBitmapDrawable -> {
                drawable.setScaleType(imageScaleType)
                drawable.setTileModeX(tileModeX)
                drawable.setTileModeY(tileModeY)
                applyOutline(drawable)
            }
            is RoundedDrawable -> applyOutline(drawable)
            is LayerDrawable -> for (i in 0 until drawable.numberOfLayers) apply(drawable.getDrawable(i))
        }
    }

    private fun applyOutline(drawable: RoundedDrawable) {
        drawable.setCornerRadii(cornerRadii[0], cornerRadii[1], cornerRadii[2], cornerRadii[3])
        drawable.setBorderWidth(borderWidth)
        drawable.setBorderColorStateList(ColorStateList.valueOf(borderColor))
        // The drawables' "border color" is the fill outside the outline.
        drawable.setBorderColor(overlayColor)
    }
}
