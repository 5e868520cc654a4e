package com.dalveren.videorecorder.videoprocessor.internal;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.videoprocessor.FrameSink;
import com.dalveren.videorecorder.videoprocessor.Muxer;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;
import com.dalveren.videorecorder.videoprocessor.SampleType;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

/**
 * The encoder side of the MediaCodec transcode (VideoComposer, API 21+): a MediaCodec encoder
 * with an input Surface, handed through the CodecHolder to the decoder worker (the codec, and the
 * surface as a FrameSink it draws into); this thread writes the encoded video into the muxer until
 * the decoder worker ends the input stream. Progress every tenth frame against the whole length
 * (offsetMicros), then finish; a failed start is reported as 2003; an interrupt cancels.
 */
public class VideoEncoderWorker2 extends BaseWorkerThread {

    private static final String TAG = "VideoEncoderWorker2";

    private final VideoConfig2 config;
    private final Muxer muxer;
    private final ProcessHandler processHandler;
    private final CodecHolder holder;
    private int frameCount;
    private long encodeTimeMs;

    public VideoEncoderWorker2(VideoConfig2 config, Muxer muxer, ProcessHandler processHandler, CodecHolder holder) {
        super(TAG);
        this.config = config;
        this.muxer = muxer;
        this.processHandler = processHandler;
        this.holder = holder;
    }

    @Override
    public boolean setUp() {
        if (config == null) {
            return false;
        }
        try {
            MediaFormat format = MediaFormat.createVideoFormat(config.mimeType, config.encodeWidth, config.encodeHeight);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.keyFrameInterval);
            mediaCodec = MediaCodec.createEncoderByType(config.mimeType);
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            FrameSink sink = new FrameSink(mediaCodec.createInputSurface());
            mediaCodec.start();
            holder.setCodec(mediaCodec);
            // The decoder worker waits for the sink; it is handed on last, when the codec is running.
            holder.setListener(sink);
            processHandler.setUploadType(SSZAVProcessType.TYPE_MEDIACODEC);
            return true;
        } catch (Exception e) {
            MediaLog.e(TAG, "setUp: " + Log.getStackTraceString(e));
            return false;
        }
    }

    private void encodeLoop() {
        long start = System.currentTimeMillis();
        while (!isInterrupted()) {
            int index = mediaCodec.dequeueOutputBuffer(info, DEFAULT_TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                muxer.addTrack(mediaCodec.getOutputFormat(), SampleType.VIDEO);
            } else if (index >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    muxer.writeSample(SampleType.VIDEO, mediaCodec.getOutputBuffer(index), info);
                    currentPresentationMs = info.presentationTimeUs;
                    outputProgress();
                }
                mediaCodec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
        encodeTimeMs = System.currentTimeMillis() - start;
    }

    private void outputProgress() {
        frameCount++;
        if (frameCount % 10 == 0 && config.offsetMicros > 0) {
            processHandler.sendProgress((int) Math.min(100, currentPresentationMs * 100 / config.offsetMicros));
        }
    }

    @Override
    public void run() {
        if (setUp()) {
            encodeLoop();
            processHandler.putReportLong(30, encodeTimeMs);
            if (isInterrupted()) {
                processHandler.sendCancel();
            } else {
                processHandler.sendFinish();
            }
        } else {
            String errMsg = "VideoEncoderWorker2-setUp fail, the hardware encoder did not start";
            processHandler.putReportString(13, errMsg);
            processHandler.putReportInt(14, 2003);
            processHandler.sendFailure(errMsg);
        }
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
            } catch (IllegalStateException e) {
                MediaLog.w(TAG, "stop: " + e.getMessage());
            }
            mediaCodec.release();
            mediaCodec = null;
        }
    }
}
