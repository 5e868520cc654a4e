/*
 * Moves rendered camera frames to a listener on a dedicated capture thread. renderFrame is called
 * once per frame: it loads the frame into a reused RenderFrame and submits it to a
 * CompositeRender. While recording, it also queues a RawFrame built from that holder's buffer. The
 * thread started by start() takes queued frames, stamps each with a PlaybackClock position and
 * passes those with data to the listener. Renderer work requested through post() waits in a list
 * and runs at the end of each renderFrame, on the thread that calls it.
 */
package com.dalveren.sz.mediacamera.video;

import android.content.Context;
import android.os.SystemClock;

import com.dalveren.sz.mediacamera.config.AudioConfig;
import com.dalveren.sz.mediacamera.config.VideoConfig2;
import com.dalveren.sz.mediacamera.contracts.RawFrame;
import com.dalveren.sz.mediacamera.contracts.VideoFrame2;
import com.dalveren.sz.mediacamera.contracts.command.RenderCommand;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.Renderer;
import com.dalveren.sz.mediacamera.contracts.render.RendererBinder;
import com.dalveren.sz.mediacamera.contracts.source.MediaSource;
import com.dalveren.sz.mediacamera.contracts.source.SourceCallback;
import com.dalveren.sz.mediacamera.audio.utils.PlaybackClock;
import com.dalveren.sz.mediacamera.video.renders.CompositeRender;
import com.dalveren.sz.mediasdk.mediautils.performance.AppPerformanceManager;
import com.dalveren.sz.mediasdk.mediautils.performance.SSZMediaVideoFPSPerformance;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoFrameSource implements MediaSource, Renderer {
  private CompositeRender renderer;
  /**
   * One holder reused for every frame, so each call to renderFrame overwrites the previous frame's
   * state before the renderer and the queued RawFrame read it.
   */
  private RenderFrame frameHolder;
  private MediaSource.SourceLifecycleListener frameListener;
  private Thread captureThread;
  /**
   * Volatile because start and stop write it while the capture thread and renderFrame read it.
   */
  private volatile boolean running;
  private final Object frameLock = new Object();
  private LinkedBlockingQueue<RawFrame> frameQueue = new LinkedBlockingQueue<>();

  private VideoConfig2 config;

  /**
   * Tasks wait here until drainTasks runs them, which renderFrame does after each frame.
   */
  protected final LinkedList<Runnable> pendingTasks;
  private final PlaybackClock timeSync = new PlaybackClock();

  public VideoFrameSource(final Context context, final SourceCallback srcCallback, final VideoConfig2 config) {
    super();
    this.config = config;
    pendingTasks = new LinkedList<>();
    renderer = new CompositeRender(context, config, srcCallback);
    frameHolder = new RenderFrame();
  }

  /**
   * Advances the clock, then reads its position; the clock's speed field is the value setIntensity
   * writes.
   */
  private long readTimestamp() {
    timeSync.update();
    return timeSync.position;
  }

  /**
   * This ends capture.
   */
  @Override
  public void stop() {
    running = false;
    // Unprocessed frames are dropped so the marker frame put next is the next one taken. Its null
    // data skips the listener, and because running is already false the loop breaks, which lets
    // join return.
    frameQueue.clear();
    if (null != captureThread) {
      try {
        frameQueue.put(new RawFrame(2, null, 0, 0, 0L, -1));
        captureThread.join();
      } catch (final Exception e) {
      }
      // This is cleared even if put or join threw, so a later start() always builds a fresh thread.
      captureThread = null;
    }
    if (null != renderer) {
      // Deferred, so onStop runs on the thread that next calls renderFrame.
      post(new Runnable() {
        @Override
        public void run() {
          renderer.onStop();
        }
      });
    }
  }

  @Override
  public void start() {
    captureThread = new Thread(new Runnable() {
      private RawFrame takeFrame() {
        try {
          return frameQueue.take();
        } catch (final InterruptedException e) {
          Thread.currentThread()
              .interrupt();
          return null;
        }
      }

      @Override
      public void run() {
        // Reset at the start of each capture thread, so timestamps count from this start.
        timeSync.reset();
        while (!Thread.interrupted()) {
          final RawFrame frame = takeFrame();
          // Any timestamp given when the frame was built is replaced by the clock position read
          // here.
          final long stamp = readTimestamp();
          if (null == frame) continue;
          frame.timestampUs = stamp;
          if (null != frame.data) {
            if (null != frameListener) {
              frameListener.onSourceStarted(frame);
            }
          }
          // 已经退出录像
          if (!running) {
            break;
          }
        }
      }
    });
    frameQueue.clear();
    captureThread.start();
    running = true;
  }

  public void setIntensity(final float intensity) {
    timeSync.speed = intensity;
  }

  @Override
  public int renderFrame(VideoFrame2 frame, int width, int height) {
    if (AppPerformanceManager.hasAppPerformance) {
      SSZMediaVideoFPSPerformance.onEnter();
    }
    // Read once, so configure and the enqueue below agree even if stop runs meanwhile.
    final boolean isRecording = running;
    frameHolder.configure(frame, width, height, isRecording);
    renderer.submitFrame(frameHolder);
    if (isRecording) {
      // With minBitrate 100 and frameRate 30, the size is 100*30*3 = 9000, and >>1 gives 4500.
      // Multiplication binds tighter than the shift.
      frameQueue.add(new RawFrame(2, frameHolder.getBuffer(), 0,
          config.minBitrate * config.frameRate * 3 >> 1,
          SystemClock.elapsedRealtime(), mapPixelFormat(frameHolder.getTextureId())));
      synchronized (frameLock) {
        frameLock.notifyAll();
      }
    }
    drainTasks();
    return 0;
  }

  public void requestRenderTick() {
    post(new Runnable() {
      @Override
      public void run() {
        if (null != renderer) {
          renderer.start();
        }
      }
    });
  }

  /**
   * Callable from any thread; the task runs at the next drainTasks.
   */
  public void post(final Runnable task) {
    synchronized (pendingTasks) {
      pendingTasks.addLast(task);
    }
  }

  public void drainTasks() {
    synchronized (pendingTasks) {
      // The lock is held while tasks run. A post from another thread blocks until the list is
      // empty. A task that posts from this thread re-enters the lock, and its new task runs in the
      // same drain.
      while (!pendingTasks.isEmpty()) {
        final Runnable head = pendingTasks.removeFirst();
        head.run();
      }
    }
  }

  public void postCommand(final RenderCommand command) {
    post(new Runnable() {
      @Override
      public void run() {
        if (null != renderer) {
          renderer.postMessage(2, command);
        }
      }
    });
  }

  public void postRenderable(final Renderable renderable) {
    post(new Runnable() {
      @Override
      public void run() {
        if (null != renderer) {
          renderer.postMessage(1, renderable);
        }
      }
    });
  }

  public void setListener(final MediaSource.SourceLifecycleListener listener) {
    frameListener = listener;
  }

  @Override
  public void release() {
    if (AppPerformanceManager.hasAppPerformance) {
      SSZMediaVideoFPSPerformance.onExit();
    }
    // Once this is null, tasks still in the list find no renderer and do nothing.
    if (null != renderer) {
      renderer.release();
      renderer = null;
    }
    if (null != frameHolder) {
      frameHolder.reset();
    }
  }

  public void updateConfig(AudioConfig audioConfig, VideoConfig2 videoConfig) {
    // audioConfig is ignored; the new config changes the size of RawFrames queued afterwards.
    config = videoConfig;
  }

  @Override
  public void flush() {
    RendererBinder.bindRenderer(this);
  }

  /**
   * 21 gives 8 and 19 gives 17; any other value, for example 0, gives -1.
   */
  private int mapPixelFormat(final int fmt) {
    switch (fmt) {
      case 21:
        return 8;
      case 19:
        return 17;
      default:
        return -1;
    }
  }
}
