package com.dalveren.sz.yasea.util;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.graphics.Bitmap;
import android.view.Surface;
import android.view.WindowManager;

import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.yasea.BuildConfig;

/**
 * Helpers shared by the push pipeline and its callers.
 */
public final class SSZCommonUtils {

    /** Short and long side of the push resolutions by index: 360p, 540p, 720p. */
    private static final int[] SHORT_SIDE = {360, 540, 720};
    private static final int[] LONG_SIDE = {640, 960, 1280};

    private SSZCommonUtils() {
    }

    private static int resolutionIndex(int index) {
        return index < 0 || index >= SHORT_SIDE.length ? 1 : index;
    }

    /** Width of the portrait push picture for a resolution index (unknown indexes give 540p). */
    public static int getWidthByResolutionIndex(int index) {
        return SHORT_SIDE[resolutionIndex(index)];
    }

    public static int getHeightByResolutionIndex(int index) {
        return LONG_SIDE[resolutionIndex(index)];
    }

    /** The display's rotation in degrees: 0, 90, 180 or 270. */
    public static int getMobileRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** The push SDK's version. */
    public static String getSDKVersionName(Context context) {
        return BuildConfig.VERSION_NAME;
    }

    /** Linear blend of x and y: x at a = 0, y at a = 1 (GLSL mix). */
    public static float mix(float x, float y, float a) {
        return x * (1 - a) + y * a;
    }

    /** Decodes a JPEG, turned by {@code rotation} degrees and mirrored if asked. */
    public static Bitmap toBitmap(byte[] data, int maxWidth, int maxHeight, int rotation, boolean mirror) {
        return BitmapUtils.toBitmap(data, maxWidth, maxHeight, rotation, mirror);
    }

    /**
     * The centred part of {@code bitmap} with the proportions of a view of {@code viewWidth} x
     * {@code viewHeight}; the bitmap itself when a size is unknown.
     */
    public static Bitmap cropBitmapByProportion(int viewWidth, int viewHeight, Bitmap bitmap) {
        if (bitmap == null || viewWidth <= 0 || viewHeight <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = (int) ((long) width * viewHeight / viewWidth);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * viewWidth / viewHeight);
        }
        if (cropWidth == width && cropHeight == height) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    /**
     * Bytes of a capture frame of the given pixel format (the capture kit's: 4 RGBA, 1 I420,
     * 8 NV12, 3 NV21): four a pixel for RGBA, one and a half for the YUV 4:2:0 layouts.
     */
    public static int getCountLengthByType(int width, int height, int format) {
        return format == 4 ? width * height * 4 : width * height * 3 / 2;
    }

    /** The encoder's colour format of a capture pixel format: I420 planar, NV12/NV21 semi-planar. */
    public static int convertFormartTypeToCodecFormatType(int format) {
        switch (format) {
            case 1:
                return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
            case 8:
            case 3:
                return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            default:
                return format;
        }
    }

    /** The capture pixel format for an encoder colour format: I420 for planar, NV12 for semi-planar, else RGBA. */
    public static int convertCodecFormatTypeToVideoFormat(int codecFormat) {
        switch (codecFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                return 1;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                return 8;
            default:
                return 4;
        }
    }
}
