/*
 * Seek bar that draws its current progress as text above the track, following the thumb.
 * Horizontal padding of half of a 50 dp margin on each side leaves room for the label at both
 * ends, and onDraw places the label using the same margin.
 */
package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.dalveren.sz.mediasdk.MediaSdkColors;

public class IndicatorSeekBar extends AppCompatSeekBar {

    private Paint textPaint;
    private Rect textBounds = new Rect();
    /**
     * Field initializers run after the superclass constructor, so resources are available for the
     * dp conversion.
     */
    private int padding = dpToPx(50);
    private boolean showPercent = true;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getContext().getResources().getColor(MediaSdkColors.seekBarIndicatorText));
        textPaint.setTextSize(spToPx(12));
        // Half the margin on each side; the label placement in onDraw depends on this padding, so
        // the two must change together.
        setPadding(padding / 2, 0, padding / 2, 0);
    }

    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The "%" suffix appears only for progress above 0 with showPercent set; zero always shows
        // "0".
        String textString = getProgress() > 0 && showPercent ? getProgress() + "%" : getProgress() + "";
        textPaint.getTextBounds(textString, 0, textString.length(), textBounds);

        float ratio = (float) getProgress() / getMax();
        // Puts the label's center at padding/2 + (width - padding) * ratio, the point on the track
        // under the thumb; for example, width 1000, padding 100, ratio 0.5 and text 40 wide give
        // offset 30 - 50 = -20 and x 480, so the center is at 500. The first term uses integer
        // division.
        float textOffset = (padding - textBounds.width()) / 2 - padding * ratio;

        // The baseline sits half the text height plus 8 dp above the vertical center.
        canvas.drawText(textString, getWidth() * ratio + textOffset,
                (float) getHeight() / 2 - (float) textBounds.height() / 2 - dpToPx(8), textPaint);

    }

    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
        invalidate();
    }

    public void setMix(int mix) {
    }
}
