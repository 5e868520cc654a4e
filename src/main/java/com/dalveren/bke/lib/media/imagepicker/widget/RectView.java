package com.dalveren.bke.lib.media.imagepicker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ID-card frame over the camera preview: the area outside the frame is dimmed with the mask
 * colour, the frame's corners are drawn, a tip is written below it and the card's photo spot is
 * marked inside it. The frame keeps the ratio of the size given to {@link #setRectSize} and spans
 * the view's width less the side margin on each side; it is centred in the preview's height (the
 * view's unless {@link #setRealRectHeight} says otherwise), moved down by the top offset. What the
 * camera screens crop a shot to is the frame ({@link #getCropLeft} ...), in view pixels.
 */
public class RectView extends View {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF frame = new RectF();

    private int cornerColor = Color.WHITE;
    private int topOffset;
    private int rectWidth = 1;
    private int rectHeight = 1;
    private int sideMargin;
    private int realRectHeight;
    private String description;
    private int cornerImageRes;
    private Bitmap cornerImage;
    private int imageLeft;
    private int imageTop;
    private int imageWidth;
    private int imageHeight;
    private boolean showError;
    private boolean preview;

    public RectView(Context context) {
        this(context, null);
    }

    public RectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskPaint.setColor(0x99000000);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
    }

    public void setMaskColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    public void setCornerColor(int color) {
        cornerColor = color;
        invalidate();
    }

    public void setTopOffset(int offset) {
        topOffset = offset;
        invalidate();
    }

    /** The tip under the frame, its text size in pixels and its colour. */
    public void setDescription(String text, int textSizePx, int color) {
        description = text;
        textPaint.setTextSize(textSizePx);
        textPaint.setColor(color);
        invalidate();
    }

    /** The frame's ratio (width : height) and the margin left and right of it, in pixels. */
    public void setRectSize(int width, int height, int sideMarginPx) {
        rectWidth = Math.max(1, width);
        rectHeight = Math.max(1, height);
        sideMargin = sideMarginPx;
        invalidate();
    }

    /** The card's photo spot: image, position and size in the frame's own units (see setRectSize). */
    public void setCornerImage(int resId, int left, int top, int width, int height) {
        if (resId != cornerImageRes) {
            cornerImageRes = resId;
            cornerImage = BitmapFactory.decodeResource(getResources(), resId);
        }
        imageLeft = left;
        imageTop = top;
        imageWidth = width;
        imageHeight = height;
        invalidate();
    }

    /** The height the camera's preview takes (the frame is centred in it); 0: the view's. */
    public void setRealRectHeight(int height) {
        realRectHeight = height;
        requestLayout();
        invalidate();
    }

    /** A shot that failed its check: the corners are drawn in red. */
    public void setShowError(boolean error) {
        showError = error;
        invalidate();
    }

    /** While a shot is shown for confirming, the tip is hidden. */
    public void setIsPreView(boolean isPreview) {
        preview = isPreview;
        invalidate();
    }

    public int getCropLeft() {
        layoutFrame();
        return Math.round(frame.left);
    }

    public int getCropTop() {
        layoutFrame();
        return Math.round(frame.top);
    }

    public int getCropWidth() {
        layoutFrame();
        return Math.round(frame.width());
    }

    public int getCropHeight() {
        layoutFrame();
        return Math.round(frame.height());
    }

    private void layoutFrame() {
        int areaHeight = realRectHeight > 0 ? realRectHeight : getHeight();
        float width = Math.max(0, getWidth() - 2 * sideMargin);
        float height = width * rectHeight / rectWidth;
        float left = (getWidth() - width) / 2f;
        float top = (areaHeight - height) / 2f + topOffset;
        frame.set(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutFrame();
        int areaHeight = realRectHeight > 0 ? realRectHeight : getHeight();

        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), areaHeight, Path.Direction.CW);
        maskPath.addRect(frame, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);

        cornerPaint.setColor(showError ? Color.RED : cornerColor);
        float arm = Math.min(frame.width(), frame.height()) / 8f;
        drawCorner(canvas, frame.left, frame.top, arm, arm);
        drawCorner(canvas, frame.right, frame.top, -arm, arm);
        drawCorner(canvas, frame.left, frame.bottom, arm, -arm);
        drawCorner(canvas, frame.right, frame.bottom, -arm, -arm);

        if (cornerImage != null) {
            float scale = frame.width() / rectWidth;
            RectF spot = new RectF(frame.left + imageLeft * scale, frame.top + imageTop * scale,
                    frame.left + (imageLeft + imageWidth) * scale, frame.top + (imageTop + imageHeight) * scale);
            canvas.drawBitmap(cornerImage, null, spot, null);
        }

        if (!preview && !TextUtils.isEmpty(description)) {
            Rect bounds = new Rect();
            textPaint.getTextBounds(description, 0, description.length(), bounds);
            canvas.drawText(description, frame.centerX(), frame.bottom + bounds.height() * 2f, textPaint);
        }
    }

    private void drawCorner(Canvas canvas, float x, float y, float dx, float dy) {
        canvas.drawLine(x, y, x + dx, y, cornerPaint);
        canvas.drawLine(x, y, x, y + dy, cornerPaint);
    }
}
