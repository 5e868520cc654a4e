/*
 * Encodes raw 4:2:0 frames taken from a FrameBufferQueue into video samples written to a Muxer. It
 * uses either a hardware MediaCodec encoder fed with byte arrays or a native soft encoder driven
 * through SSZEncoderUtils. setUp creates the native context, picks a color format, opens one of
 * the two encoders and tells the queue which frame layout to produce. run then sets the queue's
 * state, and encodeLoop polls frames until the queue reports it is finished, then flushes the
 * encoder and returns. Every written sample updates currentPresentationMs, and every tenth write
 * reports progress against config.offsetMicros.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.videoutils.SSZEncoderUtils;
import com.dalveren.sz.videoutils.YuvPlaneCopier;
import com.dalveren.szconfigurationcenter.ConfigManager;
import com.dalveren.szconfigurationcenter.SceneType;
import com.dalveren.videorecorder.report.entity.SSZTranscodeParams;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;
import com.dalveren.videorecorder.videoprocessor.SampleType;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class VideoEncoderWorker extends BaseWorkerThread {
    private static final String TAG = "VideoCommonEncoderWorker";

    // FourCC codes of the raw frame layouts ('I420' and 'NV12')
    private static final int FOURCC_I420 = 808596553;
    private static final int FOURCC_NV12 = 842094158;

    private final VideoConfig2 config;
    private final Muxer muxer;
    private final ProcessHandler processHandler;
    private final FrameBufferQueue frameQueue;

    private MediaCodecInfo codecInfo;
    private MediaFormat inputFormat;
    private MediaFormat outputFormat;
    private MediaCodec codec;
    /**
     * Hardware color format from chooseColorFormat; together with useSoftEncode it decides the
     * layout returned by destFourcc.
     */
    private int colorFormat;

    private boolean useSoftEncode = false;
    /**
     * Native handle from initJniVideoContext. It is created in setUp before either encoder is
     * opened, passed to every SSZEncoderUtils call, and closed in release whichever path was used.
     */
    private long softEncoderContext;

    /**
     * Direct buffer that receives each soft-encoded frame; it is sliced to the written size before
     * the muxer sees it.
     */
    private ByteBuffer softOutputBuffer;

    private long encodeTimeMs = 0;
    private long frameStartMs = 0;

    /**
     * Reused destination of the plane copy or the raw copy; the hardware path queues its whole
     * length.
     */
    private byte[] convertedBuffer = null;
    private int progressCount = 0;

    public VideoEncoderWorker(VideoConfig2 config, Muxer muxer, ProcessHandler processHandler, FrameBufferQueue inputQueue) {
        super(TAG);
        this.config = config;
        this.muxer = muxer;
        this.processHandler = processHandler;
        this.frameQueue = inputQueue;
    }

    /**
     * Takes the first encoder listing config.mimeType and picks the highest value between
     * COLOR_FormatYUV420Planar (19) and COLOR_FormatYUV420SemiPlanar (21); for example, supported
     * [19, 21] yields 21. Returns 0 when no value is in range. With no matching encoder, the null
     * codecInfo makes this throw, and setUp catches that.
     */
    private int chooseColorFormat() {
        codecInfo = findEncoder(null);
        MediaCodecInfo.CodecCapabilities cc = codecInfo.getCapabilitiesForType(config.mimeType);

        int matchedFormat = 0;
        for (int i = 0; i < cc.colorFormats.length; i++) {
            int fmt = cc.colorFormats[i];
            MediaLog.i(TAG, String.format("vencoder %s supports color fomart 0x%x(%d)", codecInfo.getName(), fmt, fmt));

            // choose a YUV 420 format, prefer the bigger one.
            if (fmt >= MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar && fmt <= MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                if (fmt > matchedFormat) {
                    matchedFormat = fmt;
                }
            }
        }

        // Profile levels are only logged.
        for (int i = 0; i < cc.profileLevels.length; i++) {
            MediaCodecInfo.CodecProfileLevel pl = cc.profileLevels[i];
            MediaLog.i(TAG, String.format("vencoder %s support profile %d, level %d", codecInfo.getName(), pl.profile, pl.level));
        }

        MediaLog.i(TAG, String.format("vencoder %s choose color format 0x%x(%d)", codecInfo.getName(), matchedFormat, matchedFormat));
        return matchedFormat;
    }

    /**
     * Walks the platform codec list in order and returns the first encoder listing
     * config.mimeType, ignoring case. With a non-null argument, the encoder's name must also
     * contain that text. Returns null when none qualifies.
     */
    private MediaCodecInfo findEncoder(String namePrefixes) {
        int codecsCount = MediaCodecList.getCodecCount();
        for (int i = 0; i < codecsCount; i++) {
            MediaCodecInfo ci = MediaCodecList.getCodecInfoAt(i);
            if (!ci.isEncoder()) continue;

            String[] types = ci.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (!types[j].equalsIgnoreCase(config.mimeType)) continue;
                MediaLog.i(TAG, String.format("vencoder %s types: %s", ci.getName(), types[j]));

                if (namePrefixes == null) return ci;

                // match by codec name
                if (ci.getName().contains(namePrefixes)) {
                    return ci;
                }
            }
        }

        return null;
    }

    /**
     * Labels the encoder and the frame layout in the transcode report, then polls the queue. Each
     * frame's buffer goes back through recycleBuffer after encoding.
     */
    private void encodeLoop() {
        SSZTranscodeParams params = processHandler.getTranscodeParams();
        if (null != params) {
            int transcodeScene = ConfigManager.getInstance().getSceneValue(SceneType.SCENE_CONVERT);
            params.setEncodeType(useSoftEncode ? (transcodeScene == 0 ? "X264" : "OpenH264") : "MediaCodec");
            params.setEncodeDatatype(destFourcc() == FOURCC_I420 ? "I420" : "NV12");
        }
        while (!isInterrupted() && !isStopThread) {
            FrameData frame;
            if ((frame = frameQueue.pollFrame()) != null) {
                frameStartMs = SystemClock.elapsedRealtime();
                if (useSoftEncode) {
                    softEncodeFrame(frame.buffer, config.encodeWidth, config.encodeHeight, frame.timestamp);
                } else {
                    feedMediaCodec(convertFrame(frame.buffer, config.encodeWidth, config.encodeHeight), frame.timestamp);
                }
                frameQueue.recycleBuffer(frame.buffer);
                encodeTimeMs += (SystemClock.elapsedRealtime() - frameStartMs);
            }

            // The finished flag is checked after each poll, and frames still queued are encoded
            // before flushing, so none are lost between the last poll and the flag.
            if (frameQueue.isFinished()) {
                while ((frame = frameQueue.pollFrame()) != null) {
                    frameStartMs = SystemClock.elapsedRealtime();
                    if (useSoftEncode) {
                        softEncodeFrame(frame.buffer, config.encodeWidth, config.encodeHeight, frame.timestamp);
                    } else {
                        feedMediaCodec(convertFrame(frame.buffer, config.encodeWidth, config.encodeHeight), frame.timestamp);
                    }
                    frameQueue.recycleBuffer(frame.buffer);
                    encodeTimeMs += (SystemClock.elapsedRealtime() - frameStartMs);
                }
                if (!useSoftEncode) {
                    drainMediaCodec();
                }
                // The soft encoder can hold frames back. They are pulled out one at a time until
                // delayedFrames reports none left, and each is written the same way as in
                // softEncodeFrame.
                while (useSoftEncode && SSZEncoderUtils.delayedFrames(softEncoderContext)) {
                    int size = SSZEncoderUtils.delayedSoftEncode(softEncoderContext, info, softOutputBuffer);
                    if (size > 0) {
                        ((Buffer) softOutputBuffer).position(0);
                        ((Buffer) softOutputBuffer).limit(size);

                        ByteBuffer sliceBuf = softOutputBuffer.slice();

                        muxer.writeSample(SampleType.VIDEO, sliceBuf, info);
                        currentPresentationMs = info.presentationTimeUs;
                        outputProgress();
                    }
                }
                // After the flush the queues are cleared and the loop returns, so a normal end
                // does not depend on the stop flag.
                frameQueue.clearQueues();
                return;
            }
        }
    }

    /**
     * Staging copy of one frame, width×height×3/2 bytes, allocated in setUp; both encode paths
     * read the queued buffer into it.
     */
    private byte[] yuvBuffer2;

    /**
     * Reads one frame from the buffer's position (1280×720 gives 1_382_400 bytes). For an I420
     * target it rearranges the planes with YuvPlaneCopier; for NV12 it copies the bytes unchanged,
     * reusing convertedBuffer when its length already matches.
     */
    private byte[] convertFrame(ByteBuffer inputBuffer, int width, int height) {
        byte[] yuvData = yuvBuffer2;
        int yuvSize = width * height * 3 /2;
        // get advances the buffer's position and throws if fewer than yuvSize bytes remain.
        inputBuffer.get(yuvData, 0, yuvSize);
        int outFormat = destFourcc();
        if (outFormat == FOURCC_I420) {
            convertedBuffer = YuvPlaneCopier.copyYuvPlanes(yuvBuffer2, convertedBuffer, width, height);
        } else {
            if (convertedBuffer == null || convertedBuffer.length != yuvSize) {
                convertedBuffer = new byte[yuvSize];
            }
            System.arraycopy(yuvBuffer2, 0, convertedBuffer, 0, yuvSize);
        }
        return convertedBuffer;
    }

    /**
     * The soft encoder's output buffer gets one byte per pixel, e.g. 921_600 bytes for 1280×720.
     */
    private void allocateSoftBuffer() {
        if (useSoftEncode) {
            softOutputBuffer = ByteBuffer.allocateDirect(config.encodeWidth * config.encodeHeight);
        } else {
            ByteBuffer.allocateDirect(config.encodeWidth * config.encodeHeight * 3 / 2);
        }
    }

    /**
     * Blocks until an input buffer is free and queues the whole array with the frame's timestamp.
     * It then drains, without waiting, every output that is ready, so output trails input by
     * however many frames the codec holds.
     */
    private void feedMediaCodec(byte[] data, long timeUs) {
        ByteBuffer[] inputBuffers = codec.getInputBuffers();
        ByteBuffer[] outputBuffers = codec.getOutputBuffers();

        int inputIndex = codec.dequeueInputBuffer(-1);
        if (inputIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputIndex];
            if (inputBuffer == null)
                return;
            ((Buffer) inputBuffer).clear();
            inputBuffer.put(data, 0, data.length);
            codec.queueInputBuffer(inputIndex, 0, data.length, timeUs, 0);
        }

        int outputIndex;
        // Timeout 0 returns at once. The loop ends on the first negative code, and only a format
        // change among those codes is acted on.
        while ((outputIndex = codec.dequeueOutputBuffer(info, 0)) >= 0) {
            // Codec-config buffers are released without being written as samples.
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                ByteBuffer outputBuffer = outputBuffers[outputIndex];
                currentPresentationMs = info.presentationTimeUs;
                muxer.writeSample(SampleType.VIDEO, outputBuffer, info);
                outputProgress();
            }

            codec.releaseOutputBuffer(outputIndex, false);
        }

        // On the hardware path the muxer's video track is added only here or in drainMediaCodec,
        // from the codec's reported output format.
        if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            outputFormat = codec.getOutputFormat();
            muxer.addTrack(outputFormat, SampleType.VIDEO);
        }
    }

    /**
     * The frames' layout: I420 for the soft encoder or a planar hardware format, NV12 otherwise.
     */
    private int destFourcc() {
        return useSoftEncode || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar
                ? FOURCC_I420 : FOURCC_NV12;
    }

    /**
     * Queues end-of-stream and writes every remaining output buffer until the codec reports it.
     */
    private void drainMediaCodec() {
        // Waits without limit for an input buffer to carry the end-of-stream flag.
        int inputIndex = codec.dequeueInputBuffer(-1);
        if (inputIndex >= 0) {
            codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
        ByteBuffer[] outputBuffers = codec.getOutputBuffers();
        while (!isInterrupted() && !isStopThread) {
            // Blocks until output arrives, so the stop and interrupt checks run only between
            // buffers. A buffers-changed code refreshes the array used for indexing.
            int outputIndex = codec.dequeueOutputBuffer(info, -1);
            if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                outputFormat = codec.getOutputFormat();
                muxer.addTrack(outputFormat, SampleType.VIDEO);
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = codec.getOutputBuffers();
            } else if (outputIndex >= 0) {
                // Empty buffers and codec-config buffers are released without being written.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    currentPresentationMs = info.presentationTimeUs;
                    muxer.writeSample(SampleType.VIDEO, outputBuffers[outputIndex], info);
                    outputProgress();
                }
                codec.releaseOutputBuffer(outputIndex, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * Configures the encoder found by chooseColorFormat with no surface, so frames arrive as byte
     * arrays. On failure the partly built codec is released, and returning false lets setUp try
     * the soft encoder.
     */
    private boolean startMediaCodec() {
        // Create media codec
        try {
            codec = MediaCodec.createByCodecName(codecInfo.getName());
            codec.configure(inputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            useSoftEncode = false;
            return true;
        } catch (Exception e) {
            MediaLog.e(TAG, "create vencoder failed.");
            e.printStackTrace();
            if (codec != null) {
                codec.release();
                codec = null;
            }
            return false;
        }
    }

    /**
     * Passes size, frame rate, key-frame interval and bitrate to the native context before
     * opening. useSoftEncode changes only when opening succeeds.
     */
    private boolean openSoftEncoder() {
        SSZEncoderUtils.setEncoderConfig(softEncoderContext,
                2,
                1,
                config.encodeWidth,
                config.encodeHeight,
                config.frameRate,
                config.keyFrameInterval,
                config.bitrate,
                "veryfast"
        );
        if (!SSZEncoderUtils.openSoftEncoder(softEncoderContext)) {
            return false;
        }
        useSoftEncode = true;
        return true;
    }

    /**
     * Always rearranges the planes and declares I420 input. A positive size means encoded bytes in
     * softOutputBuffer, sliced from 0 to size so the muxer sees exactly those bytes. Zero or less
     * writes no sample for this frame.
     */
    private boolean softEncodeFrame(ByteBuffer inputBuffer, int width, int height, long timestamp) {
        byte[] yuvData = yuvBuffer2;
        int yuvSize = width * height * 3 / 2;
        inputBuffer.get(yuvData, 0, yuvSize);
        convertedBuffer = YuvPlaneCopier.copyYuvPlanes(yuvBuffer2, convertedBuffer, width, height);
        int outFormat = destFourcc();
        int size = SSZEncoderUtils.softEncode(softEncoderContext,
                info,
                softOutputBuffer,
                convertedBuffer,
                0,
                timestamp,
                FOURCC_I420,
                outFormat,
                width,
                height,
                false,
                0);
        if (size > 0) {
            ((Buffer) softOutputBuffer).position(0);
            ((Buffer) softOutputBuffer).limit(size);
            ByteBuffer sliceBuf = softOutputBuffer.slice();
            muxer.writeSample(SampleType.VIDEO, sliceBuf, info);
            currentPresentationMs = info.presentationTimeUs;
            outputProgress();

            return true;
        } else {
            return false;
        }
    }

    /**
     * Every tenth written sample reports the percentage of config.offsetMicros reached, capped at
     * 100: currentPresentationMs 3_000_000 over offsetMicros 6_000_000 gives 50.
     */
    private void outputProgress() {
        progressCount++;
        if (progressCount % 10 == 0) {
            int progress = (int) ((float) currentPresentationMs / config.offsetMicros * 100.0f);
            if (progress > 100) {
                progress = 100;
            }
            processHandler.sendUploadProgress(progress);
        }
    }

    /**
     * The hardware codec is stopped before it is released. The native context is closed in every
     * case because setUp creates it first.
     */
    private void release() {
        if (codec != null) {
            MediaLog.i(TAG, "stop vencoder");
            codec.stop();
            codec.release();
            codec = null;
        }
        if (useSoftEncode) {
            SSZEncoderUtils.delayedCloseSoftEncoder(softEncoderContext);
        }
        SSZEncoderUtils.closeJniVideoContext(softEncoderContext);
    }

    /**
     * On success the queue's state becomes 1 before encoding starts. On setup failure it becomes
     * -1, and the failure is reported with 2003 under key 14. Exceptions from release are ignored,
     * since finish, cancel or failure has already been sent.
     */
    @Override
    public void run() {
        if (setUp()) {
            frameQueue.setState(1);
            encodeLoop();
            processHandler.putReportLong(30, encodeTimeMs);
            if (isInterrupted()) {
                processHandler.sendCancel();
            } else {
                processHandler.sendFinish();
            }
        } else {
            frameQueue.setState(-1);
            String errMsg = "VideoCommonEncoderWorker-setUp fail, may hardencode startfail or start the soft encode twice";
            processHandler.putReportString(13, errMsg);
            processHandler.putReportInt(14, 2003);
            processHandler.sendFailure(errMsg);
        }
        try {
            release();
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the encoder: a blacklisted convert scene uses only the soft encoder, flipVertical
     * tries soft then hardware, and otherwise hardware is tried first, then soft. Returns false
     * when neither opens or when any step throws, with the stack trace under key 13.
     */
    @Override
    public boolean setUp() {
        if (config == null) return false;

        try {
            softEncoderContext = SSZEncoderUtils.initJniVideoContext(ConfigManager.getInstance().getSceneValue(SceneType.SCENE_CONVERT));
            MediaLog.d("EncodeParam", "width * height = " + config.encodeWidth + " * " + config.encodeHeight + " ,videoFrameRate:" + config.frameRate + " ,iFrameInterval:" + config.keyFrameInterval);
            // The color format is picked even when the soft encoder ends up in use, because
            // inputFormat also supplies the soft path's muxer track.
            colorFormat = chooseColorFormat();
            inputFormat = MediaFormat.createVideoFormat(config.mimeType, config.encodeWidth, config.encodeHeight);
            inputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            inputFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
            inputFormat.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate);
            inputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
            inputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.keyFrameInterval);

            boolean isMediaCodecSucceed;
            if (ConfigManager.getInstance().isSceneBlackListed(SceneType.SCENE_CONVERT)) {
                isMediaCodecSucceed = openSoftEncoder();
            } else {
                if (config.flipVertical) {
                    isMediaCodecSucceed = openSoftEncoder();
                    if (!isMediaCodecSucceed) {
                        isMediaCodecSucceed = startMediaCodec();
                    }
                } else {
                    isMediaCodecSucceed = startMediaCodec();
                    if (!isMediaCodecSucceed) {
                        isMediaCodecSucceed = openSoftEncoder();
                    }
                }
            }
            if (!isMediaCodecSucceed) return false;
            int destFmt = destFourcc();
            // The chosen layout goes to the queue and is reported under key 31.
            frameQueue.setColorFormat(destFmt);

            processHandler.putReportInt(31, destFmt);

            yuvBuffer2 = new byte[config.encodeWidth * config.encodeHeight * 3 / 2];
            allocateSoftBuffer();
            if (useSoftEncode) {
                MediaLog.d(TAG, "VideoCommonEncoderWorker - start useSoftEncode");
                // No codec reports an output format on the soft path, so the track is added from
                // inputFormat here; the hardware path adds it when the codec reports its format.
                muxer.addTrack(inputFormat, SampleType.VIDEO);
                processHandler.putReportInt(26, 1);
            } else {
                MediaLog.d(TAG, "VideoCommonEncoderWorker - start useMediacodecEncode");
                processHandler.putReportInt(26, 2);
            }
            processHandler.setUploadType(useSoftEncode?SSZAVProcessType.TYPE_X264:SSZAVProcessType.TYPE_MEDIACODEC);

            return true;
        } catch (Exception e) {
            processHandler.putReportString(13, Log.getStackTraceString(e));
            return false;
        }
    }
}
