/*
 * Copies the compressed audio track of a source file into the shared muxer without decoding,
 * cutting it to the config's time window. run() calls setUp(), which opens a SampleExtractor,
 * selects the audio track, sizes a direct read buffer and registers the track's own format with
 * the muxer. copySamples() then moves samples across with shifted timestamps and writes an
 * end-of-stream marker. Timing and format details go to the ProcessHandler as report entries, and
 * completion, cancellation or failure is signalled through it. The extractor is released at the
 * end of run(); the muxer is not released here.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;
import com.dalveren.videorecorder.videoprocessor.SampleType;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioCopyWorker extends BaseWorkerThread {

    private SampleExtractor extractor;
    private final Muxer muxer;

    private int audioTrackIndex;
    /**
     * Set once an end-of-stream sample has been written; it ends the copy loop.
     */
    private boolean inputEos;

    private ByteBuffer inputBuffer;
    private int inputBufferSize;

    private final AudioConfig config;
    private MediaFormat trackFormat;
    private final ProcessHandler handler;
    /**
     * Added to every output timestamp after startMicros has been subtracted.
     */
    private final long startOffsetMicros;
    /**
     * Counts written samples so that progress is sent on every tenth one.
     */
    private int progressCounter = 0;

    public AudioCopyWorker(AudioConfig config, Muxer muxer, ProcessHandler handler,
                             long startOffsetMicros) {
        super("AudioCopyWorker");
        this.config = config;
        this.handler = handler;
        this.muxer = muxer;
        this.startOffsetMicros = startOffsetMicros;
    }

    @Override
    public void run() {
        try {
            // setUp also returns true when no audio track is found; in that case no track is
            // selected or added to the muxer.
            if (setUp()) {
                long zSubmitFrameTime = SystemClock.elapsedRealtime();
                copySamples();
                handler.putReportInt(23, 0);
                // Copy time measured around copySamples, in milliseconds of elapsed realtime.
                handler.putReportLong(25, SystemClock.elapsedRealtime() - zSubmitFrameTime);

                // interrupt() also sets isStopThread, so an early stop from either flag is
                // reported as a cancel rather than a start.
                if (isInterrupted()) {
                    handler.sendCancel();
                } else {
                    handler.sendStart();
                }
            } else {
                // The exception path inside setUp may already have called sendError, so a failure
                // can produce both messages.
                handler.sendErrorMessage("AudioCopyWorker setup faile, the video has not audio or filepath is error");
            }
        } catch (Exception e) {
            String errorMsg = "AudioCopyWorker run with Exception:" + Log.getStackTraceString(e);
            MediaLog.d("AudioCopyWorker", errorMsg);
            if (handler != null) {
                handler.putReportInt(14, 2007);
                handler.putReportString(13, errorMsg);
                handler.sendError(e);
            }
        }
        // Runs after success and after any Exception caught above, so the extractor is freed in
        // both cases.
        release();
    }

    @Override
    public boolean setUp() {
        try {
            extractor = new SampleExtractor(config.trimSilence);
            extractor.setDataSource(config.sourcePath);
            audioTrackIndex = CodecUtils.findAudioTrack(extractor);
            if (audioTrackIndex < 0) {
                return true;
            }
            trackFormat = extractor.getTrackFormat(audioTrackIndex);
            // These reads only feed reports; the inner catch keeps a missing key, such as the
            // channel count, from failing setup.
            try {
                if (trackFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
                    int inputAudioBitRate = trackFormat.getInteger(MediaFormat.KEY_BIT_RATE);
                    handler.putReportInt(12, inputAudioBitRate);
                }

                String inputVideoMime = trackFormat.getString(MediaFormat.KEY_MIME);
                int channelCount = trackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                handler.putReportInt(13, channelCount);
                handler.putReportString(12, inputVideoMime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null == trackFormat) {
                return false;
            }

            extractor.selectTrack(audioTrackIndex);

            // Falls back to 64 KiB when the format gives no maximum sample size.
            if (trackFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                inputBufferSize = trackFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
            } else {
                inputBufferSize = 64 * 1024;
            }
            inputBuffer = ByteBuffer.allocateDirect(inputBufferSize).order(ByteOrder.nativeOrder());

            // Seeks to the sync sample at or before startMicros, so the first copied samples can
            // start before the window.
            extractor.seekTo(config.startMicros, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            // The source format is registered unchanged because samples are written exactly as
            // read, without re-encoding.
            muxer.addTrack(trackFormat, SampleType.AUDIO);


            handler.setCoverType(SSZAVProcessType.TYPE_COPY);
            handler.setTranscodeType(SSZAVProcessType.TYPE_COPY);

            return true;
        } catch (Exception e) {
            MediaLog.d("AudioCopyWorker", "AudioCopyWorker setUp with Exception:" + Log.getStackTraceString(e));
            if (handler != null) {
                handler.putReportInt(14, 2002);
                handler.putReportString(13, "AudioCopyWorker setUp with Exception:" + Log.getStackTraceString(e));
                handler.sendError(e);
            }
        }
        return false;
    }


    private void copySamples() {
        if (extractor.getSampleTrackIndex() < 0) {
            return;
        }

        long outputPresentationTimeUs;
        while (!isInterrupted() && !isStopThread && !inputEos) {
            int trackIndex = extractor.getSampleTrackIndex();
            // A negative index means the extractor is exhausted; an empty buffer flagged
            // END_OF_STREAM tells the muxer the audio track is finished.
            if (trackIndex < 0) {
                inputBuffer.clear();
                info.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                muxer.writeSampleData(SampleType.AUDIO, inputBuffer, info);
                inputEos = true;
            } else if (trackIndex == audioTrackIndex) {
                inputBuffer.clear();
                int sampleSize = extractor.readSampleData(inputBuffer, 0);
                // The replacement buffer is twice the reported size, so later samples of that size
                // fit.
                if (sampleSize > inputBufferSize) {
                    inputBufferSize = sampleSize * 2;
                    inputBuffer = ByteBuffer.allocateDirect(inputBufferSize).order(ByteOrder.nativeOrder());
                }
                long presentationTimeUs = extractor.getSampleTime();
                // Despite its name, this field holds the sample time in microseconds, the unit
                // outputProgress expects.
                currentPresentationMs = presentationTimeUs;
                // The first sample past endMicros is not written; an end-of-stream marker takes
                // its place.
                if (presentationTimeUs > config.endMicros) {
                    inputBuffer.clear();
                    info.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    muxer.writeSampleData(SampleType.AUDIO, inputBuffer, info);
                    inputEos = true;
                } else {
                    // Example: a sample time of 3,500,000, startMicros 2,000,000 and
                    // startOffsetMicros 500,000 give 2,000,000. Samples from before startMicros
                    // that the sync seek returns get timestamps below startOffsetMicros.
                    outputPresentationTimeUs = presentationTimeUs -
                            config.startMicros + startOffsetMicros;
                    info.set(0, sampleSize, outputPresentationTimeUs,
                            extractor.getSampleFlags());
                    muxer.writeSampleData(SampleType.AUDIO, inputBuffer, info);

                    // advance() comes after the write, so the next pass of the loop reads the
                    // following sample.
                    extractor.advance();
                    outputProgress();
                }
            }
        }
    }

    private void outputProgress() {
        progressCounter++;
        if (progressCounter % 10 == 0) {
            // Percentage of the output window covered: current 5,000,000, startMicros 1,000,000
            // and outputDuration 8,000,000 give 50.
            int p = (int) ((float)(currentPresentationMs - config.startMicros) / config.outputDuration * 100);
            if (handler != null) {
                handler.sendProgress(p);
            }
        }
    }

    private void release() {
        // Only the extractor is freed here; the muxer and handler are left to their owners.
        try {
            if (null != extractor) {
                extractor.release();
                extractor = null;
            }
        } catch (Exception e) {
            MediaLog.d("AudioCopyWorker", "AudioCopyWorker release error!" + e.getMessage());
        }
    }
}
