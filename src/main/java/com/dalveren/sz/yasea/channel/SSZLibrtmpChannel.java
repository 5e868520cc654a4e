package com.dalveren.sz.yasea.channel;

import android.media.MediaFormat;

import com.dalveren.sz.yasea.contract.SSZAVStream;
import com.dalveren.sz.yasea.contract.SSZEncoder;
import com.dalveren.sz.yasea.contract.SSZSize;
import com.dalveren.sz.yasea.contract.monitor.SSZChannelMonitor;
import com.dalveren.sz.yasea.szlibrtmp.SZRtmpPublisher;

import java.nio.ByteBuffer;

/**
 * The push channel: encoded samples go to an RTMP server through {@link SZRtmpPublisher}, with
 * time stamps in ms from the first sample of the push. Samples are dropped while not pushing or
 * paused.
 */
public class SSZLibrtmpChannel implements SSZEncoder.SSZEncodeCallback {

    private final SSZChannelMonitor mMonitor;
    private SZRtmpPublisher mPublisher;
    private MediaFormat mAudioFormat;
    private SSZSize mOutputSize;
    private volatile boolean mPushing;
    private volatile boolean mPaused;
    private long mBasePtsUs = -1;

    public SSZLibrtmpChannel(SSZChannelMonitor monitor) {
        mMonitor = monitor;
    }

    public synchronized void start(String url, SSZSize size) {
        stop();
        mOutputSize = size;
        mPublisher = new SZRtmpPublisher(mMonitor);
        mPublisher.url(url);
        if (size != null) {
            mPublisher.videoSize(size.width, size.height);
        }
        if (mAudioFormat != null) {
            mPublisher.addAudioTrack(mAudioFormat);
        }
        mBasePtsUs = -1;
        mPaused = false;
        mPushing = true;
        mPublisher.start();
    }

    public synchronized void stop() {
        mPushing = false;
        if (mPublisher != null) {
            mPublisher.stop();
            mPublisher = null;
        }
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    public synchronized void setOutputSize(SSZSize size) {
        mOutputSize = size;
        if (mPublisher != null && size != null) {
            mPublisher.videoSize(size.width, size.height);
        }
    }

    public SSZSize getOutputSize() {
        return mOutputSize;
    }

    @Override
    public void onEncodeSuccess(SSZEncoder encoder, SSZAVStream stream) {
        SZRtmpPublisher publisher = mPublisher;
        if (!mPushing || mPaused || publisher == null || stream == null || stream.bufferInfo.size <= 0) {
            return;
        }
        long ptsUs = stream.bufferInfo.presentationTimeUs;
        if (mBasePtsUs < 0) {
            mBasePtsUs = ptsUs;
        }
        int timestamp = (int) (Math.max(0, ptsUs - mBasePtsUs) / 1000);
        byte[] data = copyOf(stream);
        switch (stream.streamType) {
            case SSZAVStream.VIDEO:
                publisher.publishVideoData(data, 0, data.length, timestamp);
                break;
            case SSZAVStream.AUDIO:
                publisher.publishAudioData(data, 0, data.length, timestamp);
                break;
            case SSZAVStream.SEI:
                publisher.publishSeiData(data, 0, data.length, timestamp);
                break;
            default:
                break;
        }
    }

    /** The sample's bytes; the encoder reuses its buffer, so they are copied. */
    static byte[] copyOf(SSZAVStream stream) {
        ByteBuffer src = stream.data.duplicate();
        int offset = stream.bufferInfo.offset;
        int size = stream.bufferInfo.size;
        if (src.limit() < offset + size) {
            // Buffers handed on already positioned (a slice) start at their position.
            offset = src.position();
            size = Math.min(size, src.limit() - offset);
        }
        byte[] out = new byte[size];
        src.position(offset);
        src.get(out, 0, size);
        return out;
    }

    @Override
    public void onEncodeFail(SSZEncoder encoder, SSZAVStream stream) {
        // A failed drain loses nothing already queued; the publisher keeps sending.
    }

    @Override
    public synchronized void onAudioEncodeReady(MediaFormat audioFormat) {
        mAudioFormat = audioFormat;
        if (mPublisher != null) {
            mPublisher.addAudioTrack(audioFormat);
        }
    }

    @Override
    public void onVideoEncodeReady(MediaFormat videoFormat) {
        // The RTMP muxer takes SPS/PPS from the stream's first key frame.
    }

    @Override
    public void onSeiEncodeReady() {
    }
}
