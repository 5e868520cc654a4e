package com.dalveren.app.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dalveren.app.application.ShopeeApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes, scales, compresses and saves the pictures the app uploads (chat images, product photos,
 * avatars). Decoding samples large pictures down so that no more pixels than needed are loaded.
 */
public class ImageProcessor {
    private static final ImageProcessor INSTANCE = new ImageProcessor();

    /** The pixel size of a picture, read without decoding it. */
    public static class ImageSize {
        public final int width;
        public final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static ImageProcessor getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return ShopeeApplication.getAppContext();
    }

    public static String getImageDirectory() {
        return BBPathManager.getInstance().getImageDir();
    }

    public static ImageSize decodeImageSize(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return new ImageSize(0, 0);
        }
        return new ImageSize(options.outWidth, options.outHeight);
    }

    /** The picture at the uri, sampled down by powers of two to at least the given size; null if unreadable. */
    public Bitmap decodeFromUri(Uri uri, int maxWidth, int maxHeight) {
        ImageSize size = decodeImageSize(uri);
        if (size.width <= 0 || size.height <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (size.width / (options.inSampleSize * 2) >= maxWidth && size.height / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = context().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The picture decoded and scaled to fit within the size. */
    public Bitmap decodeBitmap(Uri uri, int maxWidth, int maxHeight) {
        Bitmap decoded = decodeFromUri(uri, maxWidth, maxHeight);
        return decoded == null ? null : resizeBitmap(decoded, maxWidth, maxHeight);
    }

    public Bitmap loadScaledBitmap(Uri uri, int width, int height) {
        return decodeBitmap(uri, width, height);
    }

    /** Scaled down (never up) to fit within the size, keeping its proportions. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float ratio = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (ratio >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }

    public static Bitmap scale(Bitmap bitmap, int maxWidth, int maxHeight) {
        return resizeBitmap(bitmap, maxWidth, maxHeight);
    }

    /** Scaled to cover the size and cut to it around the centre. */
    public static Bitmap scaleCenterCrop(Bitmap bitmap, int width, int height) {
        float ratio = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int scaledWidth = Math.max(width, Math.round(bitmap.getWidth() * ratio));
        int scaledHeight = Math.max(height, Math.round(bitmap.getHeight() * ratio));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        return Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2, width, height);
    }

    public static Bitmap scaleCenter(Bitmap bitmap, int width, int height) {
        return scaleCenterCrop(bitmap, width, height);
    }

    /** JPEG bytes of the picture at the quality (0-100). */
    public byte[] compressToBytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    public byte[] compressToJpegBytes(Bitmap bitmap, int quality) {
        return compressToBytes(bitmap, quality);
    }

    public byte[] compressBitmap(Bitmap bitmap, int quality) {
        return compressToBytes(bitmap, quality);
    }

    public byte[] compress(Bitmap bitmap, int quality) {
        return compressToBytes(bitmap, quality);
    }

    /** Saves the picture as JPEG in the image folder; returns its path, or null if it could not be written. */
    public String saveBitmap(Bitmap bitmap, String fileName) {
        File file = new File(getImageDirectory(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(compressToBytes(bitmap, 90));
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
