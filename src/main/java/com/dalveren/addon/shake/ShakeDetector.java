package com.dalveren.addon.shake;

import android.content.Context;

import com.dalveren.addon.shake.proto.StartShakeDetectionRequest;

/**
 * Shake detector basic interface.
 */
public interface ShakeDetector {

  /**
   * Interface field, so it is computed when ShakeDetector itself is initialized.
   */
  boolean initialized = initialize();

  static boolean initialize() {
    // Reading INSTANCE forces ShakeDetectorHolder to initialize. The method always returns true.
    ShakeDetectorHolder holder = ShakeDetectorHolder.INSTANCE;
    return true;
  }

  /**
   * Starts shake detection with given sensitivity and callback
   *
   * @param data     data from JS containing desired sensitivity
   * @param callback callback for shake detection
   */
  boolean startDetection(StartShakeDetectionRequest data, ShakeCallback callback);

  /**
   * Stops shake detection
   */
  boolean stopDetection();

  interface ShakeCallback {

    void onShake();
  }

  interface ShakeDetectorFactory {

    ShakeDetector create(Context context);
  }

  @SuppressWarnings("unused")
  final class ShakeDetectorHolder {

    static final ShakeDetectorHolder INSTANCE = new ShakeDetectorHolder();

    private ShakeDetectorHolder() {
    }
  }
}
