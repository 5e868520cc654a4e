/*
 * Encodes raw audio bytes into AAC packets through either an Android MediaCodec or a native soft
 * encoder reached through SSZEncoderUtils, and hands each packet to an Encoder.EncoderListener as
 * a CodecOutputBuffer with index 1. config.adtsEnabled selects the path: configureEncoder tries
 * the preferred backend first, falls back to the other, and rewrites that flag so encodeFrame
 * follows whichever backend actually started. start must run before encodeFrame, because it builds
 * the codec or native handle and the soft output buffer. stop releases both, and restart runs stop
 * and then start. Setup results go to an EncoderCallback with store type 0.
 */
package com.dalveren.sz.mediacamera.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.config.AudioConfig;
import com.dalveren.sz.mediacamera.contracts.CodecOutputBuffer;
import com.dalveren.sz.mediacamera.contracts.RawFrame;
import com.dalveren.sz.mediacamera.contracts.encoder.Encoder;
import com.dalveren.sz.mediacamera.contracts.encoder.EncoderCallback;
import com.dalveren.sz.mediacamera.utils.AudioUtils;
import com.dalveren.sz.mediasdk.medianative.SSZMediaNativeUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.videoutils.SSZEncoderUtils;

import java.nio.ByteBuffer;

public class AudioEncoder implements Encoder {

    /**
     * Assigned only after configure and start both succeed, so a half-built codec is never stored
     * here.
     */
    private MediaCodec mediaCodec;
    private AudioConfig config;
    private MediaFormat outputFormat;
    private EncoderCallback listener;
    /**
     * Reused for every packet on both paths, so a listener that keeps it past onPacketEncoded sees
     * it overwritten by the next packet.
     */
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private Encoder.EncoderListener callback;
    /**
     * Native encoder handle: aacOpen returns -1 on failure, and only values above 0 are closed and
     * then reset to 0.
     */
    private long aacHandle;
    /**
     * Holds exactly one frame of input gathered across calls; bufferedBytes counts the filled part
     * and stays below frameBytes between calls.
     */
    private ByteBuffer softInputBuffer;
    private ByteBuffer softOutputBuffer;
    private int bufferedBytes;
    private int frameBytes;
    private long frameDurationUs;
    /**
     * Timestamp passed to the native encoder. It restarts at 0 on each configure and grows by
     * frameDurationUs for every frame encoded, whether or not a packet comes out.
     */
    private long presentationUs;

    public AudioEncoder(AudioConfig config, Encoder.EncoderListener callback, EncoderCallback listener) {
        this.config = config;
        this.callback = callback;
        this.listener = listener;
    }

    /**
     * Sizes the soft output area from the channel count, e.g. stereo gives 2 * 768 * 2 = 3072
     * bytes. It reads the flag after configureEncoder has possibly changed it.
     */
    private void allocateSoftBuffer() {
        if (config.adtsEnabled) {
            softOutputBuffer = ByteBuffer.allocateDirect(config.channelCount * 768 * 2);
        }
    }

    /**
     * Passes a MediaCodec output buffer on unchanged; index 1 is what ChannelDispatcher treats as
     * audio.
     */
    private void emitBuffer(ByteBuffer data, MediaCodec.BufferInfo info) {
        callback.onPacketEncoded(AudioEncoder.this, new CodecOutputBuffer(1, data, info));
    }

