/*
 * Picasso transformation that center-crops a bitmap to a square and draws it as an anti-aliased
 * circle onto a new bitmap with the same config. key returns a fixed string, which Picasso puts in
 * its cache key, so every instance counts as the same transformation.
 */
package com.dalveren.sz.chatbot.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.dalveren.sz.chatbot.R;
import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {
    private Context context;

    public CircleTransform(Context context) {
        this.context = context;
        if (context != null) {
            context.getResources().getDimensionPixelOffset(R.dimen.avatar_stroke_width);
        }
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A 200x100 source gives size 100, x 50 and y 0, so the middle 100x100 square is kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap may return the source itself when the crop covers the whole image;
        // recycling only when the two differ keeps the bitmap that is still being drawn from.
        if (squaredBitmap != source) {
            source.recycle();
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // The circle has already been drawn into bitmap, so the square copy is no longer needed.
        squaredBitmap.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        return "chatbot_circle_header";
    }
}
