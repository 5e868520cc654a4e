/*
 * Java handle for a native traceroute object. The constructor creates it, each other call passes
 * the stored handle to a native method, and destroy frees it. The handle-using public methods are
 * synchronized and return early once the handle is 0, so none of them reaches native code after
 * destroy. startTraceroute hands the native run to a new thread and returns at once; that run's
 * result code is only logged.
 */
package com.dalveren.sszrtc.mtr;

import com.dalveren.sszrtc.utils.LogUtils2;

public final class MTR {

  private static final String TAG = "MTR";

  /**
   * 0 means there is no native object. It is volatile because runTraceroute reads it on its own
   * thread without taking the lock.
   */
  private volatile long mNativeRef;

  public MTR() {
    mNativeRef = nativeCreate();
  }

  public synchronized void destroy() {
    if (mNativeRef == 0L) {
      return;
    }
    LogUtils2.info(TAG, "destroy");
    nativeDestroy(mNativeRef);
    // Zeroing after the free turns every later call into a no-op.
    mNativeRef = 0L;
  }

  public synchronized String getVersion() {
    if (mNativeRef == 0L) {
      // Null signals that the native object is gone.
      return null;
    }
    return nativeGetVersion(mNativeRef);
  }

  public synchronized void init(MTRConfig config) {
    if (mNativeRef == 0L) {
      return;
    }
    LogUtils2.info(TAG, "init, config: " + config);
    nativeInit(mNativeRef, config);
  }

  public synchronized void setObserver(MTRObserver observer) {
    if (mNativeRef == 0L) {
      return;
    }
    nativeSetObserver(mNativeRef, observer);
  }

  public synchronized void startTraceroute(String hostname, int timeoutSec) {
    // Does no handle check itself; runTraceroute does that on the new thread, and each call starts
    // a separate thread.
    new Thread(() -> runTraceroute(hostname, timeoutSec)).start();
  }

  private void runTraceroute(String hostname, int timeoutSec) {
    if (mNativeRef == 0L) {
      return;
    }
    LogUtils2.info(TAG, "startTraceroute, hostname: " + hostname + ", timeoutSec: " + timeoutSec);
    int result = nativeStartTraceroute(mNativeRef, hostname, timeoutSec);
    LogUtils2.debug(TAG, "MRT thread quited, res: " + result);
  }

  public synchronized void stopTraceroute() {
    if (mNativeRef == 0L) {
      return;
    }
    LogUtils2.info(TAG, "stopTraceroute");
    nativeStopTraceroute(mNativeRef);
  }

  private static native long nativeCreate();

  private static native void nativeDestroy(long ref);

  private static native String nativeGetVersion(long ref);

  private static native void nativeInit(long ref, MTRConfig config);

  private static native void nativeSetObserver(long ref, MTRObserver callback);

  private static native int nativeStartTraceroute(long ref, String hostname, int timeout);

  private static native void nativeStopTraceroute(long ref);
}
