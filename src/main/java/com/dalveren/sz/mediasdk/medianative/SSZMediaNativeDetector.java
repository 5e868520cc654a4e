/*
 * Runs a native frame detector as a single shared instance for the process. The static block loads
 * the native libraries only on API 21 and above, skipping two of them on x86 devices, and sets
 * isAvailable. When isAvailable is false, every method returns a default without touching native
 * code. Callers get the instance, set the model path, then call detectFrame for each frame; the
 * static release tears the singleton down so the next getInstance builds a fresh one.
 */
package com.dalveren.sz.mediasdk.medianative;

import android.os.Build;

import com.dalveren.sz.mediasdk.mediautils.utils.DeviceUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

public class SSZMediaNativeDetector {
    private long mNativeContext; // accessed by native methods
    /**
     * Static, so one load result governs every instance; only the static initializer writes it.
     */
    private static boolean isAvailable = false;

    private static volatile SSZMediaNativeDetector sInstance;
    public static final int FORMAT_GRAY = 0;
    public static final int FORMAT_RGBA = 1;
    public static final int FORMAT_RGB = 2;
    public static final int FORMAT_BGRA = 3;
    public static final int FORMAT_BGR = 4;
    public static final int FORMAT_NV21 = 5;
    public static final int FORMAT_NV12 = 6;

    static {
        if (Build.VERSION.SDK_INT >= 21) {
            if (!DeviceUtils.isx86Device()) {
                System.loadLibrary("MNN");
                System.loadLibrary("smm");
            }
            System.loadLibrary("mediadetect");

            isAvailable = true;
        }
    }

    private SSZMediaNativeDetector() {
        if (isAvailable) {
            nativeSetUp();
        }
    }

    /**
     * Double-checked locking on the class; because the field is volatile, other threads see the
     * instance only once it is fully built.
     */
    public static SSZMediaNativeDetector getInstance() {
        if (sInstance == null) {
            synchronized (SSZMediaNativeDetector.class) {
                if (sInstance == null) {
                    sInstance = new SSZMediaNativeDetector();
                }
            }
        }
        return sInstance;
    }

    public static synchronized void release() {
        if (sInstance == null) {
            return;
        }
        sInstance.releaseInternal();
        sInstance = null;
    }

    private void releaseInternal() {
        if (isAvailable) {
            nativeRelease();
        }
    }

    public int setupModelPath(String modelPath) {
        if (!isAvailable) {
            return 0;
        }
        return nativeSetModelPath(modelPath);
    }

    public float[] detectFrame(byte[] image, int imgHeight, int imgWidth, int format,
        int rotateDegree) {
        // A two-element array is returned even when the detector is unavailable, so callers always
        // get length 2, left at zeros in that case.
        float[] results = new float[2];
        if (!isAvailable) {
            return results;
        }
        // Only the native call is timed, in milliseconds, and the cost is logged at debug level.
        long start = System.currentTimeMillis();
        nativeProcess(image, imgHeight, imgWidth, format, rotateDegree, results);
        long dur = System.currentTimeMillis() - start;
        MediaLog.d("SSZMediaNativeDetector", "detectFrame cost:" + dur);
        return results;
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

    private native int nativeSetModelPath(String model_path);

    private native int nativeProcess(byte[] image, int imgHeight, int imgWidth, int format,
        int rotateDegree, float[] results);
}
