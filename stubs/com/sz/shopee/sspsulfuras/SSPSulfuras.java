/*
 * Stand-in for the native image library "sspsulfuras" (not served): crop, fill, scale and compress of a
 * bitmap, done here with Android's Bitmap, Canvas and encoders. Each order answers a new bitmap (or the
 * encoded bytes); the input is left as it is. Orders before init or after release are refused.
 */
package com.sz.shopee.sspsulfuras;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class SSPSulfuras {

    private static final int QUALITY_STEP = 5;
    private static final int MIN_QUALITY = 10;

    private boolean initialized;

    public synchronized void init() {
        initialized = true;
    }

    public synchronized void release() {
        initialized = false;
    }

    public SSPSulfurasResult cropBitmap(SSPSulfurasCropInfo info) {
        SSPSulfurasResult refused = refuse(info == null ? null : info.imageData);
        if (refused != null) {
            return refused;
        }
        Bitmap source = info.imageData;
        if (info.cropWidth <= 0 || info.cropHeight <= 0 || info.cropX < 0 || info.cropY < 0
                || info.cropX + info.cropWidth > source.getWidth() || info.cropY + info.cropHeight > source.getHeight()) {
            return SSPSulfurasResult.error(SSPSulfurasResult.ERROR_INVALID_PARAM, "crop rect out of the image");
        }
        try {
            SSPSulfurasCropInfo out = new SSPSulfurasCropInfo();
            out.cropWidth = info.cropWidth;
            out.cropHeight = info.cropHeight;
            out.cropX = info.cropX;
            out.cropY = info.cropY;
            out.imageData = Bitmap.createBitmap(source, info.cropX, info.cropY, info.cropWidth, info.cropHeight);
            if (out.imageData == source) {
                out.imageData = source.copy(source.getConfig(), false);
            }
            SSPSulfurasResult result = new SSPSulfurasResult();
            result.cropInfo = out;
            return result;
        } catch (OutOfMemoryError e) {
            return SSPSulfurasResult.error(SSPSulfurasResult.ERROR_OUT_OF_MEMORY, "out of memory");
        }
    }

    public SSPSulfurasResult fillBitmap(SSPSulfurasFillInfo info) {
        SSPSulfurasResult refused = refuse(info == null ? null : info.imageData);
        if (refused != null) {
            return refused;
        }
        Bitmap source = info.imageData;
        if (info.fillWidth < source.getWidth() || info.fillHeight < source.getHeight() || info.fillX < 0 || info.fillY < 0
                || info.fillX + source.getWidth() > info.fillWidth || info.fillY + source.getHeight() > info.fillHeight) {
            return SSPSulfurasResult.error(SSPSulfurasResult.ERROR_INVALID_PARAM, "fill canvas does not hold the image");
        }
        try {
            Bitmap canvasBitmap = Bitmap.createBitmap(info.fillWidth, info.fillHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);
            canvas.drawColor(info.fillColor);
            canvas.drawBitmap(source, info.fillX, info.fillY, null);
            SSPSulfurasFillInfo out = new SSPSulfurasFillInfo();
            out.fillColor = info.fillColor;
            out.fillWidth = info.fillWidth;
            out.fillHeight = info.fillHeight;
            out.fillX = info.fillX;
            out.fillY = info.fillY;
            out.imageData = canvasBitmap;
            SSPSulfurasResult result = new SSPSulfurasResult();
            result.fillInfo = out;
            return result;
        } catch (OutOfMemoryError e) {
            return SSPSulfurasResult.error(SSPSulfurasResult.ERROR_OUT_OF_MEMORY, "out of memory");
        }
    }

    public SSPSulfurasResult scaleBitmap(SSPSulfurasScaleInfo info) {
        SSPSulfurasResult refused = refuse(info == null ? null : info.imageData);
        if (refused != null) {
            return refused;
        }
        if (info.destWidth <= 0 || info.destHeight <= 0) {
            return SSPSulfurasResult.error(SSPSulfurasResult.ERROR_INVALID_PARAM, "scale size is invalid");
        }
        try {
            Bitmap scaled = Bitmap.createBitmap(info.destWidth, info.destHeight, Bitmap.Config.ARGB_8888);
            Bitmap source = info.imageData;
            new Canvas(scaled).drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()),
                    new Rect(0, 0, info.destWidth, info.destHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
            SSPSulfurasScaleInfo out = new SSPSulfurasScaleInfo();
            out.destWidth = info.destWidth;
            out.destHeight = info.destHeight;
            out.imageData = scaled;
            SSPSulfurasResult result = new SSPSulfurasResult();
            result.scaleInfo = out;
            return result;
        } catch (OutOfMemoryError e) {
            return SSPSulfurasResult.error(SSPSulfurasResult.ERROR_OUT_OF_MEMORY, "out of memory");
        }
    }

    public SSPSulfurasResult compressBitmap(SSPSulfurasCompressInfo info) {
        SSPSulfurasResult refused = refuse(info == null ? null : info.imageData);
        if (refused != null) {
            return refused;
        }
        boolean png = info.imageType == 1;
        Bitmap.CompressFormat format = png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        int quality = info.quality <= 0 || info.quality > 100 ? 100 : info.quality;
        long limit = info.fileSize <= 0 ? Long.MAX_VALUE : info.fileSize;
        try {
            byte[] data = encode(info.imageData, format, quality);
            // Only JPEG gives up quality for size; a PNG is what it is.
            while (!png && info.mode == 1 && data.length > limit && quality > MIN_QUALITY) {
                quality = Math.max(MIN_QUALITY, quality - QUALITY_STEP);
                data = encode(info.imageData, format, quality);
            }
            if (data.length > limit) {
                return SSPSulfurasResult.error(SSPSulfurasResult.ERROR_FILE_TOO_LARGE,
                        "compressed size " + data.length + " exceeds " + limit);
            }
            SSPSulfurasCompressInfo out = new SSPSulfurasCompressInfo();
            out.imageType = png ? 1 : 2;
            out.quality = quality;
            out.fileSize = data.length;
            out.mode = info.mode;
            out.compressData = data;
            SSPSulfurasResult result = new SSPSulfurasResult();
            result.compressInfo = out;
            return result;
        } catch (OutOfMemoryError e) {
            return SSPSulfurasResult.error(SSPSulfurasResult.ERROR_OUT_OF_MEMORY, "out of memory");
        }
    }

    private static byte[] encode(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    private synchronized SSPSulfurasResult refuse(Bitmap image) {
        if (!initialized) {
            return SSPSulfurasResult.error(SSPSulfurasResult.ERROR_NOT_INITIALIZED, "sulfuras is not initialized");
        }
        if (image == null || image.isRecycled() || image.getWidth() <= 0 || image.getHeight() <= 0) {
            return SSPSulfurasResult.error(SSPSulfurasResult.ERROR_INVALID_PARAM, "image data is invalid");
        }
        return null;
    }
}
