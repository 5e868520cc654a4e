/*
 * Receives RTC and publish-state events on any thread and hands them to one local, one remote and
 * one publish listener, always delivering through the main-thread Handler. Every callback follows
 * the same path. The public method captures its arguments in a lambda, and dispatch routes it
 * through the optional worker Handler. The worker, or the caller, then posts it to the main
 * Looper, where a private notify or dispatch method calls the listener. The listener fields are
 * never null, because the setters install no-op defaults for null. The volatile connected flag is
 * updated on the caller's thread before the event is queued.
 */
package com.dalveren.sszrtc.utils.dispatchers;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sszrtc.interfaces.LocalEventListener;
import com.dalveren.sszrtc.interfaces.PublishStateListener;
import com.dalveren.sszrtc.interfaces.RemoteEventListener;
import com.dalveren.sszrtc.interfaces.RtcEventListener;
import com.dalveren.sszrtc.monitor.stats.LocalAudioStats;
import com.dalveren.sszrtc.monitor.stats.LocalVideoStats;
import com.dalveren.sszrtc.monitor.stats.RemoteAudioStats;
import com.dalveren.sszrtc.monitor.stats.RemoteVideoStats;
import com.dalveren.sszrtc.monitor.stats.RtcStats;
import com.dalveren.sszrtc.utils.LogUtils2;
import com.dalveren.sszrtc.utils.interfaces.DefaultLocalEventListener;
import com.dalveren.sszrtc.utils.interfaces.DefaultPublishStreamListener;
import com.dalveren.sszrtc.utils.interfaces.DefaultRemoteEventListener;

import okhttp3.Response;

/*
 * This dispatcher guarantees that all callbacks are dispatched to main thread.
 */
