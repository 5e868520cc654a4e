package com.dalveren.videorecorder.videoprocessor.internal.audioplay;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import com.dalveren.sz.mediasdk.medianative.SSZMediaNativeUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Plays 16-bit PCM through an AudioTrack without blocking the decoder: written bytes wait in a
 * buffer of bufferSize bytes and pump() hands the track what it takes. The position is the
 * timestamp of the first sample written since the last flush plus what the track has played.
 */
public class AudioPlayer2 {

    private final int sampleRate;
    private final int channelCount;
    private final int bytesPerFrame;
    private final ByteBuffer pending;
    private AudioTrack track;
    private boolean playing;
    private long startPtsUs = -1;
    private long bytesToTrack;

    public AudioPlayer2(int sampleRate, int channelCount) {
        this(sampleRate, channelCount, sampleRate * channelCount * 2 / 2);
    }

    public AudioPlayer2(int sampleRate, int channelCount, int bufferSize) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bytesPerFrame = 2 * channelCount;
        this.pending = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());
    }

    /**
     * Makes the track; start() and play() do it when needed.
     */
    public synchronized void prepare() {
        if (track != null) {
            return;
        }
        int channelMask = channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int minSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                .setAudioFormat(new AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(channelMask)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
                .setBufferSizeInBytes(Math.max(minSize, bytesPerFrame) * 2)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
    }

    public synchronized void start() {
        play();
    }

    public synchronized void play() {
        prepare();
        if (!playing) {
            track.play();
            playing = true;
        }
    }

    public synchronized void stop() {
        if (track != null && playing) {
            track.stop();
        }
        playing = false;
    }

    /**
     * Writes what fits of size bytes from offset; the rest is the caller's to write again.
     */
    public synchronized int write(ByteBuffer buffer, int offset, int size, long presentationTimeUs) {
        int count = Math.min(size, pending.remaining());
        if (count <= 0) {
            return 0;
        }
        if (startPtsUs < 0) {
            startPtsUs = presentationTimeUs;
        }
        ByteBuffer source = buffer.duplicate();
        source.limit(offset + count).position(offset);
        pending.put(source);
        pump();
        return count;
    }

    /**
     * As write, with the time in nanoseconds.
     */
    public int writeBuffer(ByteBuffer buffer, int offset, int size, long presentationTimeNs) {
        return write(buffer, offset, size, presentationTimeNs / 1000);
    }

    /**
     * As write, from native memory (e.g. an ffmpeg frame).
     */
    public synchronized int writeNativeBuffer(long address, int offset, int size, long presentationTimeUs) {
        int count = Math.min(size, pending.remaining());
        if (count <= 0) {
            return 0;
        }
        if (startPtsUs < 0) {
            startPtsUs = presentationTimeUs;
        }
        SSZMediaNativeUtils.directAddressCopy(pending, pending.position(), address + offset, count);
        pending.position(pending.position() + count);
        pump();
        return count;
    }

    /**
     * Gives the track as much of the waiting bytes as it takes now.
     */
    public synchronized void pump() {
        if (track == null || pending.position() == 0) {
            return;
        }
        pending.flip();
        int written = track.write(pending, pending.remaining(), AudioTrack.WRITE_NON_BLOCKING);
        if (written > 0) {
            bytesToTrack += written;
        }
        pending.compact();
    }

    /**
     * Free room for write.
     */
    public synchronized int getAvailableSize() {
        return pending.remaining();
    }

    /**
     * Bytes written and not yet played.
     */
    public synchronized int getBufferedBytes() {
        return (int) (pending.position() + bytesToTrack - playedBytes());
    }

    public int availableBytes() {
        return getBufferedBytes();
    }

    public int getPendingCount() {
        return getBufferedBytes();
    }

    public synchronized boolean isDrained() {
        pump();
        return pending.position() == 0 && playedBytes() >= bytesToTrack;
    }

    /**
     * Microseconds: the first timestamp since the last flush plus what has been played.
     */
    public synchronized long getCurrentPosition() {
        long start = startPtsUs < 0 ? 0 : startPtsUs;
        return start + playedBytes() / bytesPerFrame * 1_000_000L / sampleRate;
    }

    private long playedBytes() {
        if (track == null) {
            return 0;
        }
        return Math.min(bytesToTrack, (track.getPlaybackHeadPosition() & 0xFFFFFFFFL) * bytesPerFrame);
    }

    /**
     * Drops what is waiting and what the track has not played; the next write sets the position.
     */
    public synchronized void flush() {
        pending.clear();
        if (track != null) {
            track.pause();
            track.flush();
            if (playing) {
                track.play();
            }
        }
        bytesToTrack = 0;
        startPtsUs = -1;
    }

    public void reset() {
        flush();
    }

    public synchronized void release() {
        if (track != null) {
            track.release();
            track = null;
        }
        playing = false;
    }
}
