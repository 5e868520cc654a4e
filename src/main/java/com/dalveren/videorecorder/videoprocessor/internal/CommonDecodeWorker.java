/*
 * A worker thread that runs a list of offline renderers one after another on its own EGL context.
 * Each frame rendered as RGBA is packed by a FrameTransform into a buffer of width*height*3/2
 * bytes, and that buffer is queued with a timestamp on a FrameBufferQueue for a consumer. The
 * constructor creates the surface and GL renderers. run makes the context current and calls setUp,
 * which waits for the queue to report ready. It then loops until the last renderer finishes or an
 * exception occurs, reports timing through the ProcessHandler and calls cleanup.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;

import com.dalveren.sz.graphics.GraphicsHelper;
import com.dalveren.sz.graphics.eglrender.EglBase2;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.offlinerender.OfflineRenderer;
import com.dalveren.videorecorder.mediasdk.EglRenderer2;
import com.dalveren.videorecorder.mediasdk.FrameTransform;
import com.dalveren.videorecorder.report.SSZVideoRecorderReport;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;
import com.dalveren.videorecorder.videoprocessor.picturevideo.RenderListener;

import java.nio.ByteBuffer;
import java.util.List;

public class CommonDecodeWorker extends Thread implements RenderListener {

  private EglBase2 eglRender;
  private FrameBufferQueue frameQueue;
  private VideoConfig2 config;
  private ProcessHandler listener;
  private List<OfflineRenderer> renderers;
  private boolean running = false;
  private int width;
  private int height;
  /**
   * Sum of getDuration of every renderer already finished, added to each queued timestamp so times
   * keep rising across renderers.
   */
  private long durationOffset;
  EglRenderer2 rgbRenderer = null;
  EglRenderer2 yuvRenderer = null;
  FrameTransform filter = null;
  /**
   * Lets sendCropRect capture the frame only once per worker.
   */
  private boolean cropSent = false;
  private long frameStartTime;
  private int frameCount;
  private long totalRenderTime;
  /**
   * Index into renderers of the one now drawing; renderCount holds the list size once setUp
   * succeeds.
   */
  private int frameIndex;
  private int renderCount;
  private long loopStartTime;
  private long totalLoopTime;

  public CommonDecodeWorker(VideoConfig2 config, ProcessHandler listener, FrameBufferQueue frameQueue, List<OfflineRenderer> renderers) {
    super("VideoCommonDecodeWorker");
    this.frameStartTime = 0;
    this.frameCount = 0;
    this.totalRenderTime = 0;
    this.totalLoopTime = 0;
    if (eglRender == null) {
      eglRender = EglBase2.create();
    }

    this.frameQueue = frameQueue;
    this.config = config;
    this.listener = listener;
    this.renderers = renderers;
    width = config.encodeWidth;
    height = config.encodeHeight;

    // setup egl
    eglRender.createSurface(width, height);

    // init frame renderer
    rgbRenderer = new EglRenderer2(GLES20.GL_RGBA);
    rgbRenderer.setSize(width, height);

    // init yuv renderer
    yuvRenderer = new EglRenderer2(GLES20.GL_RGBA);
    // Each RGBA pixel holds 4 bytes, so width/4 by height*3/2 pixels give exactly width*height*3/2
    // bytes; for 720x1280 that is 180*1920*4 = 1,382,400 bytes, the size of each pool buffer.
    yuvRenderer.setSize(width / 4, height * 3 / 2);

    // setup frame filter
    filter = new FrameTransform(0, -1);
    // run sets this again on every loop pass, so a later change to the queue's colour format takes
    // effect.
    filter.setSequence(frameQueue.getColorFormat());
  }

  /**
   * Reads the full width by height area of the bound framebuffer. If listener is null, cropSent
   * stays false and the next call tries again.
   */
  private void sendCropRect() {
    if (cropSent) {
      return;
    }
    if (listener != null) {
      listener.sendBitmap(CodecUtils.captureBitmap(0, 0, width, height));
      cropSent = true;
    }
  }

  /**
   * The average render time is reported only when frames were counted, which avoids division by
   * zero. Renderers are released only when setUp set running, but the EGL base is released in
   * every case.
   */
  private void cleanup() {
    GraphicsHelper.releaseResources();

    if (frameCount > 0) {
      listener.putReportLong(32, totalRenderTime / frameCount);
    }
    if (running) {
      // Release all render in renderer list
      if (renderers != null) {
        for (int triggerIndex = 0; triggerIndex < renderers.size(); triggerIndex++) {
          OfflineRenderer offlineRenderer = renderers.get(triggerIndex);
          offlineRenderer.release();
        }
      }

      if (filter != null) {
        yuvRenderer.release();
        rgbRenderer.release();
        filter.release();
      }
    }
    if (eglRender != null) {
      eglRender.release();
    }

  }

  /**
   * Returns true only when the queue turns ready within its wait, config and renderers are
   * non-null, and every renderer's initSurface succeeds. running is set before the renderers are
   * initialised, so a failed init still lets cleanup release them.
   */
  private boolean setUp() {
    frameQueue.allocateBuffers(width * height * 3 / 2);
    boolean ready = frameQueue.waitForState();
    if (ready) {
      running = true;
      if (config != null) {
        filter.setSize(width, height);
        if (renderers != null) {
          for (int i = 0; i < renderers.size(); i++) {
            OfflineRenderer offlineRenderer = renderers.get(i);
            boolean isInit = offlineRenderer.initSurface(config);
            if (!isInit) {
              SSZVideoRecorderReport.getInstance(null).getReportMap().putString(13, "VideoCommonDecodeWorker setup faile, the video has not audio or filepath is error");
              SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(14, 2001);
              listener.sendErrorMessage("VideoCommonDecodeWorker-setUp faile, the video has not audio or filepath is error");
              return false;
            }
          }
          frameIndex = 0;
          renderCount = renderers.size();
          listener.setEncodeType(SSZAVProcessType.TYPE_FFMPEG);
          return true;
        }
      }
    }
    String errorStr = "VideoCommonDecodeWorker setUp bridge.waitToStart no  mRenderList:" +
            renderers + " mConfig: " + config;
    listener.putReportString(13, errorStr);
    listener.putReportInt(14, 2001);
    return false;
  }

  /**
   * takeBuffer blocks while all three pool buffers are out, so the producer cannot get more than
   * three frames ahead of the consumer.
   */
  @Override
  public void onRenderDone(long timeUs) {
    frameStartTime = SystemClock.elapsedRealtime();

    // yuv packing to frame renderer
    yuvRenderer.bind();
    filter.drawTexture(rgbRenderer.getTextureId());
    ByteBuffer frame = frameQueue.takeBuffer();
    GLES20.glReadPixels(0, 0, width / 4, height * 3 / 2, GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE, frame);
    yuvRenderer.unbind();

    // enqueue frame buffer
    frameQueue.queueFrame(frame, timeUs + durationOffset);
    long renderTime = SystemClock.elapsedRealtime() - frameStartTime;
    totalRenderTime += renderTime;
    frameCount++;
  }

  @Override
  public void run() {
    eglRender.makeCurrent();

    if (setUp()) {
      SSZTranscodeParams transcodeParams = listener.getTranscodeParams();
      if (transcodeParams != null) {
        transcodeParams.setDecodeType("Ffmpeg");
      }
      GLES20.glViewport(0, 0, width, height);

      // the core renderer loop
      while (running) {
        loopStartTime = SystemClock.elapsedRealtime();
        try {
          filter.setSequence(frameQueue.getColorFormat());
          rgbRenderer.bind();
          // A negative result means this renderer has no more frames; otherwise it is the frame
          // time passed on to onRenderDone.
          long time = renderers.get(frameIndex).render(0);
          long loopTimePassed = SystemClock.elapsedRealtime() - loopStartTime;
          totalLoopTime += loopTimePassed;

          sendCropRect();

          rgbRenderer.unbind();

          // a negative time means the current renderer has finished
          if (time < 0) {
            // Once the last renderer ends, one last frame is queued at config.offsetMicros before
            // the queue is marked finished.
            frameIndex++;
            if (frameIndex >= renderCount) {
              onRenderDone(config.offsetMicros);
              frameQueue.markFinished();
              break;
            }
            // For example, if the first renderer's duration is 5000000, a second-renderer frame at
            // time 40000 is queued at 5040000.
            durationOffset += renderers.get(frameIndex - 1).getDuration();
          } else if (renderers.get(frameIndex).getRenderType() != 2) {
            onRenderDone(time);
          }
        } catch (Exception e) {
          String errorStr = "VideoCommonDecodeWorker run with Exception:" + Log.getStackTraceString(e);
          MediaLog.e("VideoCommonDecodeWorker", errorStr);
          listener.putReportString(13, errorStr);
          listener.putReportInt(14, 2005);
          listener.sendErrorMessage(errorStr);
          // Leaving the loop after the first error; running stays set so cleanup releases renderers.
          break;
        }
      }

    }
    // This total covers only the time up to each render call's return, not the packing in
    // onRenderDone.
    listener.putReportLong(28, totalLoopTime);
    cleanup();
  }
}
