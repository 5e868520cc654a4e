package com.dalveren.react.sdk.view.boundbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * Holds the page's image (its child) and draws the search's bound box over it. The box is given in
 * the image's pixels; the image is shown whole and centred (contain), so the box is scaled and
 * moved the same way. Without an image size the box is in DIP from the view's top left.
 */
public class ImageBoundBoxView extends ReactViewGroup {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF drawn = new RectF();
    private float[] box;
    private int imageWidth;
    private int imageHeight;

    public ImageBoundBoxView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(PixelUtil.toPixelFromDIP(2f));
        setWillNotDraw(false);
    }

    /** left, top, right, bottom; anything but four numbers hides the box. */
    public void setBoundBox(float[] box) {
        this.box = box != null && box.length == 4 ? box : null;
        invalidate();
    }

    public void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (box == null) {
            return;
        }
        if (imageWidth > 0 && imageHeight > 0) {
            float scale = Math.min(getWidth() / (float) imageWidth, getHeight() / (float) imageHeight);
            float dx = (getWidth() - imageWidth * scale) / 2f;
            float dy = (getHeight() - imageHeight * scale) / 2f;
            drawn.set(dx + box[0] * scale, dy + box[1] * scale, dx + box[2] * scale, dy + box[3] * scale);
        } else {
            drawn.set(PixelUtil.toPixelFromDIP(box[0]), PixelUtil.toPixelFromDIP(box[1]),
                    PixelUtil.toPixelFromDIP(box[2]), PixelUtil.toPixelFromDIP(box[3]));
        }
        canvas.drawRect(drawn, paint);
    }
}