    private boolean configureEncoder() {
        // Without a packet listener or a config nothing is set up, and no setup event is reported.
        if (callback == null || config == null) {
            return false;
        }
        // The frame duration divides 1024 by the sample rate, so a frame is 1024 samples of 2
        // bytes per channel (stereo: 4096 bytes). At 44100 Hz, 1000000 * 1024 / 44100 truncates to
        // 23219 us per frame.
        frameBytes = config.channelCount * 1024 * 2;
        frameDurationUs = 1000000L * 1024 / config.sampleRate;
        outputFormat = MediaFormat.createAudioFormat(config.mimeType, config.sampleRate, config.channelCount);
        outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
        int minBufferSize = AudioUtils.getMinBufferSize(config);
        outputFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, (int) (minBufferSize * 2f));
        outputFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // Reallocated only when absent or when the frame size changed, e.g. after switching from
        // mono to stereo.
        if (softInputBuffer == null) {
            softInputBuffer = ByteBuffer.allocateDirect(frameBytes);
        } else if (softInputBuffer.capacity() != frameBytes) {
            softInputBuffer = ByteBuffer.allocateDirect(frameBytes);
        }
        // Drops any partial frame left from before a restart and restarts soft timestamps at 0.
        bufferedBytes = 0;
        presentationUs = 0L;
        // store type 0 is audio; encode mode 4 is the soft AAC encoder, 8 is MediaCodec
        if (config.adtsEnabled) {
            if (startSoftEncoder()) {
                listener.onEncoderSetupSucc(0, 4);
                return true;
            }
            listener.onEncoderSetupFail(0, 4);
            if (startHwEncoder()) {
                config.adtsEnabled = false;
                listener.onEncoderSetupSucc(0, 8);
                return true;
            }
            return false;
        }
        // MediaCodec preferred: if it fails, the soft encoder is tried and adtsEnabled is set,
        // which also makes start allocate softOutputBuffer.
        if (startHwEncoder()) {
            listener.onEncoderSetupSucc(0, 8);
            return true;
        }
        listener.onEncoderSetupFail(0, 8);
        if (startSoftEncoder()) {
            config.adtsEnabled = true;
            listener.onEncoderSetupSucc(0, 4);
            return true;
        }
        return false;
    }

    /**
     * Any exception releases the partly built codec and returns false, leaving mediaCodec as it
     * was.
     */
    private boolean startHwEncoder() {
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createEncoderByType(this.config.mimeType);
            codec.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            this.mediaCodec = codec;
            return true;
        } catch (Exception e) {
            MediaLog.d("SSZMediaAudioEncoder", "create audio encoder failed:" + e.getMessage());
            e.printStackTrace();
            if (codec != null) {
                codec.release();
            }
        }
        return false;
    }

    /**
     * Opens the native encoder with the config's sample rate, channel count and bit rate; stop
     * closes the handle.
     */
    private boolean startSoftEncoder() {
        aacHandle = SSZEncoderUtils.aacOpen(config.sampleRate, config.channelCount, config.bitRate);
        if (aacHandle == -1) {
            MediaLog.d("SSZMediaAudioEncoder", "aacOpen failed");
            return false;
        }
        return true;
    }

    /**
     * Returns false when either backend fails, and EncoderController then restarts with the soft
     * path forced. The branch follows config.adtsEnabled, which configureEncoder keeps in line
     * with the backend that started.
     */
    public boolean encodeFrame(RawFrame rawBuffer) {
        if (!config.adtsEnabled) {
            try {
                ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
                ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
                // A timeout of -1 blocks until the codec frees an input buffer.
                int inputBufferId = mediaCodec.dequeueInputBuffer(-1L);
                if (inputBufferId >= 0) {
                    ByteBuffer inputBuffer = inputBuffers[inputBufferId];
                    inputBuffer.clear();
                    // This moves the caller's buffer position and limit. If the size exceeds the
                    // input buffer, put throws and the call returns false.
                    rawBuffer.data.position(rawBuffer.offset);
                    rawBuffer.data.limit(rawBuffer.offset + rawBuffer.size);
                    inputBuffer.put(rawBuffer.data);
                    mediaCodec.queueInputBuffer(inputBufferId, 0, rawBuffer.size, rawBuffer.timestampUs, 0);
                }
                // Drains without waiting: any negative id, including format or buffer-set change
                // notices, ends the drain, and leftover output is emitted on later calls.
                while (true) {
                    int outputBufferId = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
                    if (outputBufferId < 0) {
                        break;
                    }
                    // The buffer goes back to the codec right after emitBuffer returns, so
                    // listeners must write it out or copy it synchronously.
                    emitBuffer(outputBuffers[outputBufferId], bufferInfo);
                    mediaCodec.releaseOutputBuffer(outputBufferId, false);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // Soft path: input is cut into frameBytes chunks. With frameBytes 4096, 1000 bytes
        // buffered and 10000 arriving, 3096 bytes complete the buffered frame and it is encoded,
        // one full 4096 chunk is encoded straight from the input, and the last 2808 bytes become
        // the new buffered part.
        int bytesRemaining = rawBuffer.size;
        int sourceOffset = rawBuffer.offset;
        long timestampUs = rawBuffer.timestampUs;
        ByteBuffer payload = rawBuffer.data;
        int bytesUntilBoundary = frameBytes - bufferedBytes;
        // When the input exactly completes the buffered frame, that frame is encoded and nothing
        // is left buffered.
        if (bytesUntilBoundary <= bytesRemaining) {
            SSZMediaNativeUtils.directBufferCopy(softInputBuffer, bufferedBytes, payload, sourceOffset, bytesUntilBoundary);
            int encodedSize = SSZEncoderUtils.aacSoftEncodeDirectBuffer(aacHandle, bufferInfo, softOutputBuffer, softInputBuffer, 0, frameBytes, presentationUs);
            presentationUs += frameDurationUs;
            // A size of 0 emits nothing but still advances the timestamp. A negative size returns
            // false, and the restart's configureEncoder clears the partial state.
            if (encodedSize > 0) {
                emitEncodedPacket(encodedSize, bufferInfo.presentationTimeUs);
            } else if (encodedSize < 0) {
                return false;
            }
            bytesRemaining -= bytesUntilBoundary;
            sourceOffset += bytesUntilBoundary;
            // Whole frames are encoded straight from the input at sourceOffset, with no copy into
            // softInputBuffer.
            while (bytesRemaining >= frameBytes) {
                encodedSize = SSZEncoderUtils.aacSoftEncodeDirectBuffer(aacHandle, bufferInfo, softOutputBuffer, payload, sourceOffset, frameBytes, presentationUs);
                presentationUs += frameDurationUs;
                if (encodedSize > 0) {
                    emitEncodedPacket(encodedSize, bufferInfo.presentationTimeUs);
                } else if (encodedSize < 0) {
                    return false;
                }
                bytesRemaining -= frameBytes;
                sourceOffset += frameBytes;
            }
            bufferedBytes = 0;
            if (bytesRemaining > 0) {
                SSZMediaNativeUtils.directBufferCopy(softInputBuffer, bufferedBytes, payload, sourceOffset, bytesRemaining);
                bufferedBytes = bytesRemaining;
            }
            return true;
        }
        // Not enough to finish a frame: the bytes are appended at the current fill level, e.g.
        // 1000 buffered plus 2000 arriving leaves 3000 buffered.
        SSZMediaNativeUtils.directBufferCopy(softInputBuffer, bufferedBytes, payload, sourceOffset, bytesRemaining);
        bufferedBytes += bytesRemaining;
        return true;
    }

    /**
     * Exposes the first packetSize bytes of softOutputBuffer as a slice and reuses bufferInfo. The
     * next encode overwrites both, so listeners must consume the packet before returning.
     */
    public void emitEncodedPacket(int packetSize, long presentationTimeUs) {
        softOutputBuffer.position(0);
        softOutputBuffer.limit(packetSize);
        ByteBuffer outputSlice = softOutputBuffer.slice();
        bufferInfo.offset = 0;
        bufferInfo.size = packetSize;
        bufferInfo.presentationTimeUs = presentationTimeUs;
        bufferInfo.flags = 0;
        callback.onPacketEncoded(AudioEncoder.this, new CodecOutputBuffer(1, outputSlice, bufferInfo));
    }

    public void flush() {

    }

    /**
     * true forces the soft path; false keeps the current adtsEnabled, which may already be true
     * from an earlier fallback.
     */
    public boolean restart(boolean useSoftEncode) {
        stop();
        if (useSoftEncode && config != null) {
            config.adtsEnabled = true;
        }
        return start();
    }

    /**
     * Takes effect only at the next start or restart; the running backend keeps its old settings.
     */
    public void updateConfig(AudioConfig audioConfig) {
        config = audioConfig;
    }

    /**
     * On success the output format goes to the listener, which in ChannelDispatcher adds an audio
     * track to every channel. This also happens on the soft path, with the MediaFormat built for
     * MediaCodec.
     */
    public boolean start() {
        if (configureEncoder()) {
            allocateSoftBuffer();
            callback.onAudioEncodeReady(outputFormat);
            if (listener != null) {
                listener.onEncoderStart(0);
            }
            return true;
        } else {
            // Closes any native handle still held after a failed setup.
            if (aacHandle > 0) {
                SSZEncoderUtils.aacClose(aacHandle);
                aacHandle = 0;
            }
            if (listener != null) {
                listener.onEncodeFail(0);
            }
        }
        return false;
    }

    /**
     * Can run again after a stop, since both releases are guarded: the codec by null and the
     * handle by being above 0.
     */
    public void stop() {
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
                mediaCodec.release();
                mediaCodec = null;
            } catch (Exception e) {
                MediaLog.d("SSZMediaAudioEncoder", "stop encoder failed:" + e.getMessage());
                e.printStackTrace();
            }
        }
        if (aacHandle > 0) {
            SSZEncoderUtils.aacClose(aacHandle);
            aacHandle = 0;
        }
    }
}