public final class MainThreadDispatcher
    implements RtcEventListener, PublishStateListener {

  private static final String TAG = "MainDispatcher";

  /**
   * Bound to the main Looper. Posting is asynchronous, so listeners run later even when the event
   * is raised on the main thread itself.
   */
  private final Handler mainHandler;
  /**
   * Read when the queued runnable runs, not when the event is raised. Swapping the listener in
   * between therefore makes the new one receive events that are already queued.
   */
  private LocalEventListener localListener;
  private RemoteEventListener remoteListener;
  private PublishStateListener publishListener;

  /**
   * Volatile because it is written on whichever thread raises an event and read through
   * isConnected from any thread.
   */
  private volatile boolean connected;
  /**
   * Optional; while it is null, events go straight from the caller to the main queue.
   */
  private Handler workerHandler;

  public MainThreadDispatcher() {
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.localListener = new DefaultLocalEventListener();
    this.remoteListener = new DefaultRemoteEventListener();
    this.publishListener = new DefaultPublishStreamListener();

    // Only clears the connected flag, since the defaults were just installed.
    this.reset(false);
  }

  public void setWorkerHandler(Handler handler) {
    workerHandler = handler;
  }

  public void postToMainHandler(Runnable r) {
    mainHandler.post(r);
  }

  public void setLocalListener(LocalEventListener listener) {
    // Null restores the no-op default rather than storing null, which keeps the notify methods
    // free of null checks.
    if (listener != null) {
      localListener = listener;
    } else {
      localListener = new DefaultLocalEventListener();
    }
  }

  public void setRemoteListener(RemoteEventListener listener) {
    if (listener != null) {
      remoteListener = listener;
    } else {
      remoteListener = new DefaultRemoteEventListener();
    }
  }

  public void setPublishListener(PublishStateListener listener) {
    if (listener != null) {
      publishListener = listener;
    } else {
      publishListener = new DefaultPublishStreamListener();
    }
  }

  /**
   * reset(false) only marks the dispatcher disconnected. reset(true) also drops all three
   * listeners back to their defaults, so later events reach no caller-supplied listener.
   */
  public void reset(boolean all) {
    connected = false;
    if (all) {
      setLocalListener(null);
      setRemoteListener(null);
      setPublishListener(null);
    }
  }

  private void dispatch(Runnable r) {
    // Makes two hops: first onto the worker thread, then onto the main thread. Each Handler queue
    // is FIFO, so events raised from one thread reach listeners in the order raised, as long as
    // workerHandler stays the same.
    runOnWorker(() -> postToMainThread(r));
  }

  private void runOnWorker(Runnable r) {
    if (workerHandler != null) {
      // On the worker thread itself, the runnable runs inline instead of being posted back to the
      // same queue. Either way, its only work is the post to the main thread.
      if (workerHandler.getLooper().getThread() != Thread.currentThread()) {
        workerHandler.post(r);
      } else {
        r.run();
      }
    } else {
      r.run();
    }
  }

  private void postToMainThread(Runnable r) {
    postToMainHandler(r);
  }

  public boolean isConnected() {
    return connected;
  }

  @Override
  public void onConnectionError(int code, Throwable e, Response response) {
    // Cleared before the callback is queued, so isConnected already reports false when the
    // listener is notified. For example, when raised on a network thread with a worker set, the
    // event is posted to the worker, which posts to main, where localListener.onConnectionError
    // runs.
    connected = false;

    dispatch(() -> notifyConnectionError(code, e, response));
  }

  private void notifyConnectionError(int code, Throwable e, Response response) {
    localListener.onConnectionError(code, e, response);
  }

  @Override
  public void onLocalAudioError(int code, Throwable e) {
    dispatch(() -> notifyLocalAudioError(code, e));
  }

  private void notifyLocalAudioError(int code, Throwable e) {
    localListener.onLocalAudioError(code, e);
  }

  @Override
  public void onLocalAudioStats(LocalAudioStats state) {
    dispatch(() -> notifyLocalAudioStats(state));
  }

  private void notifyLocalAudioStats(LocalAudioStats state) {
    localListener.onLocalAudioStats(state);
  }

  @Override
  public void onLocalAudioVolume(float volume) {
    dispatch(() -> notifyLocalAudioVolume(volume));
  }

  private void notifyLocalAudioVolume(float volume) {
    localListener.onLocalAudioVolume(volume);
  }

  @Override
  public void onLocalNetworkQuality(String upLink, String downLink) {
    dispatch(() -> notifyLocalNetworkQuality(upLink, downLink));
  }

  private void notifyLocalNetworkQuality(String upLink, String downLink) {
    localListener.onLocalNetworkQuality(upLink, downLink);
  }

  @Override
  public void onLocalUserEvent(int event) {
    // Events 1 and 3 mark the connected state, event 0 the disconnected one.
    if (event == 1 || event == 3) {
      connected = true;
    } else if (event == 0) {
      connected = false;
    }

    // Any other event value leaves the flag as it was. The event is forwarded either way.
    dispatch(() -> notifyLocalUserEvent(event));
  }

  private void notifyLocalUserEvent(int event) {
    localListener.onLocalUserEvent(event);
  }

  @Override
  public void onLocalVideoError(int code, Throwable e) {
    dispatch(() -> notifyLocalVideoError(code, e));
  }

  private void notifyLocalVideoError(int code, Throwable e) {
    localListener.onLocalVideoError(code, e);
  }

  @Override
  public void onLocalVideoFirstFrameRendered(int width, int height) {
    dispatch(() -> notifyLocalVideoFirstFrameRendered(width, height));
  }

  private void notifyLocalVideoFirstFrameRendered(int width, int height) {
    localListener.onLocalVideoFirstFrameRendered(width, height);
  }

  @Override
  public void onLocalVideoStats(LocalVideoStats stats) {
    dispatch(() -> notifyLocalVideoStats(stats));
  }

  private void notifyLocalVideoStats(LocalVideoStats stats) {
    localListener.onLocalVideoStats(stats);
  }

  @Override
  public void onPublishStreamStateChanged(String streamID, int oldState, int newState) {
    // Publish events go to publishListener, which is separate from the local and remote listeners.
    dispatch(() -> notifyPublishStreamStateChanged(streamID, oldState, newState));
  }

  private void notifyPublishStreamStateChanged(String streamID, int oldState, int newState) {
    publishListener.onPublishStreamStateChanged(streamID, oldState, newState);
  }

  @Override
  public void onRemoteAudioError(String userId, int code, Throwable cause) {
    dispatch(() -> notifyRemoteAudioError(userId, code, cause));
  }

  private void notifyRemoteAudioError(String userId, int code, Throwable cause) {
    // Logged on the main thread, just before the remote listener is called.
    LogUtils2.verbose(
        TAG, "onRemoteAudioError, userId: " + userId + ", error: " + code, cause);
    remoteListener.onRemoteAudioError(userId, code, cause);
  }

  @Override
  public void onRemoteAudioStats(String userId, RemoteAudioStats stats) {
    dispatch(() -> notifyRemoteAudioStats(userId, stats));
  }

  private void notifyRemoteAudioStats(String userId, RemoteAudioStats stats) {
    remoteListener.onRemoteAudioStats(userId, stats);
  }

  @Override
  public void onRemoteAudioVolume(String userId, float volume) {
    dispatch(() -> notifyRemoteAudioVolume(userId, volume));
  }

  private void notifyRemoteAudioVolume(String userId, float volume) {
    remoteListener.onRemoteAudioVolume(userId, volume);
  }

  @Override
  public void onRemoteNetworkQuality(
      String userId, String upLinkQuality, String downLinkQuality) {
    dispatch(() -> dispatchRemoteNetworkQuality(userId, upLinkQuality, downLinkQuality));
  }

  private void dispatchRemoteNetworkQuality(
      String userId, String upLinkQuality, String downLinkQuality) {
    remoteListener.onRemoteNetworkQuality(userId, upLinkQuality, downLinkQuality);
  }

  @Override
  public void onRemoteUserEvent(String userId, int event) {
    dispatch(() -> dispatchRemoteUserEvent(userId, event));
  }

  private void dispatchRemoteUserEvent(String userId, int event) {
    LogUtils2.debug(TAG, "onRemoteUserEvent, userId: " + userId + ", event: " + event);
    remoteListener.onRemoteUserEvent(userId, event);
  }

  @Override
  public void onRemoteVideoError(String userId, int code, Throwable cause) {
    dispatch(() -> dispatchRemoteVideoError(userId, code, cause));
  }

  private void dispatchRemoteVideoError(String userId, int code, Throwable cause) {
    LogUtils2.verbose(
        TAG, "onRemoteVideoError, userId: " + userId + ", error: " + code, cause);
    remoteListener.onRemoteVideoError(userId, code, cause);
  }

  @Override
  public void onRemoteVideoFirstFrameRendered(String userId, int width, int height) {
    dispatch(() -> dispatchRemoteVideoFirstFrameRendered(userId, width, height));
  }

  private void dispatchRemoteVideoFirstFrameRendered(String userId, int width, int height) {
    remoteListener.onRemoteVideoFirstFrameRendered(userId, width, height);
  }

  @Override
  public void onRemoteVideoStats(String userId, RemoteVideoStats stats) {
    dispatch(() -> dispatchRemoteVideoStats(userId, stats));
  }

  private void dispatchRemoteVideoStats(String userId, RemoteVideoStats stats) {
    remoteListener.onRemoteVideoStats(userId, stats);
  }

  @Override
  public void onRtcStats(RtcStats stats) {
    dispatch(() -> dispatchRtcStats(stats));
  }

  private void dispatchRtcStats(RtcStats stats) {
    // RtcStats go to the local listener, not the remote one.
    localListener.onRtcStats(stats);
  }
}
