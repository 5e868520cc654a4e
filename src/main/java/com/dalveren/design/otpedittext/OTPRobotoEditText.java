/*
 * Draws a one-line, fixed-length code entry as a row of underlines with one character centred
 * above each, in place of a normal text field. Construction strips the background, cursor,
 * selection menu and movement. It then reads colours, stroke width, the underline-to-gap ratio and
 * a slot count of 4 to 8 from styled attributes. onDraw splits the padded width into equal
 * underlines separated by gaps and colours the next empty slot as focused. While state is 1, every
 * underline uses the error colour instead. Clicks move the caret to the end before reaching any
 * listener set by callers.
 */
package com.dalveren.design.otpedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dalveren.design.common.CommonColors;
import com.dalveren.design.common.StyleableAttrs;

public class OTPRobotoEditText extends AppCompatEditText {
    private float textHeight;
    private float[] charWidths;
    private View.OnClickListener clickListener;
    private Paint linePaint;
    private int strokeWidth;
    private int normalColor;
    private int focusedColor;
    private int errorColor;
    /**
     * Underline length as a multiple of the gap between underlines; defaults to 1.8.
     */
    private float spacingRatio;
    private int maxLength;
    private int textColor;
    /**
     * A value of 1 draws every underline in the error colour; any other value uses the normal and
     * focused colours.
     */
    private int state = 0;

    public OTPRobotoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    private int resolveColor(int color) {
        return ContextCompat.getColor(this.getContext(), color);
    }

    private int dpToPx(int dp) {
        float density = this.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 2.625 gives
        // 3.125, which becomes 3.
        return (int)((float)dp * density + 0.5F);
    }

    private void init(Context context, AttributeSet attrs) {
        this.setBackgroundResource(0);
        this.setCursorVisible(false);
        this.setTextIsSelectable(false);
        this.setMaxLines(1);
        this.setMovementMethod(null);
        // Goes through super because the overridden setter below throws. Returning false from
        // onCreateActionMode keeps the copy and paste menu from appearing.
        super.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
            }
        });
        // Also goes through super, since the public setOnClickListener only stores the caller's
        // listener. This wrapper invokes that listener after placing the caret after the last
        // character.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OTPRobotoEditText.this.setSelection(OTPRobotoEditText.this.getText() != null ? OTPRobotoEditText.this.getText().length() : 0);
                if (OTPRobotoEditText.this.clickListener != null) {
                    OTPRobotoEditText.this.clickListener.onClick(view);
                }

            }
        });
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.OTPRobotoEditText);
        this.readAttributes(array);
        array.recycle();
    }

    private int measureTextHeight(String str, Paint mPaint) {
        Rect rect = new Rect();
        mPaint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    private void updateLinePaint(boolean isFocused) {
        if (this.state == 1) {
            this.linePaint.setColor(this.errorColor);
        } else {
            this.linePaint.setColor(isFocused ? this.focusedColor : this.normalColor);
        }

    }

    private void readAttributes(TypedArray array) {
        this.normalColor = array.getColor(StyleableAttrs.OTPRobotoEditText_lineNormalColor, this.resolveColor(CommonColors.otpLineNormal));
        this.focusedColor = array.getColor(StyleableAttrs.OTPRobotoEditText_lineFocusedColor, this.resolveColor(CommonColors.otpLineFocused));
        this.errorColor = array.getColor(StyleableAttrs.OTPRobotoEditText_lineErrorColor, this.resolveColor(CommonColors.otpLineError));
        this.strokeWidth = array.getDimensionPixelSize(StyleableAttrs.OTPRobotoEditText_lineWidth, this.dpToPx(1));
        this.spacingRatio = array.getFloat(StyleableAttrs.OTPRobotoEditText_lineRatio, 1.8F);
        this.linePaint = new Paint();
        this.linePaint.setStrokeWidth((float)this.strokeWidth);
        this.linePaint.setColor(this.normalColor);
        this.textColor = array.getColor(StyleableAttrs.OTPRobotoEditText_textColor, this.resolveColor(CommonColors.otpText));
        this.getPaint().setColor(this.textColor);
        // The paint colour is set first. The height comes from the bounds of all ten digits and
        // centres text vertically in onDraw.
        this.textHeight = (float)this.measureTextHeight("0123456789", this.getPaint());
        this.setMaxLength(array.getInt(StyleableAttrs.OTPRobotoEditText_maxLength, 6));
    }

    private void setMaxLength(int maxLength) {
        if (maxLength >= 4 && maxLength <= 8) {
            this.maxLength = maxLength;
            // Sized to maxLength so getTextWidths in onDraw, which reads at most maxLength
            // characters, fits the array.
            this.charWidths = new float[maxLength];
        } else {
            throw new IllegalArgumentException("maxLength must be between 4 to 8");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentWidth = this.getWidth() - this.getPaddingRight() - this.getPaddingLeft();
        // Example: 560 px of content, 6 slots and ratio 1.8 give a gap of 560 / (5 + 10.8) ≈ 35.4
        // px and underlines of ≈ 63.8 px, so six lines and five gaps fill the width.
        float cellWidth = this.computeCellWidth(contentWidth, this.maxLength, this.spacingRatio);
        float lineWidth = this.spacingRatio * cellWidth;
        int baseX = this.getPaddingLeft();
        int baseY = this.getPaddingTop();
        // Underlines sit on the bottom padding edge; text is centred between this edge and the top
        // padding.
        int currentBaseY = this.getHeight() - this.getPaddingBottom();
        Editable text = this.getText();
        if (text == null) {
            return;
        }

        // Clamps to maxLength so extra characters are neither measured nor drawn.
        int textLength = Math.min(text.length(), this.maxLength);
        this.getPaint().getTextWidths(text, 0, textLength, this.charWidths);
        for(int i = 0; i < this.maxLength; ++i) {
            // Only the slot right after the last entered character gets the focused colour; when
            // every slot is filled, none does.
            this.updateLinePaint(i == textLength);
            canvas.drawLine((float)baseX, (float)currentBaseY, (float)baseX + lineWidth, (float)currentBaseY, this.linePaint);
            if (i < textLength) {
                // X centres on the underline using half the first character's width. Y adds half
                // the measured text height to the vertical midpoint.
                canvas.drawText(text, i, i + 1, (float)baseX + lineWidth / 2.0F - this.charWidths[0] / 2.0F, (float)((currentBaseY + baseY) / 2) + this.textHeight / 2.0F, this.getPaint());
            }

            // Casting to int drops the fraction at each step, so later slots can drift left by up
            // to a pixel per slot.
            baseX = (int)((float)baseX + (lineWidth + cellWidth));
        }

    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    public void setState(int state) {
        this.state = state;
        // Redraws so the underline colours reflect the new state.
        this.invalidate();
    }

    private float computeCellWidth(int width, int maxLength, float spacingRatio) {
        // Solves width = maxLength × ratio × gap + (maxLength − 1) × gap for the gap.
        return (float)width / ((float)(maxLength - 1) + (float)maxLength * spacingRatio);
    }
}
