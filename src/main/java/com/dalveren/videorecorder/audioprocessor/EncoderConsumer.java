/*
 * Encodes mixed 16-bit PCM to AAC with a native encoder and writes each packet directly to the
 * muxer's audio track. open must succeed first: it creates the encoder, registers the track format
 * with the muxer and sizes chunks to one AAC frame. consume splits its input into frames and
 * always reports the whole input as taken, so the composer never keeps a tail for this consumer.
 */
package com.dalveren.videorecorder.audioprocessor;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.videoutils.SSZEncoderUtils;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.SampleType;

import java.nio.ByteBuffer;

public class EncoderConsumer implements AudioConsumer {
    private final AudioFormatConfig config;
    private final Muxer muxer;
    private long encoderHandle;
    private ByteBuffer outputBuffer;
    private MediaFormat mediaFormat;
    private MediaCodec.BufferInfo bufferInfo;
    private int chunkSize;
    private long frameDurationUs;
    public EncoderConsumer(AudioFormatConfig config, Muxer muxer) {
        this.config = config;
        this.muxer = muxer;
    }

    @Override
    public boolean open() {
        if (config == null || muxer == null) {
            return false;
        }
        int channelCount = config.channelCount;
        encoderHandle = SSZEncoderUtils.aacOpen(config.sampleRate, channelCount, config.bitrate);
        // A handle of -1 marks a failed open; no track is added to the muxer then.
        if (encoderHandle == -1L) {
            MediaLog.d("EncoderConsumer","aacOpen failed");
            return false;
        }
        // Scratch buffer for one encoded packet, 3072 bytes for stereo.
        outputBuffer = ByteBuffer.allocateDirect(768 * channelCount * 2);
        mediaFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, config.sampleRate, channelCount);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate);
        mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectHE);
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 8096);
        bufferInfo = new MediaCodec.BufferInfo();
        // One AAC frame is 1024 samples per channel; at 2 bytes per sample in stereo that is 4096
        // bytes.
        chunkSize = 1024 * 2 * channelCount;
        // Frame duration in microseconds with integer division: at 44100 Hz, 1024000000 / 44100 =
        // 23219.
        frameDurationUs = (1000 * 1024 * 1000) / config.sampleRate;
        muxer.addTrack(mediaFormat, SampleType.AUDIO);
        return true;
    }

    @Override
    public int consume(ByteBuffer inputBuffer, int offset, int size, long pts) {
        if (inputBuffer == null) {
            return 0;
        }
        int sampleSize;

        int offset2 = offset;
        int remaining = size;

        // Strict > sends a remainder of exactly chunkSize through the tail path. Each packet is
        // stamped with pts before it is advanced by one frame.
        while (remaining > chunkSize) {
            // For 10000 bytes of stereo input at 44100 Hz, two frames go through the loop at pts
            // and pts + 23219, then a 1808-byte tail at pts + 46438.
            int packetSize = SSZEncoderUtils.aacSoftEncodeDirectBuffer(encoderHandle, bufferInfo, outputBuffer, inputBuffer, offset2, chunkSize, pts);
            offset2 += chunkSize;
            remaining -= chunkSize;
            // When the encoder returns no positive size, nothing is written, but pts still
            // advances by one frame.
            if (packetSize > 0) {
                bufferInfo.offset = 0;
                bufferInfo.size = packetSize;
                bufferInfo.presentationTimeUs = pts;
                outputBuffer.position(0);
                outputBuffer.limit(packetSize);
                muxer.writeSampleData(SampleType.AUDIO, outputBuffer, bufferInfo);
            }
            pts += frameDurationUs;
        }
        if (remaining > 0) {
            // The tail packet is stamped with the current pts.
            sampleSize = SSZEncoderUtils.aacSoftEncodeDirectBuffer(encoderHandle, bufferInfo, outputBuffer, inputBuffer, offset2, remaining, pts);
            if (sampleSize > 0) {
                bufferInfo.offset = 0;
                bufferInfo.size = sampleSize;
                bufferInfo.presentationTimeUs = pts;
                outputBuffer.position(0);
                outputBuffer.limit(sampleSize);
                muxer.writeSampleData(SampleType.AUDIO, outputBuffer, bufferInfo);
            }
        }

        // Always the full size, including input that yielded no packet.
        return size;
    }

    @Override
    public boolean isReady() {
        // Always ready, so the composer never waits on this consumer.
        return true;
    }

    @Override
    public int getChannelCount() {
        return config.channelCount;
    }

    @Override
    public long getSampleRate() {
        return config.sampleRate;
    }

    @Override
    public void release() {
        // Only a positive handle is closed, and it is then zeroed, so a second release does
        // nothing.
        if (encoderHandle > 0) {
            SSZEncoderUtils.aacClose(encoderHandle);
            encoderHandle = 0;
        }
    }

    @Override
    public int getBytesPerSample() {
        // Fixed at 2 bytes, matching the 16-bit size used for chunkSize.
        return 2;
    }

    @Override
    public int getPendingCount() {
        return AudioConsumer.super.getPendingCount();
    }

    /**
     * Nothing is held between calls, so flushing has no effect.
     */
    @Override
    public void flush() {
        // do nothing
    }
}
