/*
 * Base class for media worker threads. It holds the MediaCodec.BufferInfo, the current sample
 * time, an optional codec and the stop flag that subclasses share, opens MediaExtractor sources
 * and reads codec buffers by index. interrupt() sets isStopThread before the normal thread
 * interrupt, so loops that poll either isStopThread or isInterrupted() end.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class BaseWorkerThread extends Thread {

    /**
     * 10000 microseconds, which is 10 ms.
     */
    protected static final long DEFAULT_TIMEOUT_US = 10000;
    /**
     * One BufferInfo per thread, reused for every sample that a subclass such as AudioCopyWorker
     * writes.
     */
    protected MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    /**
     * Stays -1 until a subclass stores a sample time; AudioCopyWorker stores microseconds in it.
     */
    protected long currentPresentationMs = -1;
    protected MediaCodec mediaCodec;
    protected boolean isStopThread = false;
    protected final boolean UseNewApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public BaseWorkerThread(String name) {
        super(name);
    }

    public abstract boolean setUp();

    /**
     * Throws IOException when the path cannot be opened; the caller owns the returned extractor
     * and must release it.
     */
    protected MediaExtractor createExtractor(String path) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        return extractor;
    }

    protected ByteBuffer getInputBuffer(MediaCodec codec,int index) {
        if (UseNewApi) {
            return codec.getInputBuffers()[index];
        } else {
            return codec.getInputBuffers()[index];
        }
    }

    /**
     * Reads from the mediaCodec field, which a subclass must assign first; the index must be one
     * that this codec returned.
     */
    protected ByteBuffer getInputBuffer(int index) {
        if (UseNewApi) {
            return mediaCodec.getInputBuffers()[index];
        } else {
            return mediaCodec.getInputBuffers()[index];
        }
    }

    protected ByteBuffer getOutputBuffer(MediaCodec codec,int index) {
        if (UseNewApi) {
            return codec.getOutputBuffers()[index];
        } else {
            return codec.getOutputBuffers()[index];
        }
    }

    protected ByteBuffer getOutputBuffer(int index) {
        if (UseNewApi) {
            return mediaCodec.getOutputBuffers()[index];
        } else {
            return mediaCodec.getOutputBuffers()[index];
        }
    }

    @Override
    public void interrupt() {
        isStopThread = true;
        super.interrupt();
    }

}
