/*
 * Draws a row of thin, rounded vertical bars, one for each stored level, as a voice meter. Callers
 * push values through addLevel, which records the largest value seen and asks for a redraw. onDraw
 * then scales each bar against that peak, so quieter samples shrink once a louder one has arrived.
 * The color is read once from a styled attribute, and onMeasure sizes the default width for 40 bar
 * slots.
 */
package com.dalveren.sz.mediasdk.ui.view.voiceover;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dalveren.sz.mediasdk.MediaStyleableIds;
import com.dalveren.sz.mediasdk.mediautils.list.LimitedQueue;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;

import java.util.Random;

public class VoicePointView extends View {
    private final Context context;
    private final LimitedQueue<Integer> levels;
    private final Random random;
    /**
     * The peak level seen so far. It starts at 1 and is never lowered, so the scaling stays set by
     * the loudest sample.
     */
    private int maxLevel;
    private Paint strokePaint;

    private void initPaint(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray typedArray = this.context.getTheme().obtainStyledAttributes(attributeSet, MediaStyleableIds.voicePointViewStyleable, defStyleAttr, defStyleAttr);
        // If the attribute is missing, the color falls back to -1, which in ARGB is opaque white.
        int color = typedArray.getColor(MediaStyleableIds.voicePointViewColorIndex, -1);
        typedArray.recycle();
        Paint paint = new Paint();
        this.strokePaint = paint;
        paint.setStrokeWidth(ScreenUtils.dip2px(this.context, 2));
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setColor(color);
    }

    public void addLevel(int level) {
        if (level > this.maxLevel) {
            this.maxLevel = level;
        }
        this.levels.offer(Integer.valueOf(level));
        invalidate();
    }

    public VoicePointView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int strokeWidth = ScreenUtils.dip2px(this.context, 2);
        int spacing = ScreenUtils.dip2px(this.context, 2);
        LimitedQueue<Integer> queue = this.levels;
        if (queue != null && queue.size() > 0) {
            for (int i = 0; i < this.levels.size(); i++) {
                // Levels of 15 or below are drawn as zero-length bars; the same 15 is taken off
                // the peak below.
                int level = this.levels.get(i).intValue() - 15;
                if (level < 0) {
                    level = 0;
                }
                // The floor of 1 prevents division by zero while the peak is still 16 or less.
                int range = this.maxLevel - 15;
                if (range < 1) {
                    range = 1;
                }
                // Line length scales with the level relative to the loudest one, plus a little jitter
                float lineLength = ((float) (height - 10)) * level / range + ((float) this.random.nextInt(10));
                float x = (((float) (strokeWidth + spacing)) * ((float) i)) + (((float) spacing) / 2.0f);
                // Example: height 100, peak 75 and stored 45 give level 30 and range 60. The
                // length is 90*30/60 = 45 plus 0 to 9 of jitter, and at 45 the bar runs from y
                // 27.5 to 72.5.
                canvas.drawLine(x, (((float) getHeight()) - lineLength) / 2.0f, x, (((float) getHeight()) - lineLength) / 2.0f + lineLength, this.strokePaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // 1073741824 is MeasureSpec.EXACTLY, so a fixed width is kept. Otherwise the width is the
        // padding plus 40 slots of stroke and spacing; the height always comes from the spec.
        setMeasuredDimension(mode == 1073741824 ? widthSize : getPaddingLeft() + ((ScreenUtils.dip2px(this.context, 2) + ScreenUtils.dip2px(this.context, 2)) * 40) + getPaddingRight(), heightSize);
    }

    public VoicePointView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.levels = new LimitedQueue<>(40);
        this.context = context;
        this.random = new Random();
        this.maxLevel = 1;
        // This must run after this.context is assigned, because initPaint reads that field.
        initPaint(attributeSet, i);
    }
}
