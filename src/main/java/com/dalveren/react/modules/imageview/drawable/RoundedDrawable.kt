/*
 * Declares the corner, border and color setters for rounded drawables. Its companion turns
 * arbitrary drawables into rounded wrappers. wrapDrawable recurses through layer drawables, and
 * wraps callback or animatable drawables directly in RoundedColorDrawable. Any other drawable is
 * rasterized into a RoundedBitmapDrawable, and the original drawable is returned if rasterizing
 * fails.
 */
package com.dalveren.react.modules.imageview.drawable

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.Log

internal interface RoundedDrawable {

    fun setBorderColor(color: Int)

    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float)

    fun setBorderWidth(width: Float)

    fun setBorderColorStateList(colors: ColorStateList)

    companion object DrawableHelper {
        fun createRoundedBitmapDrawable(bitmap: Bitmap?): RoundedBitmapDrawable? {
            return bitmap?.let { RoundedBitmapDrawable(it) }
        }

        fun toBitmap(drawable: Drawable): Bitmap? {
            if (drawable is BitmapDrawable) {
                return drawable.bitmap
            }
            // Drawables without an intrinsic size report -1, so each side is raised to at least 2
            // pixels; a size of -1 becomes a 2x2 bitmap.
            val intrinsicWidth = drawable.intrinsicWidth.coerceAtLeast(2)
            val intrinsicHeight = drawable.intrinsicHeight.coerceAtLeast(2)
            return try {
                val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            } catch (t: Throwable) {
                t.printStackTrace()
                Log.w("RoundedBitmapDrawable", "Failed to create bitmap from drawable!")
                null
            }
        }

        fun wrapDrawable(drawable: Drawable?): Drawable? {
            if (drawable == null) {
                return null
            }
            // Already-rounded drawables are returned as they are, so wrapping twice does not stack
            // wrappers.
            if (drawable is RoundedDrawable) {
                return drawable
            }
            if (drawable is LayerDrawable) {
                val numberOfLayers = drawable.numberOfLayers
                for (i in 0 until numberOfLayers) {
                    // 没有 id 的图层用下标作为 id，以便按 id 替换
                    if (drawable.getId(i) == -1) {
                        drawable.setId(i, i)
                    }
                    val wrapDrawable = wrapDrawable(drawable.getDrawable(i))
                    // Each layer's wrapped child replaces the original in place, and the same
                    // LayerDrawable object is returned.
                    drawable.setDrawableByLayerId(drawable.getId(i), wrapDrawable)
                }
                return drawable
            }
            // A bitmap snapshot would capture only one frame of these drawables, so they are
            // wrapped live instead of rasterized.
            if (drawable is Drawable.Callback || drawable is Animatable) {
                return RoundedColorDrawable(drawable)
            }
            return toBitmap(drawable)?.let {
                RoundedBitmapDrawable(it)
            } ?: drawable
        }
    }
}
