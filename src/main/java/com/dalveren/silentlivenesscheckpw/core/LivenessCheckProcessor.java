/*
 * Feeds camera frames into a native liveness engine after running a Java-side face detector on
 * them. A static block tries to load the native library and records the outcome in
 * mLoadStaticLibSuccess, which the constructor and receiveFrames check before doing any work. The
 * constructor reads optional model paths from a JSON config, creates the native instance with a
 * fresh UUID, then loads the face-detection models. When those models loaded, each receiveFrames
 * call converts a YUV frame to a bitmap, detects faces, stores the bitmap and timestamp in the
 * shared FrameBank and hands the faces to native code, which the getters then query directly.
 */
package com.dalveren.silentlivenesscheckpw.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.util.SparseArray;

import com.dalveren.app.asm.fix.loadlibrary.c;
import com.dalveren.iv.inhousefacedetection.Face;
import com.dalveren.iv.inhousefacedetection.IVInhouseFaceDetection;
import com.dalveren.silentlivenesscheckpw.LivenessCheckListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LivenessCheckProcessor {

  /**
   * Stays true unless the static load attempt fails; once false, the constructor skips all setup
   * and receiveFrames ignores every frame.
   */
  public static boolean mLoadStaticLibSuccess = true;

  static {
    // Only UnsatisfiedLinkError and Exception are caught here; any other error rethrown by
    // loadLibrary escapes class initialization.
    try {
      loadLibrary(com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d(""));
    } catch (UnsatisfiedLinkError | Exception e) {
      mLoadStaticLibSuccess = false;
    }
  }
  private final FrameBank mFrameBank;
  private LivenessCheckListener checkListener;
  private final Context mContext;
  private IVInhouseFaceDetection mIVInhouseFaceDetection;
  /**
   * False when the library failed to load or loadModels reported failure; receiveFrames then sends
   * native code an empty face set instead of detecting.
   */
  private boolean isIfdModelLoadSuccess;

  private long nativePointer = 0L;

  public LivenessCheckProcessor(String configJson, FrameBank frameBank, Context ctx)
      throws JSONException {
    mFrameBank = frameBank;
    mContext = ctx;
    // Returning here means neither the detector nor the native instance is created, so
    // mIVInhouseFaceDetection stays null.
    if (!mLoadStaticLibSuccess) {
      return;
    }
    String uuid = generateUUID();
    String modelDir = "";
    String maskModelPath = "";
    String insightModelPath = "";
    String learningModelPath = "";
    String eulerModelPath = "";
    String alignModelPath = "";
    String ifdModelPath = "";
    // Each key is optional; an absent key leaves its path as the empty string.
    if (configJson != null && !configJson.isEmpty()) {
      JSONObject configObj;
      try {
        configObj = new JSONObject(configJson);
        if (configObj.has(
            com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d("")
        )) {
          modelDir = configObj
              .getString(com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d(""));
        }
        if (configObj.has(
            com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d(""))
        ) {
          maskModelPath = configObj
              .getString(com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d(""));
        }
        if (configObj.has(
            com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d(""))
        ) {
          insightModelPath = configObj
              .getString(com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d(""));
        }
        if (configObj.has(
            com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d(""))
        ) {
          learningModelPath = configObj
              .getString(com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d(""));
        }
        if (configObj.has(
            com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d(""))
        ) {
          eulerModelPath = configObj
              .getString(com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d(""));
        }
        if (configObj.has(
            com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d(""))
        ) {
          alignModelPath = configObj
              .getString(com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d(""));
        }
        if (configObj.has(
            com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d(""))
        ) {
          ifdModelPath = configObj
              .getString(com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d(""));
        }
      } catch (JSONException e) {
        // malformed config: keep the values read so far
      }
    }

    // Called even when parsing failed or configJson is null; native code gets the raw config plus
    // whichever paths were found.
    nativeCreateInstance(ctx, configJson,
        uuid, modelDir, maskModelPath, insightModelPath,
        learningModelPath, eulerModelPath, alignModelPath, ifdModelPath
    );

    //load Ifd model
    mIVInhouseFaceDetection = new IVInhouseFaceDetection(ctx, configJson);
    // Only the boolean result of loadModels is kept; the array is not read afterwards.
    long[] exeInfo = new long[2];
    isIfdModelLoadSuccess = mIVInhouseFaceDetection.loadModels(exeInfo);
  }


  @SuppressLint("LogNotTimber")
  public static void loadLibrary(final String name) {
    // If the system loader throws, c.a() decides whether c.b(name) is called instead or the
    // original throwable is rethrown.
    try {
      System.loadLibrary(name);
    } catch (Throwable e) {
      if (c.a()) {
        c.b(name);
      } else {
        throw e;
      }
    }
  }

  /**
   * Returns null when the file does not exist or opening it throws; BitmapFactory also returns
   * null for data it cannot decode. The stream is closed on every path.
   */
  public static Bitmap loadBitmapFromCache(File cacheDir, String imgName) {
    File target = new File(cacheDir, imgName);
    if (!target.exists()) {
      return null;
    }
    FileInputStream fileInputStream = null;
    try {
      fileInputStream = new FileInputStream(target);
      return BitmapFactory.decodeStream(fileInputStream);
    } catch (IOException e) {
      // unreadable file: fall through and return null
    } finally {
      if (fileInputStream != null) {
        try {
          fileInputStream.close();
        } catch (IOException e) {
          // ignore close failure
        }
      }
    }
    return null;
  }

  private void logMemory() {
    // Stays -1 unless the storage state matches the expected value; otherwise free bytes =
    // available blocks × block size, e.g. 1,000 × 4,096 = 4,096,000.
    long sdMemoryLeft = -1;
    if (Environment.getExternalStorageState()
        .equals(
            com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d("")
        )) {
      File sdcardDir = Environment.getExternalStorageDirectory();
      StatFs sf = new StatFs(sdcardDir.getPath());
      long blockSize = sf.getBlockSizeLong();
      long availCount = sf.getAvailableBlocksLong();
      sdMemoryLeft = availCount * blockSize;
      a_2.a(sdMemoryLeft);
    } else {
      Environment.getExternalStorageState();
    }

    // 获得sdcard上 所有空间大小
    long sdAllSize = -1;
    // Same state check as above, but using the total block count, so the product is the volume's
    // full capacity rather than its free space.
    if (Environment.getExternalStorageState()
        .equals(
            com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d("")
        )) {
      File sdcardDir = Environment.getExternalStorageDirectory();
      StatFs sf = new StatFs(sdcardDir.getPath());
      long blockSize = sf.getBlockSizeLong();
      long allCount = sf.getBlockCountLong();
      sdAllSize = allCount * blockSize;
      a_2.a(sdAllSize);
    } else {
      Environment.getExternalStorageState();
    }
    ActivityManager activityManager = (ActivityManager) mContext
        .getSystemService(com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d(""));
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memoryInfo);
    // Despite its name, this holds MemoryInfo.totalMem, the device's total RAM in bytes.
    long blockSize = memoryInfo.totalMem;
    a_2.a(blockSize);
    com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d("");
    com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d("");
    com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d("");
    com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d("");
    com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d("");
    com.dalveren.sz.mediasdk.ui.view.edit.sticker.a_2.d("");
  }

  public void receiveFrames(byte[] clipData, int width, int height, int rotation,
      long streamTimeStamp) {
    if (!mLoadStaticLibSuccess) {
      return;
    }
    if (isIfdModelLoadSuccess) {
      // The frame bank receives this frame's timestamp and bitmap before the detected faces reach
      // native code.
      mFrameBank.setFrameTimeStamp(streamTimeStamp);
      Bitmap ifdBitmap = mIVInhouseFaceDetection.convertYuvToBitmap(clipData, width, height, rotation);
      SparseArray<Face> ifdBitmapFaces = mIVInhouseFaceDetection.detect(ifdBitmap);
      mFrameBank.setFrame(ifdBitmap);
      nativeReceiveDetection(ifdBitmapFaces);
    } else {
      // Without loaded models, native code still gets one call per frame, with an empty face set.
      nativeReceiveDetection(new SparseArray<>());
    }
  }

  /**
   * A random version-4 UUID in its 36-character text form, passed to native code at creation;
   * getUuid reads the value back from native code, not from here.
   */
  private String generateUUID() {
    UUID id = UUID.randomUUID();
    return id.toString();
  }

  public void release() {}

  public void stop() {}

  public void setCheckListener(LivenessCheckListener listener) {
    this.checkListener = listener;
  }

  public Face getProminentFace() {
    return nativeGetCurrentProminentFace();
  }

  @Override
  public void finalize() {
    // Runs on garbage collection and hands nativePointer to native code for teardown.
    nativeDestroyInstance(nativePointer);
  }

  public String getFaceFilePath(int id) {
    return nativeGetFaceFilePath(id);
  }

  public String getUuid() {
    return nativeGetUuid();
  }

  /**
   * Model paths are passed positionally, in the order they are read from the config.
   */
  private native void nativeCreateInstance(Context ctx, String configJson,
      String uuid, String modelPath, String maskModelPath, String insightModelPath,
      String learningModelPath, String eulerModelPath, String alignModelPath, String ifdModelPath);

  private native void nativeDestroyInstance(long instance);

  private native void nativeReceiveDetection(SparseArray<Face> faces);

  private native Face nativeGetCurrentProminentFace();

  private native String nativeGetFaceFilePath(int option);

  private native String nativeGetUuid();
}
