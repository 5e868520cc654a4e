/*
 * Holds image-compression settings and hands them all to MediaCompressor.compressImage, which does
 * the actual work. The nested Builder creates one helper with the default values (720x960 bounds,
 * JPEG, ARGB_8888, quality 80) and writes its fields directly. build returns that same instance.
 * compress converts the file to a Uri and forwards every field.
 */
package com.dalveren.sz.drc.utils.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalveren.sz.drc.utils.MediaCompressor;

import java.io.File;

public class CompressHelper {
    // maximum width to scale the image to.
    private float maxWidth = 720.0f;
    // maximum height to scale the image to.
    private float maxHeight = 960.0f;
    // the compression format(JPEG, PNG).
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    // the pixel config.
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;
    // the compression level.
    private int quality = 80;
    // the destination directory to save the compressed file.
    private String cacheDir;

    private String namePrefix;
    private String nameSuffix;

    private Context context;

    private long targetSize = 0;

    /**
     * getCacheDir is called at once, so context must be non-null; the default output folder is a
     * "CompressHelper" subfolder of the app cache directory.
     */
    private CompressHelper(Context context) {
        this.context = context;
        this.cacheDir = context.getCacheDir().getPath() + File.separator + "CompressHelper";
    }

    public static class Builder {
        private CompressHelper helper;

        public Builder(Context context) {
            helper = new CompressHelper(context);
        }

        /**
         * Returns the instance the builder has been changing, not a copy, so setters called after
         * build still change the built helper.
         */
        public CompressHelper build() {
            return helper;
        }

        public Builder setCacheDir(final String cacheDir) {
            helper.cacheDir = cacheDir;
            return this;
        }

        public Builder setNameSuffix(final String nameSuffix) {
            helper.nameSuffix = nameSuffix;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            helper.maxHeight = maxHeight;
            return this;
        }

        public Builder setMaxWidth(float maxWidth) {
            helper.maxWidth = maxWidth;
            return this;
        }

        public Builder setQuality(int quality) {
            helper.quality = quality;
            return this;
        }
    }

    /**
     * The result comes from MediaCompressor; targetSize stays at 0 here because no setter changes
     * it.
     */
    public File compress(File imageFile) {
        return MediaCompressor.compressImage(context,
                Uri.fromFile(imageFile),
                maxWidth,
                maxHeight,
                format,
                config,
                quality,
                targetSize,
                cacheDir,
                namePrefix,
                nameSuffix);
    }
}
