/*
 * Turns a text value, either rich-text JSON or a plain string, into styled text, lays it out for a
 * maximum width and returns per-line measurements in density-independent units. getTextLayout
 * drives the flow: it parses the input, generateRichText and parseRichText build a
 * SpannableString, the process helpers attach color, size, style, border, block and image spans,
 * measureSpannedText picks a BoringLayout or StaticLayout, and getFontMetrics reads each line of
 * that layout into a map. The object keeps no mutable state of its own, but parseRichText writes
 * placeholder text into the items it is given.
 */
package com.dalveren.leego.renderv3.vaf.virtualview.view.text.richtext

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.os.Build
import android.text.BoringLayout
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics

import com.facebook.yoga.YogaConstants
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalveren.leego.dre.base.DREHelper
import com.dalveren.leego.dre.base.exception.ExceptionReporter
import com.dalveren.leego.render.common.DREVVException
import com.dalveren.leego.renderv3.vaf.virtualview.template.GXStyleConvert
import com.dalveren.leego.renderv3.vaf.virtualview.view.text.DRETextBase

object DREFontMetricsUtil {

    /**
     * Cap and x heights are measured at the text size times this factor and then divided back.
     * getTextBounds returns whole pixels, so measuring at the real size would lose the fractions.
     */
    private const val AMPLIFICATION_FACTOR = 100f
    private const val CAP_HEIGHT_MEASUREMENT_TEXT = "T"
    private const val X_HEIGHT_MEASUREMENT_TEXT = "x"
    /**
     * Passed as includePad to every layout, so line bounds include the font's extra top and bottom
     * padding.
     */
    private const val mIncludeFontPadding = true

    /**
     * Returns one map per laid-out line, or null when parsing, layout or measurement throws. In
     * that case the error is reported rather than rethrown.
     */
    fun getTextLayout(textStr: String, textStyle: DRETextBase.TextModel, maxWidth: Float): List<Any>? {
        var parseFailed = false
        var rich: Any? = try {
            Gson().fromJson(textStr, object : TypeToken<Any>() {}.type)
        } catch (e: Exception) {
            parseFailed = true
            textStr
        }
        // A parse result that is not an object, array or string, such as a number, falls back to
        // the raw input as plain text.
        if (rich !is Map<*, *> && rich !is List<*> && rich !is CharSequence) {
            parseFailed = true
            rich = textStr
        }
        var spanned: CharSequence = generateRichText(rich)
        try {
            val layout = measureSpannedText(
                spanned, maxWidth, textStyle, 1f,
                if (parseFailed && !textStyle.mLineHeight.isNaN()) {
                    val paint = TextPaint()
                    paint.textSize = textStyle.mTextSize.toFloat()
                    val fontMetrics = paint.getFontMetrics(null)
                    textStyle.mLineHeight - fontMetrics
                } else 0f
            )
            // For any lineBreakMode other than 0, the per-line strings are cut from the layout's
            // own text instead of the built spans.
            if (textStyle.lineBreakMode != 0) {
                spanned = layout.text
            }
            // checkNotNull throws when no context is available, and that ends in the catch below
            // like any other failure.
            return getFontMetrics(spanned, layout, checkNotNull(DREHelper.getContext()))
        } catch (throwable: Throwable) {
            ExceptionReporter.report(
                DREVVException(
                    80005,
                    "setVData ex ".plus(
                        throwable
                    )
                )
            )
        }
        return null
    }

