/*
 * Runs a TimedPlayer's calls on the thread of the given Looper. Each public method only posts a
 * message carrying its argument and returns at once. handleMessage later calls the delegate in
 * send order, and a release message also quits the looper once the delegate is released.
 */
package com.dalveren.sz.videoengine.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.videoengine.contracts.TimedPlayer;

public class DecoderHandler extends Handler implements TimedPlayer {
  private static final int CMD_INIT = 1001;
  private static final int CMD_RELEASE = 1002;
  private static final int CMD_SEEK = 1003;
  private static final int CMD_TICK = 1004;

  private final TimedPlayer delegate;

  public DecoderHandler(Looper looper, TimedPlayer delegate) {
    super(looper);
    this.delegate = delegate;
  }

  private void quitLooper() {
    getLooper().quit();
  }

  @Override
  public void onTick(long frameTime) {
    // Times travel in obj as a boxed long, so the full range is kept.
    obtainMessage(CMD_TICK, Long.valueOf(frameTime)).sendToTarget();
  }

  @Override
  public void handleMessage(Message msg) {
    // Message codes without a case here are ignored.
    switch (msg.what) {
      case CMD_INIT:
        delegate.init();
        break;

      case CMD_RELEASE:
        MediaLog.d("VIVIEN", "do release!!");
        delegate.release();
        quitLooper();
        break;

      case CMD_SEEK:
        delegate.seekTo((Long) msg.obj);
        break;

      case CMD_TICK:
        delegate.onTick((Long) msg.obj);
        break;
    }
  }

  /**
   * Returns true before the delegate has started, and the delegate's own init result is never
   * reported to the caller.
   */
  @Override
  public boolean init() {
    obtainMessage(CMD_INIT).sendToTarget();
    return true;
  }

  @Override
  public void release() {
    obtainMessage(CMD_RELEASE).sendToTarget();
  }

  @Override
  public void seekTo(long seekPts) {
    obtainMessage(CMD_SEEK, Long.valueOf(seekPts)).sendToTarget();
  }
}
