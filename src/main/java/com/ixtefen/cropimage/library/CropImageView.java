package com.ixtefen.cropimage.library;

import android.graphics.Bitmap;

/**
 * The crop library's image view. The app only supplies its images, through
 * {@link BitmapProvider}.
 */
public final class CropImageView {

    private CropImageView() {
    }

    /** Supplies the image to crop: whole, or sampled down to about the requested size. */
    public interface BitmapProvider {
        Bitmap getBitmap();

        Bitmap getSampledBitmap(int reqWidth, int reqHeight);

        boolean isCancelled();
    }
}
