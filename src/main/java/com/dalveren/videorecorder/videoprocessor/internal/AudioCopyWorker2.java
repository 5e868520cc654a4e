/*
 * Copies the compressed audio track of config.sourcePath straight into the muxer without decoding
 * it. The span from startMicros to endMicros repeats until the output reaches
 * config.lastTimestamp, and then an end-of-stream sample is written. setUp must run first: it
 * opens the extractor, picks the audio track, seeks to startMicros and adds the track to the
 * muxer. When config.startOffset is positive it also writes that much AAC silence, so copied
 * samples start after it. run() drives copyLoop on this thread, while pumpNextSample does one step
 * per call for an outside driver; both advance the same extractor position, ptsOffset,
 * lastSampleDurationUs and endOfStream.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.videoutils.SSZEncoderUtils;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;
import com.dalveren.videorecorder.videoprocessor.SampleType;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioCopyWorker2 extends BaseWorkerThread {

    private SampleExtractor extractor;
    private int selectedTrack;
    private final Muxer muxer;
    private final AudioConfig config;
    private MediaFormat format;
    private final ProcessHandler listener;
    /**
     * Cap on elapsed output time, taken from config.lastTimestamp; once a sample's elapsed time
     * passes it, an end-of-stream sample is written and copying stops.
     */
    private final long durationLimitUs;

    /**
     * Capacity of inputBuffer; starts at the track's KEY_MAX_INPUT_SIZE or 64 KiB and is doubled
     * past any larger sample read.
     */
    private int maxInputSize;
    private ByteBuffer inputBuffer;
    private boolean endOfStream;
    private long outputPtsUs;
    /**
     * Added to each output timestamp so that looped passes continue after earlier ones; starts at
     * the constructor value and grows by one pass length on every rewind.
     */
    private long ptsOffset;
    /**
     * Gap between the last two increasing sample times, used as the length of the final sample
     * when the source runs out.
     */
    private long lastSampleDurationUs;
    /**
     * Counts written samples so that progress is sent only on every tenth one.
     */
    private int progressCount = 0;

    public AudioCopyWorker2(AudioConfig config, Muxer muxer, ProcessHandler listener, long ptsOffset) {
        super("AudioCopyWorker");
        this.config = config;
        this.listener = listener;
        this.muxer = muxer;
        this.ptsOffset = ptsOffset;
        durationLimitUs = config.lastTimestamp;
    }

    @Override
    public void run() {
        String errInfo;
        try {
            // setUp returns true even when the file has no audio track; selectedTrack is then
            // negative, no samples are copied and the worker still reports start rather than an
            // error.
            if (setUp()) {
                long startTime = SystemClock.elapsedRealtime();
                if (selectedTrack >= 0) {
                    copyLoop();
                }
                listener.putReportInt(23, 0);
                // Copy duration in milliseconds from the monotonic elapsedRealtime clock, measured
                // around copyLoop only.
                listener.putReportLong(25,
                        SystemClock.elapsedRealtime() - startTime);
                // An interrupt ends copyLoop early and is reported as a cancel; stopping through
                // isStopThread or reaching the duration cap is reported through sendStart.
                if (isInterrupted()) {
                    listener.sendCancel();
                } else {
                    listener.sendStart();
                }
            } else {
                listener.sendErrorMessage("AudioCopyWorker setup faile, the video has not audio or filepath is error");
            }
        } catch(Exception e) {
            errInfo = "AudioCopyWorker run with Exception:" + Log.getStackTraceString(e);
            MediaLog.d("AudioCopyLoopWorker", errInfo);
            if(listener != null){
                listener.putReportInt(14, 2007);
                listener.putReportString(13, errInfo);
                listener.sendError(e);
            }
        }
        // Runs after success, failure and caught exceptions alike, so the extractor is freed on
        // every path through run.
        release();
    }

    @Override
    public boolean setUp() {
        try {
            extractor = new SampleExtractor(false);
            extractor.setDataSource(config.sourcePath);
            selectedTrack = CodecUtils.findAudioTrack(extractor);
            if (selectedTrack < 0) {
                return true;// 没有音轨，直接算完成
            }

            format = extractor.getTrackFormat(selectedTrack);
            int bitrate = 0;
            // Metadata for reports is read in its own try, so a missing bitrate, mime or channel
            // key only skips reporting instead of failing setUp.
            try {
                if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                    bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);
                    listener.putReportInt(12, bitrate);
                }
                String mime = format.getString(MediaFormat.KEY_MIME);
                int channel = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                listener.putReportInt(13, channel);
                listener.putReportString(12, mime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (format == null) {
                return false;
            }

            extractor.selectTrack(selectedTrack);
            // Falls back to 64 KiB when the track does not declare its largest sample size.
            maxInputSize = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ?
                    format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) :
                    64 * 1024;
            inputBuffer = ByteBuffer.allocateDirect(maxInputSize).order(ByteOrder.nativeOrder());

            // 如果指定的开始时间戳开始写入，那么就指定extractor偏移到正确的位置
            extractor.seekTo(config.startMicros, 0);
            // The track must be in the muxer before writeSilence, which writes its silent frames
            // to the same AUDIO track.
            muxer.addTrack(format, SampleType.AUDIO);

            SSZAVProcessType processType = SSZAVProcessType.TYPE_COPY;
            listener.setCoverType(processType);
            listener.setTranscodeType(processType);
            SSZTranscodeParams transcodeParams = listener.getTranscodeParams();
            // A missing KEY_SAMPLE_RATE or KEY_CHANNEL_COUNT here throws into the outer catch,
            // which reports the error and makes setUp return false.
            if (transcodeParams != null) {
                int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                transcodeParams.setAudioChannel(format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                transcodeParams.setAudioBitrate(bitrate);
                transcodeParams.setAudioSampleRate(sampleRate);
            }
            // Silence is written before any copied sample, so its timestamps from 0 up to
            // startOffset come before the copied ones, which are all shifted by startOffset.
            if (config.startOffset > 0) {
                writeSilence(format, config.startOffset);
            }
            return true;
        } catch (Exception e) {
            MediaLog.d("AudioCopyLoopWorker", "AudioCopyWorker setUp with Exception:" + Log.getStackTraceString(e));
            if (listener != null) {
                listener.putReportInt(14, 2002);
                listener.putReportString(13, "AudioCopyWorker setUp with Exception:" + Log.getStackTraceString(e));
                listener.sendError(e);
            }
            return false;
        }
    }

    private void copyLoop() {
        // Each pass reads at most one sample; the loop ends on interrupt, on isStopThread, or
        // after the end-of-stream sample sets endOfStream.
        while (!isInterrupted() && !isStopThread && !endOfStream) {
            // A negative index means the source is exhausted. The loop rewinds to startMicros and
            // adds the span just played plus one sample duration to ptsOffset so output timestamps
            // keep increasing. For example, a last sample at 9,000,000 us lasting 23,000 us with
            // start 2,000,000 adds 7,023,000.
            int trackIndex = extractor.getSampleTrackIndex();
            if (trackIndex < 0) {
                extractor.seekTo(config.startMicros, 0);
                ptsOffset += currentPresentationMs - config.startMicros + lastSampleDurationUs;
                continue;
            }
            if (trackIndex != selectedTrack) {
                continue;
            }

            inputBuffer.clear();
            final int bufferSize = extractor.readSampleData(inputBuffer, 0);
            if (bufferSize > maxInputSize) {
                maxInputSize = bufferSize * 2;
                inputBuffer = ByteBuffer.allocateDirect(maxInputSize).order(ByteOrder.nativeOrder());
            }

            long sampleTimeUs = extractor.getSampleTime();
            // Only a forward step updates lastSampleDurationUs, so the jump back after a rewind
            // never stores a negative duration; e.g. times 1,000,000 then 1,023,000 store 23,000.
            if (sampleTimeUs > currentPresentationMs) {
                lastSampleDurationUs = sampleTimeUs - currentPresentationMs;
            }
            currentPresentationMs = sampleTimeUs;
            // Worked example: startMicros 2,000,000, ptsOffset 0, startOffset 1,000,000 and a
            // sample at 2,500,000 give elapsedUs 500,000 and outputPtsUs 1,500,000.
            long elapsedUs = currentPresentationMs - config.startMicros + ptsOffset;
            outputPtsUs = elapsedUs + config.startOffset;
            // 如果时间未超过最后时间
            if (elapsedUs <= durationLimitUs) {
                // 判断是否到了结尾
                if (currentPresentationMs > config.endMicros) {
                    // 继续拷贝循环片段
                    extractor.seekTo(config.startMicros, 0);
                    // The sample past endMicros is not written; the next read comes from
                    // startMicros and is shifted by the span, e.g. start 2,000,000 and end
                    // 8,000,000 add 6,000,000.
                    ptsOffset += (config.endMicros - config.startMicros);
                } else {
                    // 拷贝数据到输出文件
                    info.set(0, bufferSize, outputPtsUs, extractor.getSampleFlags());
                    // The extractor advances only after a write, so the sample read on the rewind
                    // or cap branches is never written.
                    muxer.writeSampleData(SampleType.AUDIO, inputBuffer, info);
                    extractor.advance();
                    outputProgress();
                }
            } else {
                // Past the cap, an empty buffer flagged end-of-stream goes to the muxer and
                // endOfStream ends the loop; the sample just read is dropped.
                inputBuffer.clear();
                info.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                muxer.writeSampleData(SampleType.AUDIO, inputBuffer, info);
                endOfStream = true;
            }
        }
    }

    /**
     * Writes silence from timestamp 0 up to duration by encoding one frame of zeroed 16-bit PCM
     * (1024 samples per channel) with the native AAC encoder and writing that same encoded frame
     * repeatedly, one frame later each time. Returns the timestamp after the last frame, or 0 when
     * format is null or anything throws, including a format without KEY_BIT_RATE. At 44,100 Hz,
     * 1000 × 1024 / 44,100 is 23 ms in integer math, so a duration of 100,000 gives frames at 0,
     * 23,000, 46,000, 69,000 and 92,000 and returns 115,000.
     */
    private long writeSilence(MediaFormat format, long duration) {
        if (format == null) {
            return 0;
        }
        long sampleTime = 0;
        long opusHandle = 0;
        try {
            int sampleRateHz = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            int bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);

            int samplesPerFrame = 1024; // aac frame-size: 1024, 每帧持续时间 = 1000 * 1024 / sampleRate ms
            long sampleDurationUs = TimeUnit.MILLISECONDS.toMicros(1000 * samplesPerFrame / sampleRateHz);
            // 1024 samples × channels × 2 bytes, e.g. 4,096 bytes for stereo.
            int count = samplesPerFrame * channelCount * 2;     // pcm数据大小， 16bit
            ByteBuffer inputBuffer = ByteBuffer.allocateDirect(count);

            for (int i = 0; i < count; i++) {
                inputBuffer.put((byte) 0);
            }
            // The put loop left the position at the end; rewinding lets the encoder read the zeros
            // from position 0.
            inputBuffer.rewind();

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            int maxOutputBufferSize;
            ByteBuffer outputBuffer;
            maxOutputBufferSize = 768 /*data*/ * 2 * channelCount;
            outputBuffer = ByteBuffer.allocateDirect(maxOutputBufferSize);

            opusHandle = SSZEncoderUtils.aacOpen(sampleRateHz, channelCount, bitrate);
            int outputBufferSize = SSZEncoderUtils.aacSoftEncodeDirectBuffer(opusHandle, info, outputBuffer, inputBuffer, 0,
                    count, 0);
            // Narrows outputBuffer to the encoded bytes reported in info; this window is set once,
            // and each write below sends the same bytes.
            outputBuffer.position(info.offset);
            outputBuffer.limit(info.offset + info.size);
            while (sampleTime < duration) {
                // Uses the worker's own info field, not the local one that received the encoder's
                // result.
                this.info.set(0, outputBufferSize, sampleTime, 0);
                muxer.writeSampleData(SampleType.AUDIO, outputBuffer, this.info);
                sampleTime += sampleDurationUs;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            // Closed in finally, so the native handle is freed even when encoding or writing
            // throws.
            if (opusHandle != 0)
                SSZEncoderUtils.aacClose(opusHandle);
        }
        return sampleTime;
    }

    /**
     * Sends a percentage on every tenth written sample: outputPtsUs over durationLimitUs, e.g.
     * 4,500,000 of 9,000,000 gives 50.
     */
    private void outputProgress() {
        progressCount++;
        if (progressCount % 10 != 0) return;
        int progress = (int) (outputPtsUs * 1f / durationLimitUs * 100);
        if (listener != null) listener.sendProgress(progress);
    }

    /**
     * 驱动一次音频拷贝，返回本次拷贝采样的时间戳；
     * 跳过起始点之前的采样时返回 0，没有可处理的采样时返回 -1。
     */
    public long pumpNextSample() {
        int trackIndex = extractor.getSampleTrackIndex();
        if (endOfStream) {
            return -1;
        }

        trackIndex = extractor.getSampleTrackIndex();
        // Here -1 only means this call wrote nothing; later calls continue from startMicros with
        // the offset raised just as in copyLoop.
        if (trackIndex < 0) {
            // 回到起始点循环
            extractor.seekTo(config.startMicros, 0);
            ptsOffset += currentPresentationMs - config.startMicros + lastSampleDurationUs;
            return -1;
        }
        if (trackIndex != selectedTrack) {
            // 不是所选音轨
            return -1;
        }

        inputBuffer.clear();
        final int bufferSize = extractor.readSampleData(inputBuffer, 0);
        if (bufferSize > maxInputSize) {
            maxInputSize = bufferSize * 2;
            inputBuffer = ByteBuffer.allocateDirect(maxInputSize).order(ByteOrder.nativeOrder());
        }

        long sampleTimeUs = extractor.getSampleTime();
        if (sampleTimeUs > currentPresentationMs) {
            lastSampleDurationUs = sampleTimeUs - currentPresentationMs;
        }
        currentPresentationMs = sampleTimeUs;
        // Unlike copyLoop, samples before startMicros are stepped over without being written, and
        // each returns 0.
        if (currentPresentationMs < config.startMicros) {
            // 跳过起始点之前的采样
            extractor.advance();
            return 0;
        }

        long elapsedUs = currentPresentationMs - config.startMicros + ptsOffset;
        outputPtsUs = elapsedUs + config.startOffset;
        if (elapsedUs <= durationLimitUs) {
            // After this rewind the returned value is the outputPtsUs of the sample that was not
            // written.
            if (currentPresentationMs > config.endMicros) {
                // 超过 endMicros，需要循环
                extractor.seekTo(config.startMicros, 0);
                ptsOffset += (config.endMicros - config.startMicros);
            } else {
                info.set(0, bufferSize, outputPtsUs, extractor.getSampleFlags());
                muxer.writeSampleData(SampleType.AUDIO, inputBuffer, info);
                extractor.advance();
                outputProgress();
            }
        } else {
            // 超过目标时长，发送 EOS
            inputBuffer.clear();
            info.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            muxer.writeSampleData(SampleType.AUDIO, inputBuffer, info);
            endOfStream = true;
        }
        // On the end-of-stream path this returns the timestamp that crossed the cap; every later
        // call returns -1.
        return outputPtsUs;
    }

    /**
     * Frees only the extractor; the muxer passed to the constructor is not touched here.
     */
    public void release() {
        try {
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
        } catch (Exception e) {
            MediaLog.d("AudioCopyLoopWorker", "AudioCopyWorker release error!" + e.getMessage());
        }
    }
}
