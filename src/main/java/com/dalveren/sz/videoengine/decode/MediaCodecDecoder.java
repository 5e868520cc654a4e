/*
 * Decodes the clip's video track with MediaCodec onto a Surface built over the shared texture and
 * shows frames through the render context. onTick drains output and feeds input in turns until a
 * frame at or past the requested time has been rendered. It then either waits for the
 * SurfaceTexture callback or queues itself to redraw the current image, and onContextReady latches
 * the image and hands it to renderInput. Looping shifts input times by a growing offset so they
 * keep rising across laps, and lock with frameReady carries the frame signal from the callback to
 * the waiting tick.
 */
package com.dalveren.sz.videoengine.decode;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.utils.ThreadUtils2;
import com.dalveren.sz.videoengine.config.ClipConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.context.TextureHolder;
import com.dalveren.sz.videoengine.contracts.ContextCallback;
import com.dalveren.sz.videoengine.contracts.TimedPlayer;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class MediaCodecDecoder implements SurfaceTexture.OnFrameAvailableListener, ContextCallback, TimedPlayer {
  private final RenderContext renderContext;
  private final ClipConfig config;
  private final TextureHolder textureTarget;
  private final Handler handler;
  /**
   * Chosen once from the SDK level: LOLLIPOP and later fetch input buffers one at a time, and
   * older levels index the buffer array.
   */
  private boolean useNewApi;
  private MediaCodec codec;
  private MediaFormat format;
  private SurfaceTexture surfaceTexture;
  private Surface surface;
  private SampleExtractor extractor;
  private int trackIndex;
  private boolean inputEos = false, outputEos = false;
  /**
   * ptsOffset is added to every queued sample time, while the other two stay at -1 until a sample
   * is queued or a frame is rendered.
   */
  private long ptsOffset, lastInputPts = -1, lastOutputPts = -1;
  private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
  private boolean frameReady;
  private Object lock = new Object();

  public MediaCodecDecoder(RenderContext renderContext, ClipConfig config, TextureHolder textureTarget) {
    this.renderContext = renderContext;
    this.config = config;
    this.textureTarget = textureTarget;
    this.handler = renderContext.getEngine();
    this.useNewApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  private ByteBuffer getInputBuffer(int index) {
    if (useNewApi) {
      return codec.getInputBuffer(index);
    } else {
      return codec.getInputBuffers()[index];
    }
  }

  /**
   * Queues at most one sample without blocking. Returns true only when real sample data went in,
   * and returns false when the codec has no free buffer, when an empty end-of-stream buffer was
   * queued, or when input already ended.
   */
  private boolean feedInput() {
    if (inputEos) return false;

    int index = codec.dequeueInputBuffer(0);
    if (index < 0) return false;

    ByteBuffer buffer = getInputBuffer(index);
    ((Buffer) buffer).clear();

    int size = 0;
    long pts = 0;
    int flags = 0;
    size = extractor.readSampleData(buffer, 0);
    // The extractor has run out of samples: looping rewinds to startUs and reads again, and
    // otherwise an empty end-of-stream buffer is queued.
    if (size < 0) {
      if (config.loop) {
        extractor.seekTo(config.startUs, 0);
        // Each lap adds the clip span, so with startUs 1,000,000 and endUs 3,000,000 the rewound
        // sample at 1,000,000 is queued as 3,000,000 and times keep rising.
        ptsOffset += config.endUs - config.startUs;
        size = extractor.readSampleData(buffer, 0);
        pts = extractor.getSampleTime();
        flags = extractor.getSampleFlags();
      } else {
        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        inputEos = true;
      }
    } else {
      pts = extractor.getSampleTime(); // 这个是原始视频的pts，比如说 720899  720900  720901
      flags = extractor.getSampleFlags();

      // 当前值超过endUs的话
      if (pts > config.endUs) {
        // 如果是循环播放
        if (config.loop) {
          // This handles a lap the same way as when the extractor runs dry, but for a sample that
          // lies past endUs.
          extractor.seekTo(config.startUs, 0);
          ptsOffset += config.endUs - config.startUs;
          size = extractor.readSampleData(buffer, 0);
          pts = extractor.getSampleTime();
          flags = extractor.getSampleFlags();
        } else {
          // 添加结束标志
          codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
          inputEos = true;
        }
      }
    }
    if (size >= 0 && !inputEos) {
      pts += ptsOffset;
      // Looks ahead for a next sample. If none remains, looping rewinds now and strips the end
      // flag, and otherwise this sample carries the end-of-stream flag.
      inputEos = !extractor.hasSample();
      if (inputEos) {
        if (config.loop) {
          inputEos = false;
          extractor.seekTo(config.startUs, 0);
          ptsOffset += config.endUs - config.startUs;
          flags &= ~MediaCodec.BUFFER_FLAG_END_OF_STREAM;
        } else {
          flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
        }
      }
      lastInputPts = pts;
      codec.queueInputBuffer(index, 0, size, pts, flags);
      return true;
    }
    return false;
  }

  /**
   * Takes one output buffer without blocking. A frame is rendered when it has data and its clip
   * time, presentationTimeUs - startUs + durationUs, reaches frameTime: with startUs 1,000,000 and
   * durationUs 500,000, the time 1,200,000 maps to 700,000 and is shown once frameTime <= 700,000.
   * Returns true when the caller should drain again, which means after a dropped early frame or a
   * format or buffer change.
   */
  private boolean drainOutput(long frameTime) {
    if (outputEos) return false;

    int index = codec.dequeueOutputBuffer(bufferInfo, 0);
    if (index >= 0) {
      boolean ready = bufferInfo.size > 0 &&
        bufferInfo.presentationTimeUs - config.startUs + config.durationUs >= frameTime;
      codec.releaseOutputBuffer(index, ready);
      if (ready) {
        lastOutputPts = bufferInfo.presentationTimeUs;
      }

      // A frame past endUs or one flagged as the end counts as the end, but only without looping
      // does it stop later draining.
      if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0 && bufferInfo.presentationTimeUs <= config.endUs) {
        return !ready;
      }
      if (!config.loop) {
        outputEos = true;
      }
      return false;
    } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
      return true;
    }
    // Any other negative index, such as no output yet, ends this round of draining.
    return index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED;
  }

  private boolean hasQueuedInput(long frameTime) {
    // Stops feeding once queued input runs 100,000 µs (100 ms) ahead of frameTime.
    return lastInputPts - frameTime < 100 * 1000;
  }

  public boolean isOutputReady(long frameTime) {
    // Uses the same clip-time mapping as drainOutput, applied to the last rendered frame.
    return lastOutputPts - config.startUs + config.durationUs >= frameTime;
  }

  private boolean shouldKeepWaiting(long startTime, boolean waitEnabled) {
    // With realtimeDecode off the loop has no time limit, and with it on no new round starts after
    // 30 ms.
    return !waitEnabled || SystemClock.elapsedRealtime() - startTime < 30;
  }

  @Override
  public void onTick(long frameTime) { // 里面包括了 解码和 updateTexImage 方法
    // Compared after the loop to tell whether this tick rendered a new frame.
    long lastPts = lastOutputPts;
    long startTime = SystemClock.elapsedRealtime();
    boolean waitEnabled = renderContext.settings.realtimeDecode;
    while (!isOutputReady(frameTime) && shouldKeepWaiting(startTime, waitEnabled)) {
      while (drainOutput(frameTime)) {
        if (isOutputReady(frameTime)) {
          break;
        }
      }

      if (outputEos) {
        break;
      }

      while (feedInput()) {
        if (!hasQueuedInput(frameTime)) {
          break;
        }
      }
    }
    if (lastPts != lastOutputPts) {  // 解码了新的帧
      waitForFrame(); //onFrameAvailable 彻底回调了之后才执行下边
    } else {
      renderContext.addAction(this); // 没有解码到新的帧，则添加到renderContext，等待上屏
    }
    // render最后一帧，停止上屏
    renderContext.endOperation();
  }

  @Override
  public boolean init() {
    return setUp();
  }

  /**
   * Opens the file, selects the video track, seeks to startUs and starts a decoder on a Surface
   * over the shared texture. Each failure returns false after releasing what was built so far.
   */
  public boolean setUp() {
    try {
      extractor = new SampleExtractor(config.reverse);
      extractor.setDataSource(config.label);
      MediaLog.d("VIVIENX", "setup path:" + config.label);
    } catch (Exception e) {
      MediaLog.d("VIVIEN", "SSZVideoDecoderHandler - setUp - fail:" + Log.getStackTraceString(e));
      return false;
    }

    trackIndex = CodecUtils.findVideoTrack(extractor);
    if (trackIndex < 0) {
      release();
      return false;
    }

    // 描述媒资文件的综合信息，也可以从媒资文件中单独分离出音频、视频和字幕等轨道格式描述
    format = extractor.getTrackFormat(trackIndex);
    if (format == null) {
      release();
      return false;
    }

    extractor.selectTrack(trackIndex); //用于查找指定轨道的数据
    extractor.seekTo(config.startUs, 0); // 0 是相对上一帧

    Handler uiHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
    // The SurfaceTexture and its listener are set up through this handler, which is the engine's
    // when it has one and the main thread's otherwise.
    ThreadUtils2.runOnHandler(uiHandler, () -> {
      surfaceTexture = new SurfaceTexture(textureTarget.textureId);
      surfaceTexture.setOnFrameAvailableListener(MediaCodecDecoder.this);
    });
    surface = new Surface(surfaceTexture);
    codec = CodecUtils.createDecoder(format, surface);
    if (codec == null) {
      release();
      return false;
    }

    try {
      codec.start();
      MediaLog.d("VIVIEN", "SSZVideoMediaCodecDecoder - setUp - Ok");
    } catch (Exception e) {
      MediaLog.e("VIVIEN", "SSZVideoMediaCodecDecoder - setUp - Failed" + Log.getStackTraceString(e));
      codec.release();
      codec = null;
      release();
      return false;
    }

    return true;
  }

  @Override
  public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    // Only the first callback after a wait queues a redraw, and later ones are dropped until
    // waitForFrame clears frameReady.
    synchronized (lock) {
      if (!frameReady) {
        renderContext.addAction(this);
        frameReady = true;
        lock.notifyAll();
      }
    }
  }

  @Override
  public void onContextReady(RenderContext renderContext) {
    // Reached through addAction: it latches the newest image and copies its transform into the
    // holder before rendering at speedLevel.
    surfaceTexture.updateTexImage();
    surfaceTexture.getTransformMatrix(textureTarget.transform.val);
    renderContext.renderInput(textureTarget, config.speedLevel);
  }

  /**
   * Waits once for up to 2000 ms. On timeout it logs and returns with frameReady still false, and
   * an interrupt is rethrown as an unchecked exception.
   */
  public void waitForFrame() {
    synchronized (lock) {
      while (!frameReady) {
        try {
          lock.wait(2000);
          if (frameReady) break;

          MediaLog.d("VIVIEN", "wait time out!!");
          return;
        } catch (InterruptedException e) {
          throw new RuntimeException(e);
        }
      }

      frameReady = false;
    }
  }

  /**
   * Also resets the position and offset state, so a fresh setUp starts from a clean timeline.
   */
  @Override
  public void release() {
    MediaLog.d("VIVIEN", "release mediacodec decoder at:" + config.label);
    if (extractor != null) {
      extractor.release();
      extractor = null;
    }

    if (codec != null) {
      codec.stop();
      codec.release();
      codec = null;
    }

    if (surface != null) {
      surface.release();
      surface = null;
    }

    if (surfaceTexture != null) {
      surfaceTexture.release();
      surfaceTexture = null;
    }

    outputEos = false;
    lastOutputPts = -1;
    lastInputPts = -1;

    inputEos = false;
    ptsOffset = 0;
  }

  /**
   * Maps timeline time back to file time, the inverse of the drainOutput mapping: with startUs
   * 1,000,000 and durationUs 500,000, a seekPts of 700,000 becomes 1,200,000. The codec is flushed
   * only after input has been queued, and the offset resets so looping counts from zero.
   */
  @Override
  public void seekTo(long seekPts) {
    if (extractor != null) {
      extractor.seekTo(seekPts + config.startUs - config.durationUs, 0);
    }
    if (codec != null && lastInputPts != -1) {
      codec.flush();
    }

    lastOutputPts = -1;
    lastInputPts = -1;
    inputEos = false;
    outputEos = false;

    ptsOffset = 0;
  }
}
