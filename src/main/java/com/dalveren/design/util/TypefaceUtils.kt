/*
 * Maps font-family and text-style codes to sans-serif typefaces and keeps each one after its first
 * creation. getSansSerifTypeface turns a family and style pair into one of eight value codes,
 * getCachedTypeface looks that code up in a SparseArray and creates the typeface on a miss, and
 * applyTypeface puts the result on a TextView with anti-alias and subpixel text flags added. Codes
 * outside the supported set throw IllegalArgumentException instead of falling back to a default.
 */
package com.dalveren.design.util

import android.graphics.Paint
import android.graphics.Typeface
import android.util.SparseArray
import android.widget.TextView

/**
 * A static utility class for text typeface related operations.
 */
object TypefaceUtils {

    /**
     * Keyed by the value codes 0 to 7; 32 is only the starting capacity.
     */
    private val typefaceCache: SparseArray<Typeface> = SparseArray(32)

    /**
     * Returns a new, uncached style specific typeface for the `value`.
     * Values: 0 regular, 1 italic, 2 medium, 3 medium italic, 4 bold,
     * 5 bold italic, 6 light, 7 light italic.
     */
    private fun createTypeface(value: Int): Typeface {
        val style: Int
        val fontName: String
        when (value) {
            0 -> {
                style = Typeface.NORMAL
                fontName = "sans-serif"
            }
            1 -> {
                style = Typeface.ITALIC
                fontName = "sans-serif"
            }
            2 -> {
                style = Typeface.NORMAL
                fontName = "sans-serif-medium"
            }
            3 -> {
                style = Typeface.ITALIC
                fontName = "sans-serif-medium"
            }
            4 -> {
                style = Typeface.BOLD
                fontName = "sans-serif"
            }
            5 -> {
                style = Typeface.BOLD_ITALIC
                fontName = "sans-serif"
            }
            6 -> {
                style = Typeface.NORMAL
                fontName = "sans-serif-light"
            }
            7 -> {
                style = Typeface.ITALIC
                fontName = "sans-serif-light"
            }
            else -> throw IllegalArgumentException("Unknown `typeface` attribute value $value")
        }

        // The weight comes from the family name (medium, light) and the slant or bold from style.
        return Typeface.create(fontName, style)
    }

    /** Returns a style-specific typeface for the given font family (0 regular, 1 light) and text style */
    @JvmStatic
    fun getSansSerifTypeface(fontFamily: Int, textStyle: Int): Typeface {
        // Family 0 accepts all four styles, so BOLD_ITALIC maps to 5; family 1 accepts only NORMAL
        // and ITALIC, so family 1 with BOLD throws.
        val value = when (fontFamily) {
            0 -> when (textStyle) {
                Typeface.NORMAL -> 0
                Typeface.BOLD -> 4
                Typeface.ITALIC -> 1
                Typeface.BOLD_ITALIC -> 5
                else -> throw IllegalArgumentException("`textStyle` attribute value $textStyle is not supported for sans-serif fontFamily ")
            }
            1 -> when (textStyle) {
                Typeface.NORMAL -> 6
                Typeface.ITALIC -> 7
                else -> throw IllegalArgumentException("`textStyle` attribute value $textStyle is not supported for sans-serif fontFamily ")
            }
            else -> throw IllegalArgumentException("`textStyle` attribute value $textStyle is not supported for sans-serif fontFamily ")
        }
        return getCachedTypeface(value)
    }

    /** Returns a cached, style specific typeface for the `value`. */
    @JvmStatic
    fun getCachedTypeface(value: Int): Typeface {
        // On a miss the new typeface is stored, so later calls with the same value return the same
        // instance; an invalid value throws before anything is stored.
        var typeface: Typeface? = typefaceCache.get(value)
        if (typeface == null) {
            typeface = createTypeface(value)
            typefaceCache.put(value, typeface)
        }
        return typeface
    }

    @JvmStatic
    fun applyFontFamily(textView: TextView, fontFamily: Int) {
        // The fontFamily argument is used directly as a value code from 0 to 7, not as the 0 or 1
        // family code of getSansSerifTypeface; for example 1 applies italic sans-serif.
        applyTypeface(textView, getCachedTypeface(fontFamily))
    }

    @JvmStatic
    fun applyTypeface(textView: TextView, typeface: Typeface) {
        // Flags are OR-ed in, so flags already set on the paint stay set.
        textView.paintFlags = textView.paintFlags or Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG
        textView.typeface = typeface
    }
}
