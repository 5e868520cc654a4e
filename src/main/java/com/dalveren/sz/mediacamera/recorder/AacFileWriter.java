/*
 * Writes encoded AAC frames to a file as a raw ADTS stream, putting a 7-byte header built from the
 * track format in front of each frame. setOutputPath followed by start9 opens the file and starts
 * a write thread, and addTrack stores the MediaFormat the headers read. writePacket queues each
 * packet as a task on that thread, which writes header and payload in order. stop lets queued
 * writes finish and keeps the file; cancel drops them and deletes it.
 */
package com.dalveren.sz.mediacamera.recorder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;
import com.dalveren.sz.utils.ThreadUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 写aac文件
 */
class AacFileWriter implements MuxerChannel {

  /**
   * Maps a sample rate in Hz to its ADTS sampling-frequency index. writeAdtsHeader unboxes the
   * lookup, so a rate missing here throws a NullPointerException there.
   */
  private static Map<Integer, Integer> SAMPLE_RATE_INDEX = new HashMap<>();

  static {
    SAMPLE_RATE_INDEX.put(96000, 0x0);
    SAMPLE_RATE_INDEX.put(88200, 0x1);
    SAMPLE_RATE_INDEX.put(64000, 0x2);
    SAMPLE_RATE_INDEX.put(48000, 0x3);
    SAMPLE_RATE_INDEX.put(44100, 0x4);
    SAMPLE_RATE_INDEX.put(32000, 0x5);
    SAMPLE_RATE_INDEX.put(24000, 0x6);
    SAMPLE_RATE_INDEX.put(22050, 0x7);
    SAMPLE_RATE_INDEX.put(16000, 0x8);
    SAMPLE_RATE_INDEX.put(12000, 0x9);
    SAMPLE_RATE_INDEX.put(11025, 0xa);
    SAMPLE_RATE_INDEX.put(8000, 0xb);
  }

  private String outputPath;
  private File outputFile;
  private FileOutputStream outputStream = null;
  private FileChannel outputChannel = null;
  /**
   * Counts bytes since the last flush, not the file size; writeBuffer flushes and resets it once
   * it passes 64 KiB.
   */
  private volatile long bytesWritten = 0;

  /**
   * One array is reused for every frame's header, so header writes depend on staying on the single
   * write thread.
   */
  private byte[] adtsHeader = new byte[7];

  private HandlerThread writeThread;
  private Handler writeHandler;
  private MediaFormat format;

  private AacFileWriter.FrameWriteTask frameWriter = new AacFileWriter.FrameWriteTask(this);

