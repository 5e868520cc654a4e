package com.dalveren.app.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs an image, for pictures shown behind a mask (an unknown QR
 * code in a chat image) until the user chooses to open them: the picture is scaled down by
 * {@link #SCALE} with filtering and back up to its size, which leaves only its colours.
 */
public class BlurTransformation implements Transformation {

    static final int SCALE = 16;

    private final Context context;

    public BlurTransformation(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / SCALE),
                Math.max(1, height / SCALE), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, width, height, true);
        if (small != source && small != blurred) {
            small.recycle();
        }
        if (blurred != source) {
            source.recycle();
        }
        return blurred;
    }

    @Override
    public String key() {
        return "blur(" + SCALE + ")";
    }
}