    private fun getFontMetrics(
        text: CharSequence,
        layout: Layout,
        context: Context
    ): List<Any> {
        val dm: DisplayMetrics = context.resources.displayMetrics
        val result = ArrayList<Any>()
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = layout.paint.textSize * AMPLIFICATION_FACTOR
        }
        // Cap and x heights come from a paint at the layout's text size, so every line gets the
        // same values.
        val capBounds = Rect()
        textPaint.getTextBounds(CAP_HEIGHT_MEASUREMENT_TEXT, 0, 1, capBounds)
        // Example: a "T" whose bounds are 1020 px tall at the enlarged size, with density 2, gives
        // 1020 / 100 / 2 = 5.1.
        val capHeight = capBounds.height() / AMPLIFICATION_FACTOR / dm.density
        val xBounds = Rect()
        textPaint.getTextBounds(X_HEIGHT_MEASUREMENT_TEXT, 0, 1, xBounds)
        val xHeight = xBounds.height() / AMPLIFICATION_FACTOR / dm.density
        for (i in 0 until layout.lineCount) {
            val lineBounds = Rect()
            layout.getLineBounds(i, lineBounds)
            val lineBoundsMap = HashMap<String, Any>()
            // Every value is divided by density, turning layout pixels into dp. x and width come
            // from floats, while y and height come from an integer Rect.
            lineBoundsMap["x"] = layout.getLineLeft(i) / dm.density
            lineBoundsMap["y"] = (lineBounds.top / dm.density)
            lineBoundsMap["width"] = (layout.getLineWidth(i) / dm.density)
            lineBoundsMap["height"] = (lineBounds.height() / dm.density)
            lineBoundsMap["descender"] = (layout.getLineDescent(
                i
            ) / dm.density)
            // Layout ascent is negative above the baseline, so it is negated to give a positive
            // ascender.
            lineBoundsMap["ascender"] = (-layout.getLineAscent(
                i
            ) / dm.density)
            lineBoundsMap["baseline"] = (layout.getLineBaseline(
                i
            ) / dm.density)
            lineBoundsMap["capHeight"] = (capHeight.toDouble())
            lineBoundsMap["xHeight"] = (xHeight.toDouble())
            // Each line's text is the slice between the layout's start and end offsets for that
            // line.
            lineBoundsMap["text"] = (text.subSequence(
                layout.getLineStart(i),
                layout.getLineEnd(i)
            ).toString())
            result.add(lineBoundsMap)
        }
        return result
    }

    /**
     * Objects and arrays go through RichTextHelper's parsers into styled text, and strings are
     * returned untouched. Anything else, null included, becomes an empty string.
     */
    fun generateRichText(value: Any?): CharSequence {
        return when {
            value is Map<*, *> -> {
                val richText = RichTextHelper.parseObjectRichText(value, null)
                parseRichText(richText)
            }
            value is List<*> -> {
                val richText = RichTextHelper.parseArrayRichText(value, null)
                parseRichText(richText)
            }
            value is CharSequence -> value
            else -> ""
        }
    }

    /**
     * Wraps a single parsed item in a list so objects and arrays share one span-building path.
     */
    private fun parseRichText(richText: RichTextHelper.RichText): CharSequence {
        val list = ArrayList<RichTextHelper.RichText>()
        list.add(richText)
        return parseRichText(list)
    }

    /**
     * Builds the text in two passes over the same items. The first concatenates their texts; the
     * second walks them in the same order with a running offset and applies each item's spans to
     * its own slice. Null or empty input yields an empty string.
     */
    private fun parseRichText(richText: List<RichTextHelper.RichText>?): CharSequence {
        richText?.takeIf { it.isNotEmpty() }?.apply {
            val builder = StringBuilder()
            val size = this.size
            for (i in 0 until size) {
                val item = this[i]
                val image = item.image
                // Image and block items with no text get the placeholder "image", so they own
                // characters for their span to cover. This writes into the item itself.
                if (!TextUtils.isEmpty(image) && TextUtils.isEmpty(item.text)) {
                    item.text = "image"
                }
                if (item.isBlockType && TextUtils.isEmpty(item.text)) {
                    item.text = "image"
                }
                builder.append(item.text)
            }
            // With items "ab", an image with empty text and "c", the text is "abimagec" and the
            // slices are [0,2), [2,7) and [7,8).
            var start = 0
            val text = SpannableString(builder)
            for (item in this) {
                val end = item.text.length
                // A link span goes on any item with an href, whatever its kind, before the
                // kind-specific spans.
                if (!TextUtils.isEmpty(item.href)) {
                    text.setSpan(URLSpanEx(item.href, item.hrefColor), start, start + end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // Plain text items get text styles, block items go to RichTextHelper's block
                // handler, and image items get a drawable span. Every branch advances start by the
                // item's length, which keeps later slices aligned.
                if (TextUtils.isEmpty(item.image) && !item.isImageType) {
                    if (item.isBlockType) {
                        RichTextHelper.processBlockStyleSpannableString(text, item, start, start + end)
                        start += end
                    } else {
                        processTextStyleSpannableString(text, item, start, start + end)
                        start += end
                    }
                } else {
                    if (!TextUtils.isEmpty(item.image) || item.isImageType) {
                        processDrawableSpannableString(text, item, start, start + end)
                    }
                    start += end
                }
            }
            return text
        }
        return ""
    }

    private fun processTextStyleSpannableString(text: SpannableString, item: RichTextHelper.RichText, start: Int, end: Int) {
        // A color or background of 0 counts as unset, so fully transparent black cannot be chosen
        // here.
        if (item.color != 0) {
            text.setSpan(ForegroundColorSpan(item.color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        if (item.backgroundColor != 0) {
            text.setSpan(BackgroundColorSpan(item.backgroundColor), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        if (!TextUtils.isEmpty(item.fontFamily)) {
            text.setSpan(TypefaceSpan(item.fontFamily), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        if (item.fontSize > 0) {
            text.setSpan(AbsoluteSizeSpan(item.fontSize, false), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Bold holds only when GXStyleConvert maps the weight to the very Typeface.DEFAULT_BOLD
        // instance; any other result adds no bold.
        var bold = !TextUtils.isEmpty(item.fontWeight) && GXStyleConvert.getInstance().fontWeight(item.fontWeight) === Typeface.DEFAULT_BOLD
        var italic = !TextUtils.isEmpty(item.fontStyle) && item.fontStyle.equals("italic", true)
        when {
            bold && italic -> text.setSpan(StyleSpan(Typeface.BOLD_ITALIC), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            bold -> text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            italic -> text.setSpan(StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Only "underline" and "line-through" have an effect; any other decoration is ignored.
        if (!TextUtils.isEmpty(item.textDecoration)) {
            when (item.textDecoration) {
                "underline" -> text.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                "line-through" -> text.setSpan(StrikethroughSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        // The border span is set last so that getSpans collects the styles added above, which
        // BorderSpan then uses when it draws its own text.
        if (item.borderWidth > 0) {
            val obj = BorderSpan()
            obj.initParams(text.getSpans(start, end, CharacterStyle::class.java),
                item.fontSize, item.borderWidth, item.borderColor, item.borderRadius, item.edgeInsets)
            text.setSpan(obj, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    private fun processDrawableSpannableString(text: SpannableString, item: RichTextHelper.RichText, start: Int, end: Int) {
        val drawable: Drawable
        // Sizes that are zero or less become 0, and a positive item.width or item.height replaces
        // them, truncated. For example, imageWidth 30 with width 20.7 gives 20.
        var width = item.imageWidth
        if (width <= 0) {
            width = 0
        }
        var height = item.imageHeight
        if (height <= 0) {
            height = 0
        }

        if (item.width > 0) {
            width = item.width.toInt()
        }

        if (item.height > 0) {
            height = item.height.toInt()
        }

        // A PaintDrawable with these bounds is handed to the span along with the same width and
        // height.
        drawable = PaintDrawable()
        drawable.setBounds(0, 0, width, height)

        // A non-empty align takes priority over imageAlign.
        val imageSpan = if (!TextUtils.isEmpty(item.align)) {
            ImageSpanEx(drawable, RichTextHelper.getImageAlign(item.align))
        } else {
            ImageSpanEx(drawable, RichTextHelper.getImageAlign(item.imageAlign))
        }
        imageSpan.setParams(item.fontSize, item.contentMode, width, height)
        text.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * Same as the full overload with a spacing multiplier of 1 and no extra spacing.
     */
    fun measureSpannedText(text: CharSequence, maxWidth: Float, model: DRETextBase.TextModel): Layout {
        return measureSpannedText(text, maxWidth, model, 1f, 0f)
    }

    /**
     * Chooses among three layouts. Boring text that fits maxWidth gets a BoringLayout at its own
     * width. Non-boring text whose desired width fits gets a StaticLayout at that width rounded
     * up. Everything else, including boring text wider than maxWidth, wraps in a StaticLayout at
     * maxWidth.
     */
    fun measureSpannedText(text: CharSequence, maxWidth: Float, model: DRETextBase.TextModel, lineSpacingMultiplier: Float, lineSpacingExtra: Float): Layout {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        // A text size of 0 or less leaves the paint at its default size.
        if (model.mTextSize > 0) {
            paint.textSize = model.mTextSize.toFloat()
        }
        val boring = BoringLayout.isBoring(text, paint)
        // Desired width is computed only for non-boring text. Boring text gets UNDEFINED, which
        // sends it into the first branch.
        val desiredWidth: Float = if (boring == null) {
            Layout.getDesiredWidth(text, paint)
        } else {
            YogaConstants.UNDEFINED
        }
        val alignment = Layout.Alignment.ALIGN_NORMAL
        return when {
            // !(desiredWidth <= maxWidth) also holds when either value is NaN, so such cases also
            // take the maxWidth path.
            boring != null || YogaConstants.isUndefined(desiredWidth) || !(desiredWidth <= maxWidth) -> {
                if (boring != null && boring.width <= maxWidth) {
                    return BoringLayout.make(
                        text,
                        paint,
                        boring.width,
                        alignment,
                        lineSpacingMultiplier,
                        lineSpacingExtra,
                        boring,
                        mIncludeFontPadding
                    )
                }
                if (Build.VERSION.SDK_INT < 23) {
                    StaticLayout(
                        text,
                        paint,
                        maxWidth.toInt(),
                        alignment,
                        lineSpacingMultiplier,
                        lineSpacingExtra,
                        mIncludeFontPadding
                    )
                } else {
                    // The builder takes the extra spacing first and the multiplier second, the
                    // reverse of the constructor's order.
                    StaticLayout.Builder.obtain(text, 0, text.length, paint, maxWidth.toInt())
                        .setAlignment(alignment)
                        .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                        .setIncludePad(mIncludeFontPadding)
                        .apply {
                            // 固定断字与断行策略
                            if (Build.VERSION.SDK_INT > 23) {
                                setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
                            }
                            if (Build.VERSION.SDK_INT >= 29) {
                                setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
                            }
                            if (Build.VERSION.SDK_INT >= 28) {
                                setUseLineSpacingFromFallbacks(true)
                            }
                            // lineBreakMode 1 limits the layout to one line ending in an ellipsis.
                            // It is applied only on API 23 and up, not on the older constructor
                            // path.
                            if (model.lineBreakMode == 1) {
                                setMaxLines(1)
                                setEllipsize(TextUtils.TruncateAt.END)
                            }
                        }
                        .build()

                }
            }
            else -> {
                // Rounding up, for example 123.2 to 124, gives the layout at least the text's full
                // desired width.
                val width = Math.ceil(desiredWidth.toDouble()).toInt()
                if (Build.VERSION.SDK_INT < 23) {
                    StaticLayout(
                        text,
                        paint,
                        width,
                        alignment,
                        lineSpacingMultiplier,
                        lineSpacingExtra,
                        mIncludeFontPadding
                    )
                } else {
                    StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                        .setAlignment(alignment)
                        .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
                        .setIncludePad(mIncludeFontPadding)
                        .apply {
                            // 固定断字与断行策略
                            if (Build.VERSION.SDK_INT > 23) {
                                setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
                            }
                            if (Build.VERSION.SDK_INT >= 29) {
                                setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY)
                            }
                            if (Build.VERSION.SDK_INT >= 29) {
                                setJustificationMode(Layout.JUSTIFICATION_MODE_NONE)
                            }
                            if (Build.VERSION.SDK_INT >= 28) {
                                setUseLineSpacingFromFallbacks(true)
                            }
                            if (model.lineBreakMode == 1) {
                                setMaxLines(1)
                                setEllipsize(TextUtils.TruncateAt.END)
                            }
                        }
                        .build()
                }
            }
        }
    }
}
