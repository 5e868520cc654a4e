/*
 * Holds image compression settings, with defaults of JPEG at quality 80 in a CompressHelper cache
 * subdirectory, and passes them to ImageCompressor.compressImage for a single file.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class CompressHelper {

    private Context context;
    private String destDir;
    private String fileName;
    private String prefix;
    /**
     * Defaults to 0, which compressImage treats as unset and resolves from the compress config or
     * its 800 fallback.
     */
    private float maxSize;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;
    private int quality = 80;

    public File compressFile(File file) {
        return ImageCompressor.compressImage(context, Uri.fromFile(file), format, config, quality, maxSize, destDir, prefix, fileName);
    }

    private CompressHelper(Context context) {
        this.context = context;
        // Default output directory under the app cache; Builder.setDestDir replaces it.
        this.destDir = new StringBuilder(context.getCacheDir().getPath()).append(File.separator).append("CompressHelper").toString();
    }

    /**
     * Each setter changes the one helper created in the constructor, and build returns that same
     * instance, so calling a setter after build still changes the built helper.
     */
    public static class Builder {
        private CompressHelper helper;

        public Builder(Context context) {
            helper = new CompressHelper(context);
        }

        public CompressHelper build() {
            return helper;
        }

        public Builder setFormat(Bitmap.CompressFormat format) {
            helper.format = format;
            return this;
        }

        public Builder setDestDir(String destDir) {
            helper.destDir = destDir;
            return this;
        }

        public Builder setFileName(String fileName) {
            helper.fileName = fileName;
            return this;
        }

        public Builder setMaxSize(float maxSize) {
            helper.maxSize = maxSize;
            return this;
        }

        public Builder setQuality(int quality) {
            helper.quality = quality;
            return this;
        }
    }

}
