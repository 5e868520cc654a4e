/*
 * Bounded hand-off between a frame producer and a consumer, built on a pool of reusable direct
 * buffers and a queue of filled frames, each capped at three. The producer takes a buffer, fills
 * it and calls queueFrame. The consumer polls a frame and hands its buffer back through
 * recycleBuffer. Blocking put and take calls limit how many frames are in flight. setState and
 * waitForState gate the start, and markFinished flags the end of the stream.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

public class FrameBufferQueue {

  private LinkedBlockingQueue<FrameData> frameQueue;
  private LinkedBlockingQueue<ByteBuffer> bufferPool;
  // FourCC "I420"
  private int colorFormat = 808596553;
  private volatile boolean finished = false;
  private volatile int state = 0; // 0 = init,1 = ready
  private final Object lock = new Object();

  public FrameBufferQueue() {
    frameQueue = new LinkedBlockingQueue<>(3);
    bufferPool = new LinkedBlockingQueue<>(3);
  }

  public void queueFrame(ByteBuffer data, long timeUs) {
    try {
      frameQueue.put(new FrameData(data, timeUs));
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  public void clearQueues() {
    frameQueue.clear();
    bufferPool.clear();
  }

  public int getColorFormat() {
    return colorFormat;
  }

  /**
   * Does not block; it returns null when no frame is queued.
   */
  public FrameData pollFrame() {
    return frameQueue.poll();
  }

  public ByteBuffer takeBuffer() {
    try {
      return bufferPool.take();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Call this only once, because the pool holds three buffers and add throws once the pool is
   * full.
   */
  public void allocateBuffers(int sizeOfByteBuffer) {
    for (int i = 0; i < 3; i++) {
      bufferPool.add(ByteBuffer.allocateDirect(sizeOfByteBuffer));
    }
  }

  public boolean isFinished() {
    return finished;
  }

  /**
   * Resetting position and limit lets the next pixel read fill the buffer from the start.
   */
  public void recycleBuffer(ByteBuffer buffer) {
    ((Buffer) buffer).clear();
    ((Buffer) buffer).position(0);
    try {
      bufferPool.put(buffer);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  public void setColorFormat(int colorFormat) {
    this.colorFormat = colorFormat;
  }

  public void markFinished() {
    finished = true;
  }


  public void setState(int state) {
    this.state = state;
    synchronized (lock) {
      lock.notifyAll();
    }
  }
  /**
   * If the queue is not ready yet, this waits once for at most 1000 ms, or until setState
   * notifies. It then returns whether the state is 1. An interrupt restores the thread's flag.
   */
  public boolean waitForState() {
    if (state == 1) {
      return true;
    }
    synchronized (lock) {
      try {
        lock.wait(1000);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    return state == 1;
  }
}
