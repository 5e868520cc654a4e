/*
 * Text view that fits its text into a given box by changing the text size in whole sp steps. Once
 * both a max width and a max height are set, text changes and the max-size setters run autoSize,
 * and typeface changes run it whenever auto-size is enabled. autoSize uses TextMeasurer to lay out
 * the text at trial sizes and moves the size up to 28 sp or down to 1 sp. The chosen size is kept
 * in textSize, which every search starts from.
 */
package com.dalveren.sz.mediasdk.widget.highlight;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.dalveren.sz.szwidget.roboto.RobotoAppCompatView;

public class AutoSizeTextView extends RobotoAppCompatView {
    private TextMeasurer textMeasurer;
    // max height
    private int autoSizeMaxHeight;
    // max width
    private int autoSizeMaxWidth;

    /**
     * Current size in sp. autoSize starts from this field, not from the view's own text size, so
     * sizes set directly through setTextSize aren't seen.
     */
    private int textSize = 28;

    private boolean autoSizeEnabled = true;

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // grows or shrinks the text size until the text fits the max height
    private void autoSize(String text) {
        if (textMeasurer != null) {
            // text size calc
            int height = textMeasurer.measureHeight(text, getIntTextSize(), autoSizeMaxWidth);
            // A positive result means spare room, so the size is tried larger; zero means an exact
            // fit and nothing changes.
            if (height > 0) {
                int size = getIntTextSize();
                // Grows one sp at a time up to 28. With max height 100, a layout of 80 px at 20 sp
                // and 104 px at 21 sp leaves the size at 20. A next size that fits exactly is
                // taken, and then the loop stops.
                while (size + 1 <= 28) {
                    int nextHeight = textMeasurer.measureHeight(text, size + 1, autoSizeMaxWidth);
                    if (nextHeight > 0) {
                        size = size + 1;
                    } else {
                        if (nextHeight >= 0) {
                            size = size + 1;
                        }
                        break;
                    }
                }
                setIntTextSize(size);
            } else if (height < 0) {
                int size = getIntTextSize();
                // Shrinks until the first size that fits, or until 1 sp. The size drops before the
                // check, so the fitting size is the one kept: 28 too tall and 27 fitting gives 27.
                while (size - 1 >= 1) {
                    int newHeight = textMeasurer.measureHeight(text, size - 1, autoSizeMaxWidth);
                    size = size - 1;
                    if (newHeight >= 0) {
                        break;
                    }
                }
                setIntTextSize(size);
            }
        }
    }

    // recalculates the text size once both max height and max width are set
    private void requestAutoSize() {
        if (!autoSizeEnabled) {
            return;
        }
        if (autoSizeMaxHeight <= 0 || autoSizeMaxWidth <= 0) {
            return;
        }
        Editable editable = getText();
        if (editable != null) {
            autoSize(editable.toString());
        }
    }

    // returns the height left over when the text is laid out at the given size
    private class TextMeasurer {
        public int measureHeight(String text, int textSize, int textWidth) {
            // A copy of the view's paint, so trial sizes don't change the view's real text size.
            TextPaint textPaint = new TextPaint(getPaint());

            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));

            StaticLayout tempLayout;

            // StaticLayout.Builder exists from API 23; older releases use the constructor with the
            // same alignment, spacing and padding settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                        .setIncludePad(getIncludeFontPadding())
                        .setBreakStrategy(getBreakStrategy())
                        .setHyphenationFrequency(getHyphenationFrequency())
                        .setMaxLines(Integer.MAX_VALUE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    builder.setUseLineSpacingFromFallbacks(isFallbackLineSpacing());
                }

                tempLayout = builder.build();
            } else {
                tempLayout = new StaticLayout(text, textPaint, textWidth,
                        Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(),
                        getIncludeFontPadding());
            }
            return autoSizeMaxHeight - tempLayout.getHeight();
        }
    }

    private void init() {
        textMeasurer = new TextMeasurer();
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public int getIntTextSize() {
        return textSize;
    }

    public void setAutoSizeEnabled(boolean isEnabled) {
        this.autoSizeEnabled = isEnabled;
    }

    public void unfocus() {
        clearFocus();
    }

    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // set textSize when text changes
        if (autoSizeEnabled && autoSizeMaxHeight > 0 && autoSizeMaxWidth > 0) {
            // Same guard as requestAutoSize, applied to the new text passed in.
            autoSize(text.toString());
        }
    }

    // set autoSizeMaxHeight
    public void setAutoSizeMaxHeight(int maxHeight) {
        this.autoSizeMaxHeight = maxHeight;
        requestAutoSize();
    }

    public void setAutoSizeMaxWidth(int maxWidth) {
        this.autoSizeMaxWidth = maxWidth;
        requestAutoSize();
    }

    public void setIntTextSize(int textSize) {
        this.textSize = textSize;
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * Unlike requestAutoSize, this path doesn't check the max sizes; the textMeasurer null check
     * in autoSize covers calls made before init runs.
     */
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        // set textSize if typeface changes
        if (autoSizeEnabled) {
            Editable editable = getText();
            if (editable != null) {
                autoSize(editable.toString());
            }
        }
    }

}
