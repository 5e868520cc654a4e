/*
 * Draws a circular progress ring: a full track circle, then an arc in the progress colour that
 * starts at 12 o'clock and sweeps clockwise in proportion to progress / maxProgress. Colours,
 * stroke width, progress and max come from XML attributes with defaults, and the size comes from
 * the measured width. setProgress redraws at once.
 */
package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.MediaStyleableIds;

public class SSZMediaRingProgressView extends View {

    private Paint paint;
    private int trackColor = Color.GREEN;
    private int progressColor = Color.RED;
    private RectF arcBounds = new RectF();
    private int progress;
    private int maxProgress;
    private int strokeWidth;
    private int size;

    public SSZMediaRingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Converts dp to pixels, rounding to nearest: 3 dp at density 2.75 gives 8.25 + 0.5, which
     * truncates to 8.
     */
    private int dpToPx(int dpVal) {
        return (int) (dpVal * getContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public SSZMediaRingProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, MediaStyleableIds.ringProgressView);
        trackColor = ta.getColor(MediaStyleableIds.ringProgressViewTrackColor, ContextCompat.getColor(getContext(),
                MediaSdkColors.ringTrack));
        progressColor = ta.getColor(MediaStyleableIds.ringProgressViewProgressColor, ContextCompat
                .getColor(getContext(), MediaSdkColors.accent));
        strokeWidth = (int) ta.getDimension(MediaStyleableIds.ringProgressViewStrokeWidth, dpToPx(3));
        progress = ta.getInt(MediaStyleableIds.ringProgressViewProgress, 0);
        maxProgress = ta.getColor(MediaStyleableIds.ringProgressViewMaxProgress, 100);
        ta.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pulling the radius in by half the stroke keeps the stroke inside the view: size 100 with
        // stroke 8 gives radius 46 and arc bounds 4 to 96.
        float radius = (size >> 1) - (strokeWidth >> 1);
        paint.setColor(trackColor);
        canvas.drawCircle((size >> 1), (size >> 1), radius, paint);

        arcBounds.left = (strokeWidth >> 1);
        arcBounds.right = size - (strokeWidth >> 1);
        arcBounds.top = (strokeWidth >> 1);
        arcBounds.bottom = size - (strokeWidth >> 1);

        paint.setColor(progressColor);
        // Sweep angle example: progress 25 of 100 gives 90 degrees; the -90 start puts the arc's
        // beginning at the top.
        canvas.drawArc(arcBounds, -90, (progress * 360f) / maxProgress, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is kept, so drawing treats the view as a width-by-width square.
        this.size = getMeasuredWidth();
    }

    /**
     * There is no invalidate here; the new max shows on the next draw, such as after setProgress.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

}
