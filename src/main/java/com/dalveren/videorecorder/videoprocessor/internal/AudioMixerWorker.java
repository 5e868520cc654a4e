/*
 * Mixes two audio sources into one AAC track. Two AudioSimpleDecoder instances decode the left and
 * right configs and pass PCM through the EncoderCallback methods to an FfmpegAudioMixer, whose
 * mixed output feeds an AudioSimpleEncoder that writes to the muxer. setUp builds the decoders
 * first (track indices 0 and 1), then the encoder, and only when the encoder sets up does it
 * create the mix buffer and the ffmpeg mixer. Each processStep pumps both decoders, pulls mixed
 * bytes after any the encoder left unconsumed, encodes them, and updates byte counts that also set
 * timestamps. run() repeats processStep until the encoder finishes, while stepAndGetTime lets a
 * caller drive single steps.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.util.Log;

import com.dalveren.sz.ffmpeg.FfmpegAudioMixer;
import com.dalveren.sz.mediasdk.medianative.SSZMediaNativeUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;

import java.nio.ByteBuffer;

public class AudioMixerWorker extends BaseWorkerThread implements EncoderCallback {

    private final AudioConfig leftConfig;
    private final AudioConfig rightConfig;
    private final ProcessHandler listener;
    private final Muxer muxer;

    private AudioSimpleDecoder leftTrack;
    private AudioSimpleEncoder mixer;
    private AudioSimpleDecoder rightTrack;

    MediaCodec.BufferInfo info;
    private AudioParams mixFormat;

    /**
     * Product of sampleRate, channelCount and the encoding value; timestamps divide consumed bytes
     * by it.
     */
    private long totalSamples; // 混音输出每秒的字节数
    /**
     * Left config's lastTimestamp minus its startOffset, used as the progress denominator.
     */
    private final long durationUs; // 持续时间

    private int bytesWritten; // 混音器写入buffer数据的总字节数
    /**
     * bytesWritten minus bytesConsumed is the count of mixed bytes still waiting at the start of
     * buffer.
     */
    private int bytesConsumed; // 混音器实际consume掉的数据, consume代表编码成功的字节总数

    ByteBuffer buffer;
    private FfmpegAudioMixer ffmpegMixer;
    private int progressCount = 0;

    public AudioMixerWorker(AudioConfig leftConfig, Muxer muxer, ProcessHandler listener, AudioConfig rightConfig) {
        this(leftConfig, muxer, listener, rightConfig, 0);
    }

    public AudioMixerWorker(AudioConfig leftConfig, Muxer muxer, ProcessHandler listener, AudioConfig rightConfig, long ptsOffset) {
        super("AudioMixerFfmpegWorker");
        this.leftConfig = leftConfig;
        this.rightConfig = rightConfig;
        this.listener = listener;
        this.muxer = muxer;
        durationUs = leftConfig.lastTimestamp - leftConfig.startOffset;
        bytesWritten = 0;
        bytesConsumed = 0;
    }

    /**
     * Unknown and default encodings are treated as 16-bit, 2 bytes per sample.
     */
    private int getBytesPerSample(int enc) {
        switch (enc) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_16BIT:
                return 2;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
            case AudioFormat.ENCODING_DEFAULT:
            default:
                return 2;
        }
    }

    // 将 PCM 编码映射为 ffmpeg 的采样格式
    private int getFfmpegFormat(int enc) {
        // Codes passed to initMixer; any encoding other than 8-bit and float maps the same as
        // 16-bit.
        switch (enc) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 0;
            case AudioFormat.ENCODING_PCM_16BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * Ends only when the encoder reports finished or the thread is interrupted; decoders finishing
     * does not stop it, because the end-of-stream flag must still reach the encoder.
     */
    private void drainLoop() {
        while (!mixer.isFinished() && !isInterrupted()) {
            processStep();
        }
    }

    private void processStep() {
        // Finished decoders are not pumped again; a pump may call back into onOutputBuffer or
        // onFrameMetadata, which feed the ffmpeg mixer for that track.
        if (!leftTrack.isFinished()) {
            leftTrack.pump();
        }
        if (!rightTrack.isFinished()) {
            rightTrack.pump();
        }

        final boolean leftFinished = leftTrack.isFinished();
        final boolean rightFinished = rightTrack.isFinished();

        final boolean allInputFinished = leftFinished && rightFinished;
        // The leftover count is passed as availableSpace, and the encoder then gets leftover plus
        // new bytes starting at offset 0.
        buffer.rewind();

        int availableSpace = bytesWritten - bytesConsumed;

        int outputBytes = ffmpegMixer.dequeueOutputBuffer(buffer, availableSpace);

        if (outputBytes >= 0) {
            info.offset = 0;
            info.size = availableSpace + outputBytes;
            // Timestamp comes from bytes consumed before this call: with totalSamples 176,400,
            // 88,200 consumed bytes give 500,000 us.
            info.presentationTimeUs = (long) ((bytesConsumed * 1f * 1E6f) / totalSamples);
            bytesWritten += outputBytes;
            currentPresentationMs = info.presentationTimeUs;
            // End-of-stream is flagged only once both decoders have finished, so the last mixed
            // bytes go out with it.
            if (allInputFinished) {
                info.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME | MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            }

            // encode returns how many bytes it took, which may be fewer than info.size; the rest
            // is kept for the next step.
            int encodeSize = mixer.encode(buffer, info);
            bytesConsumed += encodeSize;

            if (encodeSize > 0 && bytesWritten - bytesConsumed > 0) {
                // Moves the unencoded bytes that follow encodeSize to the front of buffer, so the
                // leftover sits at offset 0 as the next step expects.
                SSZMediaNativeUtils.directBufferMoveData(buffer, encodeSize, (bytesWritten - bytesConsumed), 0);
            }
            outputProgress();
        } else {
            // A negative result from the ffmpeg mixer sends an empty end-of-stream buffer to the
            // encoder.
            info.offset = 0;
            info.size = 0;
            info.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;

            mixer.encode(buffer, info);
            outputProgress();
        }
    }
    
    private void outputProgress() {
        progressCount++;
        if (progressCount % 10 != 0) return;
        // Percentage is the encoder's last timestamp over durationUs, e.g. 3,000,000 of 10,000,000
        // gives 30, sent every tenth step.
        int progress = (int) ((float) mixer.getLastPresentationUs() / durationUs * 100);
        if (listener != null) listener.sendProgress(progress);
    }

    @Override
    public void onOutputBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info, int trackIndex) {
        ffmpegMixer.dequeueInputBuffer(buffer, info.offset, info.size, trackIndex);
    }

    @Override
    public void onFrameMetadata(long address, int size, int trackIndex, int flags) {
        // When flags equal exactly BUFFER_FLAG_END_OF_STREAM, a null buffer with size -1 tells the
        // ffmpeg mixer this track has ended; other frames are passed by native address.
        if (flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
            ffmpegMixer.dequeueInputBuffer(null, 0, -1, trackIndex);
        } else {
            ffmpegMixer.dequeueInputAddress(address, size, trackIndex);
        }
    }

    @Override
    public void run() {
        try {
            if (setUp()) {
                drainLoop();
                // An interrupt is reported as a cancel, and a normal finish through sendStart.
                if (isInterrupted()) {
                    if (listener != null) listener.sendCancel();
                } else {
                    if (listener != null) listener.sendStart();
                }
            } else {
                if (listener != null) listener.sendErrorMessage("AudioEngineMixerWorker setup faile, the audioreencoder has not audio or filepath is error");
            }
        } catch (Exception e) {
            String info = "AudioEngineMixerFfmpegWorker run with Exception:" + Log.getStackTraceString(e);
            MediaLog.d("AudioMixerFfmpegWorker", info);
            if (listener != null) listener.sendErrorMessage(info);
        }
        // Runs on every path, including setUp failure, to free the decoders and the encoder.
        release();
    }

    /**
     * Returns -1 once the encoder has finished; otherwise runs one processStep and returns the
     * time it set, clamped at 0. Needs a successful setUp first.
     */
    public long stepAndGetTime() {
        if (mixer.isFinished()) {
            return -1L;
        }

        processStep();

        long t = currentPresentationMs;
        return (t >= 0) ? t : 0L;
    }

    /**
     * 释放左右两路解码器及编码器资源。
     *
     * <p>调用后 {@link #stepAndGetTime()} 将不可用。</p>
     */
    public void release() {
        try {
            if (leftTrack != null) {
                leftTrack.release();
                leftTrack = null;
            }
            if (rightTrack != null) {
                rightTrack.release();
                rightTrack = null;
            }
            if (mixer != null) {
                mixer.release();
                mixer = null;
            }
        } catch (Exception e) {
            MediaLog.d("AudioMixerFfmpegWorker", "AudioEngineMixerFfmpegWorker release error!");
        }
    }

    @Override
    public boolean setUp() {
        try {
            info = new MediaCodec.BufferInfo();
            leftTrack = new AudioSimpleDecoder(leftConfig.sourcePath, leftConfig, listener, this, 0, durationUs, leftConfig.startMicros, leftConfig.endMicros, leftConfig.startOffset, leftConfig.sizeLimit);
            rightTrack = new AudioSimpleDecoder(rightConfig.sourcePath, this.leftConfig, listener, this, 1, durationUs, rightConfig.startMicros, rightConfig.endMicros, rightConfig.startOffset, rightConfig.sizeLimit);
            // Both decoders are set up even if the first fails, and either failing makes setUp
            // return false before the encoder is created.
            final boolean leftTrackSetUp = leftTrack.setUp();
            final boolean rightTrackSetUp = rightTrack.setUp();
            if (!leftTrackSetUp || !rightTrackSetUp) {
                return false;
            }

            final int channelCount = (leftConfig.channelMask == AudioFormat.CHANNEL_IN_STEREO) ? 2 : 1;
            // 0.3 seconds of 16-bit PCM: at 44,100 Hz stereo that is 44,100 × 2 × 2 × 0.3 = 52,920
            // bytes, which sizes both the encoder params and the mix buffer.
            int leftMixerBufferSize = (int) (leftConfig.sampleRate * getBytesPerSample(AudioFormat.ENCODING_PCM_16BIT) * channelCount * 0.3f);
            mixFormat = new AudioParams(leftConfig.sampleRate, channelCount, AudioFormat.ENCODING_PCM_16BIT, leftMixerBufferSize);
            totalSamples = mixFormat.sampleRate * mixFormat.channelCount * mixFormat.encoding;
            mixer = new AudioSimpleEncoder(leftConfig, muxer, listener, mixFormat);
            boolean mixerSetUp = mixer.setUp();
            // initMixer takes the rate, channels, format and progressScale of each input, then the
            // output format.
            if (mixerSetUp) {
                buffer = ByteBuffer.allocateDirect(leftMixerBufferSize);
                ffmpegMixer = new FfmpegAudioMixer();
                ffmpegMixer.initMixer(mixFormat.sampleRate, mixFormat.channelCount, getFfmpegFormat(mixFormat.encoding), leftConfig.progressScale,
                        mixFormat.sampleRate, mixFormat.channelCount, getFfmpegFormat(AudioFormat.ENCODING_PCM_16BIT), rightConfig.progressScale,
                        mixFormat.sampleRate, mixFormat.channelCount, getFfmpegFormat(mixFormat.encoding));
            }
            return mixerSetUp;
        } catch (Exception e) {
            MediaLog.d("AudioMixerFfmpegWorker", "AudioEngineMixerFfmpegWorker setUp with Exception:" + e.getMessage());
            if (listener != null) listener.sendError(e);
        }
        return false;
    }
}
