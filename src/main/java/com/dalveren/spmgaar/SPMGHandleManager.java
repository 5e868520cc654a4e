/*
 * Bridges Java to a native face-detection and effect-rendering engine: loadLibrary loads four
 * shared libraries in a fixed order, and each public method then forwards its arguments to a
 * private native method and returns the native int status unchanged. The static start, close and
 * setLogCallback act on the engine as a whole, while the instance methods act through this object.
 * queryDetectResult is the only method with Java logic: it has the native side fill a flat float
 * array and unpacks it into face records.
 */
package com.dalveren.spmgaar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

import com.dalveren.app.asm.fix.loadlibrary.LibraryLoadFallback;

import java.nio.ByteBuffer;

@Keep
public final class SPMGHandleManager {

    private static final String LOG_TAG = "SPMG-AAR";

    private long mSPMGHandle;
    private AssetManager mAssetManager;

    /**
     * Any Throwable from System.loadLibrary, UnsatisfiedLinkError included, is caught. When
     * LibraryLoadFallback reports that it is enabled, the same name goes to its load method;
     * otherwise the original error is rethrown unchanged.
     */
    @SuppressLint("LogNotTimber")
    public static void loadLibraryCompat(String lib) {
        try {
            System.loadLibrary(lib);
        } catch (Throwable e) {
            if (LibraryLoadFallback.isEnabled()) {
                LibraryLoadFallback.load(lib);
            } else {
                throw e;
            }
        }
    }

    /**
     * Libraries load in the listed order, euler first and spmgaar last. If one throws, the call
     * stops there and the later ones are not loaded. The native methods below fail until the
     * library that provides them has been loaded.
     */
    public static void loadLibrary() {
        loadLibraryCompat("euler");
        loadLibraryCompat("SNNEngine");
        loadLibraryCompat("SPMagicSDK");
        loadLibraryCompat("spmgaar");
    }

    private native int setDeviceinfoNative(String deviceInfo);

    private native int createHandleNative();

    private native int initHandleNative();

    private native int updateParameterNative(SPMGParameter[] params, int size);

    private native int commitDetectionWithBufferNative(
            ByteBuffer buf, int width, int height, int rotation, int fmt, int flags);

    private native int commitRenderWithBufferNative(
            ByteBuffer bu, int width, int height, int rotation, int fmt, int flags);

    private native int commitRenderWithTextureNative(
            int texture, int width, int height, int fmt, int flags);

    private native int doRenderNative(double sec);

    private native int SyncDetectNative();

    private native int loadMagicNative(String fileName);

    private native int setMagicNative(String prefix);

    private native int unloadMagicNative(String fileName);

    private native int getMagicAbilitysNative(String fileName, SPMGAbilitys abilitys);

    private native int enabledMagicAbilitysNative(
            String fileName, SPMGAbilitys abilitys, boolean enable);

    private native void setGeneralCallbackNative(SPMGGeneralCallback callback);

    private native int beginRecordNative(int flags);

    private native int endRecordNative();

    private static native void setLogCallbackNative(SPMGLogCallback callback);

    private static native int startNative(int logLevel);

    private static native int closeNative();

    private native int pauseNative();

    private native int resumeNative();

    private native int resizeNative(float x, float y, float width, float height);

    private native int setCacheSizeLimitNative(float sizeInMB);

    private native int deinitHandleNative();

    private native int setAlgorithmConfigNative(String config, int value);

    private native int queryDetectResultNative(float[] buffer);

    public SPMGHandleManager(Context context) {
        this.mAssetManager = context.getAssets();
        this.mSPMGHandle = 0;
    }

    public static void setLogCallback(SPMGLogCallback callback) {
        setLogCallbackNative(callback);
    }

    /**
     * The native return value is discarded, so callers of start and close cannot see whether
     * either call succeeded.
     */
    public static void start(int param) {
        startNative(param);
    }

    public static void close() {
        closeNative();
    }

    public int createHandle() {
        return createHandleNative();
    }

    public int deinitHandle() {
        return deinitHandleNative();
    }

    public int resize(float x, float y, float width, float height) {
        return this.resizeNative(x, y, width, height);
    }

    public int setCacheSizeLimit(float sizeInMB) {
        return this.setCacheSizeLimitNative(sizeInMB);
    }

    public int setDeviceinfo(String deviceInfo) {
        return setDeviceinfoNative(deviceInfo);
    }

    /**
     * The count comes from params.length, so a null array throws NullPointerException before the
     * native call is made.
     */
    public int updateParameter(SPMGParameter[] params) {
        return updateParameterNative(params, params.length);
    }

