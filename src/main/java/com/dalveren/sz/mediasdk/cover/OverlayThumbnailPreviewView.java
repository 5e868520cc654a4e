package com.dalveren.sz.mediasdk.cover;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lies over the cover page's strip: a frame one thumbnail wide marks the chosen place; dragging
 * it along the strip reports the place as a share of the strip (0 at the start, 1 at the end).
 */
public class OverlayThumbnailPreviewView extends View {

    /** Told on each move, with the place as a share of the strip. */
    public interface OnThumbnailDragListener {
        void onDrag(float percentage);
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frameRect = new RectF();
    private int thumbnailWidth;
    private int thumbnailHeight;
    private int thumbnailCount;
    private float dragPercentage;
    private OnThumbnailDragListener dragListener;

    public OverlayThumbnailPreviewView(Context context) {
        this(context, null);
    }

    public OverlayThumbnailPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
        invalidate();
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
        invalidate();
    }

    public void setThumbnailCount(int thumbnailCount) {
        this.thumbnailCount = thumbnailCount;
        invalidate();
    }

    /** The place the frame stands at before any drag. */
    public void setDefaultDragPercentage(float percentage) {
        dragPercentage = clamp(percentage);
        invalidate();
    }

    public void setOnDragListener(OnThumbnailDragListener listener) {
        this.dragListener = listener;
    }

    /** The length the frame's left edge can travel: the strip less one thumbnail. */
    private int travel() {
        return Math.max(0, thumbnailWidth * thumbnailCount - thumbnailWidth);
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(value, 1f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int travel = travel();
                if (travel <= 0) {
                    return true;
                }
                dragPercentage = clamp((event.getX() - thumbnailWidth / 2f) / travel);
                invalidate();
                if (dragListener != null) {
                    dragListener.onDrag(dragPercentage);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (thumbnailWidth <= 0) {
            return;
        }
        float half = framePaint.getStrokeWidth() / 2f;
        float left = dragPercentage * travel();
        int height = thumbnailHeight > 0 ? Math.min(thumbnailHeight, getHeight()) : getHeight();
        frameRect.set(left + half, half, left + thumbnailWidth - half, height - half);
        canvas.drawRect(frameRect, framePaint);
    }
}
