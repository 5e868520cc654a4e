package com.dalveren.app.web.bridge.modules;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * The identity-card image for upload: as {@link ICImageModule}, but the picked image is answered
 * as a JPEG of at most {@value #MAX_SIDE} pixels on its long side. Made by {@link ICImageModule1_}.
 */
public class ICImageModule1 extends ICImageModule {

    static final int MAX_SIDE = 1280;
    static final int REQUEST_IMAGE_1 = 3703;

    @Override
    public String getBridgeName() {
        return "getICImage1";
    }

    @Override
    protected int requestCode() {
        return REQUEST_IMAGE_1;
    }

    @Override
    protected byte[] encode(byte[] image) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("Not an image");
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
