/*
 * Runs native human segmentation as a single shared instance for the process, gated by
 * isAvailable. The static block sets that flag only on API 21 and above, after loading the native
 * libraries, two of which are skipped on x86. Callers get the instance, set the model path, size a
 * mask buffer from getMaskSize, then call humanSegment for each frame; release tears down the
 * native side and clears the singleton. When the feature is unavailable, each call returns 0,
 * false or nothing.
 */
package com.dalveren.sz.mediasdk.medianative;

import android.os.Build;

import com.dalveren.sz.mediasdk.mediautils.utils.DeviceUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.nio.ByteBuffer;

public class SSZMediaNativeHumanSegment {
    public static final String TAG = SSZMediaNativeHumanSegment.class.getSimpleName();
    /**
     * Constant false, passed to native as full_pic_size on every setModelPath call.
     */
    public static final boolean FULL_PIC_SIZE = false;
    private long mNativeContext; // accessed by native methods
    private static boolean isAvailable = false;

    private static volatile SSZMediaNativeHumanSegment sInstance;

    static {
        if (Build.VERSION.SDK_INT >= 21) {
            if (!DeviceUtils.isx86Device()) {
                System.loadLibrary("MNN");
                System.loadLibrary("smm");
            }
            System.loadLibrary("humansegment");

            isAvailable = true;
        }
    }

    private SSZMediaNativeHumanSegment() {
        if (isAvailable) {
            nativeSetUp();
        }
    }

    public static SSZMediaNativeHumanSegment getInstance() {
        if (sInstance == null) {
            synchronized (SSZMediaNativeHumanSegment.class) {
                if (sInstance == null) {
                    sInstance = new SSZMediaNativeHumanSegment();
                }
            }
        }
        return sInstance;
    }

    /**
     * Clears sInstance only if it still points to this object, so a newer instance created in the
     * meantime is left in place.
     */
    private void releaseInternal() {
        if (isAvailable) {
            nativeRelease();
        }
        MediaLog.d(TAG, "prepare release " + TAG);
        if (sInstance == this) {
            sInstance = null;
            MediaLog.d(TAG, "released " + TAG);
        }
    }

    /**
     * 配置module
     *
     * @param model_path
     */
    public int setModelPath(String model_path) {
        // Delegates with highQuality set to false.
        return setModelPath(model_path, false);
    }

    public int setModelPath(String model_path, boolean highQuality) {
        if (!isAvailable) {
            return 0;
        }
        return nativeSetModelPath(model_path, FULL_PIC_SIZE, highQuality);
    }

    /**
     * 获取mask大小
     */
    public int getMaskSize() {
        if (!isAvailable) {
            return 0;
        }
        return nativeGetMaskSize();
    }

    /**
     * 处理输入数据image，rotateDegree为需要旋转的角度，然后把结果放到mask中
     *
     * @param image 输入数据
     * @param width 输入图像宽
     * @param height 输入图像高
     * @param format 图像格式
     * @param rotateDegree 需要旋转的角度
     * @param mask 结果数据
     */
    public boolean humanSegment(byte[] image, int width, int height, int format,
        int rotateDegree, ByteBuffer mask) {
        if (!isAvailable) {
            return false;
        }
        return nativeProcess(image, width, height, format, rotateDegree, mask);
    }

    /**
     * 释放资源
     */
    public void release() {
        if (!isAvailable) {
            return;
        }
        // getInstance builds a new instance if none exists, so calling release with no live
        // singleton first sets one up natively and then releases it; the null check never
        // triggers.
        SSZMediaNativeHumanSegment instance = getInstance();
        if (instance == null) {
            return;
        }
        // Taking the class lock here keeps release from running at the same time as the locked
        // creation step in getInstance.
        synchronized (SSZMediaNativeHumanSegment.class) {
            instance.releaseInternal();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (isAvailable) {
                nativeRelease();
            }
        } finally {
            super.finalize();
        }
    }

    private native void nativeSetUp();

    private native void nativeRelease();

    private native int nativeSetModelPath(String model_path, boolean full_pic_size,
        boolean useFirstQuality);

    private native int nativeGetMaskSize();

    private native boolean nativeProcess(byte[] image, int imgHeight, int imgWidth, int format,
        int rotateDegree, ByteBuffer mask);
}
