/*
 * A worker thread that draws frames from one OfflineRenderer onto a FrameSink surface. Each frame
 * gets a presentation time shifted by a fixed offset. When signalEnd is set, the worker signals
 * end of input on the given MediaCodec.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.media.MediaCodec;
import android.opengl.GLES20;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.videoprocessor.FrameSink;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

public class DecodeWorker extends BaseWorkerThread {

  private final VideoConfig2 config;
  private final OfflineRenderer renderer;
  private final MediaCodec codec;
  private final ProcessHandler listener;
  private final FrameSink output;
  private final long timeOffset;
  private final boolean signalEnd;
  private boolean finished;

  public DecodeWorker(OfflineRenderer renderer, VideoConfig2 config, ProcessHandler listener,
      FrameSink output, MediaCodec codec, long timeOffset, boolean signalEnd) {
    super("VideoDecoderWorker");
    finished = false;
    this.renderer = renderer;
    this.config = config;
    this.codec = codec;
    this.listener = listener;
    this.output = output;
    this.timeOffset = timeOffset;
    this.signalEnd = signalEnd;
  }

  @Override
  public boolean setUp() {
    return true;

  }

  /**
   * The loop ends on interrupt or on a negative render time. The finally block releases renderer
   * and output even when rendering throws. In that case the end-of-stream signal is skipped and
   * finished stays false.
   */
  private void decodeFrames() {
    output.makeCurrent();

    try {
    renderer.initSurface(config);
    while (!isInterrupted()) {
      long currentTime = System.currentTimeMillis();
      // Clearing to opaque white each pass keeps the previous frame from showing through.
      GLES20.glClearColor(1, 1, 1, 1);
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
      long time = renderer.render(currentTime);
      if (time < 0) {
        break;
      }
      // For example, time 40 with offset 1000 gives 1040000.
      output.setPresentationTime((time + timeOffset) * 1000);
      output.swapBuffers();
    }
    } finally {
    renderer.release();
    output.release();
    }
    if (signalEnd) {
      codec.signalEndOfInputStream();
    }

    finished = true;
  }

  public boolean isFinished() {
    return finished;
  }

  @Override
  public void run() {
    try {
      if (setUp()) {
        decodeFrames();
        // A cancel is reported only when the loop ended because of an interrupt.
        if (isInterrupted()) {
          listener.sendCancel();
        }
      } else {
        listener.sendErrorMessage( "PVideoDecoderWorker setup faile, the video has not audio or filepath is error");
      }
    } catch (Exception e) {
      MediaLog.d("PVPictureDecoderWorker", "PVPictureDecoderWorker run with Exception:" + e.getMessage());
      listener.sendError(e);
    }
  }
}