    public int commitDetectionWithBuffer(
            ByteBuffer buf, int width, int height, int rotation, int fmt, int flags) {
        return commitDetectionWithBufferNative(buf, width, height, rotation, fmt, flags);
    }

    public int commitRenderWithBuffer(
            ByteBuffer bu, int width, int height, int rotation, int fmt, int flags) {
        return commitRenderWithBufferNative(bu, width, height, rotation, fmt, flags);
    }

    public int commitRenderWithTexture(int texture, int width, int height, int fmt, int flags) {
        return commitRenderWithTextureNative(texture, width, height, fmt, flags);
    }

    public int SyncDetect() {
        return SyncDetectNative();
    }

    public int loadMagic(String fileName) {
        return loadMagicNative(fileName);
    }

    public int setMagic(String prefix) {
        return setMagicNative(prefix);
    }

    public int unloadMagic(String fileName) {
        return unloadMagicNative(fileName);
    }

    public int getMagicAbilitys(String fileName, SPMGAbilitys abilitys) {
        return getMagicAbilitysNative(fileName, abilitys);
    }

    public int enabledMagicAbilitys(String fileName, SPMGAbilitys abilitys, boolean enable) {
        return enabledMagicAbilitysNative(fileName, abilitys, enable);
    }

    public int beginRecord(int flags) {
        return beginRecordNative(flags);
    }

    public int endRecord() {
        return endRecordNative();
    }

    public int initHandle() {
        return initHandleNative();
    }

    public int pause() {
        return pauseNative();
    }

    public int resume() {
        return resumeNative();
    }

    public int doRender(double sec) {
        return doRenderNative(sec);
    }

    public void setGeneralCallback(SPMGGeneralCallback callback) {
        setGeneralCallbackNative(callback);
    }

    public int setAlgorithmConfig(String config, int value) {
        return setAlgorithmConfigNative(config, value);
    }

    /**
     * Has the native side fill a 3000-float array and unpacks it into result only when the return
     * is non-negative. A negative return leaves result untouched and is passed back as is.
     */
    public int queryDetectResult(SPMGDetectResult result) {
        int ret;
        // Each face takes 619 floats: 5 for rectangle and score, 260 key points, 130 visibility
        // values, 7 pose and position values, 1 id, 128 mouth points and 2 × 44 eye points. With
        // the leading count the array fits four faces, since 1 + 4 × 619 = 2477, while five would
        // need 3096.
        int len = 3000;
        float[] buffer = new float[len];
        ret = queryDetectResultNative(buffer);

        if (ret >= 0) {
            // The count arrives as a float and is truncated to int. When it is 0 or less,
            // result.faces keeps whatever array it held before.
            result.faceCount = (int) buffer[0];
            // k is the read cursor into buffer and starts just after the count. It advances by one
            // per field, so the assignment order below must match the native layout exactly.
            int k = 1;
            if (result.faceCount > 0) {
                result.faces = new SPMGDetectFace[result.faceCount];
                for (int i = 0; i < result.faceCount; i++) {
                    SPMGDetectFace face = new SPMGDetectFace();
                    result.faces[i] = face;

                    face.rectLeft = buffer[k++];
                    face.rectTop = buffer[k++];
                    face.rectRight = buffer[k++];
                    face.rectBottom = buffer[k++];
                    face.score = buffer[k++];
                    // Values are copied into the face's existing arrays, so SPMGDetectFace must
                    // supply face_kp, visibility, mouthkp, eyelkp and eyerkp with at least 260,
                    // 130, 128, 44 and 44 entries.
                    for (int j = 0; j < 260; j++) {
                        face.face_kp[j] = buffer[k++];
                    }
                    for (int j = 0; j < 130; j++) {
                        face.visibility[j] = buffer[k++];
                    }
                    face.yaw = buffer[k++];
                    face.pitch = buffer[k++];
                    face.poll = buffer[k++];
                    face.x = buffer[k++];
                    face.y = buffer[k++];
                    face.z = buffer[k++];
                    face.eyedist = buffer[k++];
                    face.faceid = (int) buffer[k++];
                    for (int j = 0; j < 128; j++) {
                        face.mouthkp[j] = buffer[k++];
                    }
                    for (int j = 0; j < 44; j++) {
                        face.eyelkp[j] = buffer[k++];
                    }
                    for (int j = 0; j < 44; j++) {
                        face.eyerkp[j] = buffer[k++];
                    }
                }
            }
        }
        return ret;
    }
}
