/*
 * Picasso transformation that copies the image into a new bitmap of the same size, draws a
 * half-transparent gray band across its bottom as tall as the overlay image, and draws the overlay
 * on that band at the left edge.
 */
package com.dalveren.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.squareup.picasso.Transformation;

public class OverlayTransformation implements Transformation {

    private int overlayResId;

    public OverlayTransformation(int overlayResId) {
        this.overlayResId = overlayResId;
    }

    private Bitmap drawOverlay(Bitmap map) {
        Bitmap bmOverlay = Bitmap.createBitmap(map.getWidth(), map.getHeight(), map.getConfig());
        Bitmap overlay = ResourceHelper.getBitmap(overlayResId);
        // With no overlay bitmap the input is returned unchanged and not recycled.
        if (overlay == null) {
            return map;
        }

        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(map, new Matrix(), null);

        // Bottom-aligns the overlay; e.g. a 200 px image and 40 px overlay put band and overlay at
        // y 160 to 200, while a taller overlay gives a negative top.
        float topLeft = map.getHeight() - overlay.getHeight();
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        // Set after the color so the gray is drawn at about half opacity.
        paint.setAlpha(128);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);

        // make a semi-transparent rectangle under the overlay
        canvas.drawRect(0, map.getHeight() - overlay.getHeight(),
                map.getWidth(),
                map.getHeight(), paint);
        canvas.drawBitmap(overlay, 0, topLeft, null);
        // Picasso expects the source to be recycled when a new bitmap is returned.
        map.recycle();
        return bmOverlay;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        return drawOverlay(bitmap);
    }

    @Override
    public String key() {
        // The resource id in the key keeps cached results apart per overlay.
        return "overlayTransform" + overlayResId;
    }
}