  /**
   * FileOutputStream truncates an existing file. The write thread is created only if none exists;
   * stop and cancel null it, so each session after them gets a new thread. If the path can't be
   * opened, false is returned before any thread is started.
   */
  private boolean open(File filePath) {
    try {
      this.outputStream = new FileOutputStream(filePath);
      this.outputChannel = this.outputStream.getChannel();
      if (this.writeThread == null) {
        this.writeThread = new HandlerThread("writeThread");
        this.writeThread.start();
        this.writeHandler = new Handler(this.writeThread.getLooper());
      }

      return true;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Flushes any unflushed bytes and closes channel and stream. closeOutput then finds both null
   * and only clears outputFile, passing false so the file is kept.
   */
  private void closeStreams() {
    try {
      if (this.bytesWritten > 0L) {
        this.outputStream.flush();
        this.bytesWritten = 0L;
      }

      this.outputChannel.close();
      this.outputChannel = null;
      this.outputStream.close();
      this.outputStream = null;
      this.bytesWritten = 0L;

      this.closeOutput(false);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Position and limit are set from the BufferInfo offset and size (held in dts) so only the
   * encoded payload, [offset, offset + size), follows the header. A null frame, buffer or info
   * writes nothing.
   */
  private void writeFrame(EncodedPacket frame) {
    if (frame != null) {
      ByteBuffer output = frame.buffer;
      MediaCodec.BufferInfo bfi = frame.bufferInfo;
      if (output != null && bfi != null) {
        int dts = bfi.size;
        int offset = bfi.offset;
        output.position(offset);
        output.limit(offset + dts);
        // adts header
        writeAdtsHeader(dts);
        // 具体的帧数据
        this.writeBuffer(output);
      }
    }
  }

  private void closeOutput(boolean discard) {
    this.bytesWritten = 0L;

    try {
      if (this.outputStream != null) {
        this.outputStream.close();
        this.outputStream = null;
      }

      if (this.outputChannel != null) {
        this.outputChannel.close();
        this.outputChannel = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (discard && this.outputFile != null && this.outputFile.exists()) {
      this.outputFile.delete();
    }

    this.outputFile = null;
  }

  /**
   * Builds the ADTS header. The first two bytes carry the sync word plus the MPEG-4 and no-CRC
   * flags, then profile minus one, the frequency index and the 3-bit channel count spread over
   * bytes 2 and 3, and the 13-bit frame length (payload plus 7) over bytes 3 to 5. Example: a
   * 100-byte payload at 44100 Hz with profile 2 and 2 channels gives packetLen 107, byte 2 = 64 +
   * 16 + 0 = 80, byte 3 = 128 + 0 = 128, byte 4 = 107 >> 3 = 13, byte 5 = (3 << 5) + 31 = 127.
   */
  private void writeAdtsHeader(int length) {
    int profile = format.getInteger(MediaFormat.KEY_AAC_PROFILE);
    int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
    int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

    int freqIndex = SAMPLE_RATE_INDEX.get(sampleRate);

    int packetLen = length + 7;

    //fill in ADTS data
    adtsHeader[0] = (byte) 0xFF;
    adtsHeader[1] = (byte) 0xF1;
    adtsHeader[2] = (byte) (((profile - 1) << 6) + (freqIndex << 2) + (channelCount >> 2));
    adtsHeader[3] = (byte) (((channelCount & 3) << 6) + (packetLen >> 11));
    adtsHeader[4] = (byte) ((packetLen & 0x7FF) >> 3);
    adtsHeader[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
    adtsHeader[6] = (byte) 0xFC;

    ByteBuffer buffer = ByteBuffer.wrap(adtsHeader);
    buffer.rewind();
    writeBuffer(buffer);
  }

  /**
   * The channel write consumes the buffer from position to limit. On an IOException the error is
   * logged, and those bytes are not written.
   */
  private void writeBuffer(ByteBuffer buffer) {
    try {
      int write_bytes = outputChannel.write(buffer);
      bytesWritten += write_bytes;
      // periodically clear outputStream buffer
      if (bytesWritten > 64 * 1024) {
        outputStream.flush();
        bytesWritten = 0;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

  }

  /**
   * Each packet gets its own task, so packets waiting in the queue can't overwrite one another.
   * Packets that arrive before start9, or after stop or cancel, are dropped because writeHandler
   * is null.
   */
  @Override
  public void writePacket(EncodedPacket buffer) {
    if (this.writeHandler != null) {
      AacFileWriter.FrameWriteTask task = new AacFileWriter.FrameWriteTask(this);
      task.setFrame(buffer);
      writeHandler.post(task);
    }
  }

  /**
   * addTrack must run before the first packet is written, since every header reads profile, sample
   * rate and channel count from this format.
   */
  @Override
  public int addTrack(MediaFormat format) {
    this.format = format;  // configure adts header
    return 0; // always audio track.
  }

  /**
   * Frame writes still waiting in the queue are dropped. The close runs at the
   * front of the queue, deletes the file, and the looper quits after it. The caller blocks until
   * the close has run.
   */
  public void cancel() {
    this.frameWriter.setFrame(null);
    if (this.writeHandler != null) {
      this.writeHandler.removeCallbacksAndMessages(null);
      final CountDownLatch latch = new CountDownLatch(1);
      this.writeHandler.postAtFrontOfQueue(new Runnable() {
        public void run() {
          closeOutput(true);
          latch.countDown();
        }
      });
      final Looper looper = this.writeThread.getLooper();
      this.writeHandler.post(new Runnable() {
        public void run() {
          looper.quit();
        }
      });
      // With these null, later writePacket calls do nothing, a second cancel or stop returns at
      // once, and the next start9 creates a fresh thread.
      this.writeHandler = null;
      this.writeThread = null;
      ThreadUtils2.awaitLatch(latch);
    }

  }

  public void setOutputPath(String path) {
    outputPath = path;
  }

  /**
   * Returns false for a null or empty path without touching any file; otherwise it returns the
   * result of open.
   */
  public boolean start9() {
    if (TextUtils.isEmpty(outputPath)) {
      return false;
    }

    this.outputFile = new File(outputPath);

    return this.open(outputFile);
  }

  /**
   * Like cancel, but the written file is kept: frame writes already queued run first, then the
   * close.
   */
  public void stop() {
    this.frameWriter.setFrame(null);
    if (this.writeHandler != null) {
      final CountDownLatch latch = new CountDownLatch(1);
      this.writeHandler.post(new Runnable() {
        public void run() {
          closeStreams();
          latch.countDown();
        }
      });
      final Looper looper = this.writeThread.getLooper();

      this.writeHandler.post(new Runnable() {
        public void run() {
          looper.quit();
        }
      });
      this.writeHandler = null;
      this.writeThread = null;
      ThreadUtils2.awaitLatch(latch);
    }
  }

  /**
   * Holds the writer weakly, so a queued task doesn't keep it reachable; if the writer has been
   * collected, run writes nothing.
   */
  private class FrameWriteTask implements Runnable {
    private WeakReference<AacFileWriter> owner;
    private EncodedPacket pendingFrame;

    public FrameWriteTask(AacFileWriter writer) {
      this.owner = new WeakReference<>(writer);
    }

    public void setFrame(EncodedPacket frame) {
      this.pendingFrame = frame;
    }

    public void run() {
      AacFileWriter writer = this.owner.get();
      if (writer != null) {
        writer.writeFrame(this.pendingFrame);
      }
    }
  }
}
