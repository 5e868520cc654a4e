package com.dalveren.sz.mediasdk.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The round record button: a ring with the recorded length as an arc (0 to max progress, in ms),
 * ticks where segments end, and a centre that is white for photos, red for video and a smaller
 * red square while recording. {@link CameraButtonController} drives it.
 */
public class CameraButton extends View {
    private static final int PROGRESS_COLOR = 0xFFEE4D2D;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centrePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final List<Integer> segmentEnds = new ArrayList<>();

    private int maxProgress = 1;
    private int progress;
    private boolean photoMode;
    private boolean recording;

    public CameraButton(Context context) {
        this(context, null);
    }

    public CameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0x99FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(PROGRESS_COLOR);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setColor(Color.WHITE);
        setClickable(true);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    public void setSegmentEnds(List<Integer> ends) {
        segmentEnds.clear();
        segmentEnds.addAll(ends);
        invalidate();
    }

    public void setPhotoMode(boolean photoMode) {
        this.photoMode = photoMode;
        invalidate();
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        invalidate();
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size * 0.08f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - stroke;
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        tickPaint.setStrokeWidth(stroke / 3f);
        canvas.drawCircle(cx, cy, radius, ringPaint);

        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (progress > 0) {
            canvas.drawArc(arcBounds, -90f, 360f * progress / maxProgress, false, arcPaint);
        }
        for (int end : segmentEnds) {
            if (end > 0 && end < maxProgress) {
                canvas.drawArc(arcBounds, -90f + 360f * end / maxProgress - 1f, 2f, false, tickPaint);
            }
        }

        centrePaint.setColor(photoMode ? Color.WHITE : PROGRESS_COLOR);
        if (recording) {
            float half = radius * 0.4f;
            canvas.drawRoundRect(cx - half, cy - half, cx + half, cy + half, half / 3f, half / 3f, centrePaint);
        } else {
            canvas.drawCircle(cx, cy, radius - stroke, centrePaint);
        }
    }
}
