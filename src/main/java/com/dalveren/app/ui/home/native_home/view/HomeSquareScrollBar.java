/*
 * Draws a horizontal scroll indicator for a RecyclerView: a translucent grey rounded track filling
 * the view, with a rounded thumb in the primary color over it. attachToRecyclerView installs a
 * listener that copies the list's horizontal range, offset and extent into fields and then
 * invalidates. onDraw paints the track first and then the thumb from those fields. Until the first
 * onScrolled callback, the three values stay 0.
 */
package com.dalveren.app.ui.home.native_home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.image.editor.util.DensityUtils;
import com.dalveren.co.R;

public class HomeSquareScrollBar extends View {
    private RecyclerView.OnScrollListener scrollListener;
    private int scrollOffset;
    private int scrollExtent;
    private int scrollRange;
    private final Paint bgPaint;
    private final Paint thumbPaint;
    private RectF trackRect;
    private RectF thumbRect;
    private int cornerRadius = 0;

    public HomeSquareScrollBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSquareScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.bgPaint = new Paint();
        this.thumbPaint = new Paint();
        this.trackRect = new RectF();
        this.thumbRect = new RectF();
        // Only onScrolled does work; the state callback just defers to the base class.
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                HomeSquareScrollBar.this.scrollRange = recyclerView.computeHorizontalScrollRange();
                HomeSquareScrollBar.this.scrollOffset = recyclerView.computeHorizontalScrollOffset();
                HomeSquareScrollBar.this.scrollExtent = recyclerView.computeHorizontalScrollExtent();
                HomeSquareScrollBar.this.invalidate();
            }
        };
        this.initPaints();
    }

    /**
     * The thumb's right edge sits at (offset + extent) / range of the width, and its width is
     * width * extent / range. For example, with width 300, range 1000, extent 250 and offset 250:
     * newPosition is 500, finalPosition is 4, the right edge is 150 and the left edge is 150 - 75
     * = 75.
     */
    private void drawThumb(Canvas canvas) {
        int offset = this.scrollExtent;
        float newPosition = (float)(offset + this.scrollOffset);
        float finalPosition = (float)this.scrollRange / offset;
        float thumbLeftEdge = (float)this.getWidth() * (newPosition / (float)this.scrollRange) - (float)this.getWidth() / finalPosition;
        float thumbRightEdge = (float)this.getWidth() * (newPosition / (float)this.scrollRange);
        this.thumbRect.set(thumbLeftEdge, 0.0F, thumbRightEdge, (float)this.getHeight());
        canvas.drawRoundRect(this.thumbRect, (float)this.cornerRadius, (float)this.cornerRadius, this.thumbPaint);
    }

    private void drawTrack(Canvas canvas) {
        this.trackRect.set(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight());
        canvas.drawRoundRect(this.trackRect, (float)this.cornerRadius, (float)this.cornerRadius, this.bgPaint);
    }

    private void initPaints() {
        this.bgPaint.setColor(Color.argb(137, 207, 207, 207));
        this.thumbPaint.setColor(this.getResources().getColor(R.color.primary));
        // The corner radius is 3 dp and is used for both the track and the thumb.
        this.cornerRadius = DensityUtils.dpToPx(3, this.getContext());
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Uses setOnScrollListener, so this bar's listener takes the RecyclerView's single legacy
        // listener slot instead of being added alongside others.
        recyclerView.setOnScrollListener(this.scrollListener);
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.drawTrack(canvas);
        this.drawThumb(canvas);
    }

    /**
     * Only the thumb color changes; the track keeps its fixed grey.
     */
    public void setColor(int color) {
        this.thumbPaint.setColor(color);
        this.invalidate();
    }
}
