/*
 * Decodes the video track of config.outputPath between config.startMicros and config.endMicros and
 * draws each kept frame through GL onto a frame sink from a CodecHolder, stamping it with its time
 * relative to the start. run calls setUp, which opens the extractor, waits for the holder to
 * supply the sink, builds the drawing pipeline on the sink's context and starts a decoder whose
 * output surface belongs to that pipeline. decodeLoop then alternates feeding samples and draining
 * frames until end of stream. When the track states a frame rate, a FrameRateLimiter thins the
 * drawn frames. release runs at end of stream and again after run; a flag stops a completed
 * release from repeating.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;

import com.dalveren.sz.graphics.GraphicsHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.report.SSZVideoRecorderReport;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.utils.FrameRateLimiter;
import com.dalveren.videorecorder.videoprocessor.CodecEventListener;
import com.dalveren.videorecorder.videoprocessor.FrameSink;
import com.dalveren.videorecorder.videoprocessor.ProcessHandler;
import com.dalveren.videorecorder.videoprocessor.SSZAVProcessType;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;
import com.dalveren.videorecorder.videoprocessor.config.VideoConfig2;

import java.nio.ByteBuffer;

public class VideoDecoderWorker extends BaseWorkerThread {
    private static final String TAG = "VideoDecoderWorker";

    private final VideoConfig2 config;
    private final ProcessHandler processHandler;

    private SampleExtractor extractor;
    private MediaCodec decoderCodec;
    private MediaFormat decodeFormat;
    private int trackIndex;
    /**
     * Drawing pipeline built in setUp: its getSurface() becomes the decoder's output surface, and
     * it is called on the sink's context for each drawn frame and again on release.
     */
    private CodecEventListener encodeConfig;
    private FrameSink inputSurface;
    private boolean inputEos = false;
    private boolean outputEos = false;
    /**
     * Shared with the encoder side: setUp polls it for the sink, gives it the pipeline and the new
     * decoder, and takes from it the codec that gets the end-of-stream signal.
     */
    private CodecHolder surfaceProvider;
    private FrameRateLimiter frameRateLimiter;
    private int frameRate = 0;
    private int sourceFrameRate = 0;
    private boolean released = false;

    private int inputCount = 0;
    private int outputCount = 0;

    private long inputTimeMs = 0;
    private long decodeTimeMs = 0;

    /**
     * Time of the last drawn frame. Starting at -1 keeps it below any endMicros, so the first
     * frame reaching the end is clamped. The clamp then sets it to endMicros, so the clamp happens
     * only once.
     */
    private long lastPtsUs = -1;

    public VideoDecoderWorker(VideoConfig2 config, ProcessHandler processHandler, CodecHolder codecHolder) {
        super(TAG);
        this.config = config;
        this.processHandler = processHandler;
        this.surfaceProvider = codecHolder;
    }

    /**
     * Each pass offers at most one sample to the decoder, waiting up to 10 ms for an input buffer,
     * then waits up to 10 ms for one decoded frame. Passes repeat until output end of stream, an
     * interrupt or the stop flag.
     */
    private void decodeLoop() {
        MediaLog.i(TAG, "doDecode start");
        while (!isInterrupted() && !isStopThread && !outputEos) {
            if (!inputEos) {
                int timeoutUs = 10_000;
                int inputBufferIndex = mediaCodec.dequeueInputBuffer(timeoutUs);
                if (inputBufferIndex >= 0) {
                    inputTimeMs = SystemClock.elapsedRealtime();
                    ByteBuffer buffer = getInputBuffer(inputBufferIndex);
                    // A negative count means the extractor has no more samples, so an empty buffer
                    // that carries only the end-of-stream flag is queued.
                    int sampleCount = extractor.readSampleData(buffer, 0);
                    if (sampleCount < 0) {
                        mediaCodec.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputEos = true;
                    } else {
                        currentPresentationMs = extractor.getSampleTime();
                        // A sample past the end is dropped, not queued, so the decoder never
                        // receives input beyond the trim range.
                        if (currentPresentationMs > config.endMicros) {
                            // end of stream
                            mediaCodec.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputEos = true;
                        } else {
                            int flag = extractor.getSampleFlags();
                            // When advance() returns false this is the last sample, so its own
                            // buffer carries end of stream and no separate empty buffer is needed.
                            inputEos = !extractor.advance();
                            if (inputEos) {
                                flag |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                            }
                            if (sampleCount >= 0) {
                                mediaCodec.queueInputBuffer(inputBufferIndex, 0, sampleCount, currentPresentationMs, flag);
                            }
                        }
                    }
                    // Adds the wall time spent filling and queuing input. Together with the output
                    // part below, the total is reported under key 28 after the loop.
                    decodeTimeMs += (SystemClock.elapsedRealtime() - inputTimeMs);
                    inputCount++;
                }
            }

            // Restarts the timer so the output side, including up to 10 ms waiting for a frame, is
            // measured on its own.
            inputTimeMs = SystemClock.elapsedRealtime();

            int outputBufferIndex = mediaCodec.dequeueOutputBuffer(info, 10_000);
            if (outputBufferIndex >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // ignore codec config data
                    mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
                } else {
                    outputCount++;
                    boolean doRender = false;
                    // Frames earlier than startMicros, which the seek can leave in the stream, are
                    // decoded but fail the range check and are not drawn. Empty buffers skip the
                    // check and stay unrendered.
                    if (info.size != 0) {
                        // render only frames inside the trim range
                        doRender = (info.presentationTimeUs >= config.startMicros) && (info.presentationTimeUs <= config.endMicros);
                    }
                    // Because of the short-circuit, the limiter is asked only about frames already
                    // inside the range.
                    if (null != frameRateLimiter) {
                        // frame rate controller
                        doRender = doRender && frameRateLimiter.shouldRender();
                    }

                    // Example: endMicros 5_000_000, last drawn 4_966_000, next frame 5_033_000.
                    // That frame is drawn at exactly 5_000_000, even if the limiter said skip, so
                    // the output ends on the end time.
                    if (lastPtsUs < config.endMicros && info.presentationTimeUs >= config.endMicros) {
                        // clamp the first frame reaching the end to the end time and always render it
                        info.presentationTimeUs = config.endMicros;
                        doRender = true;
                    }

                    // Releasing with render true sends the decoded image to the pipeline's
                    // surface, which the drawing below then uses.
                    mediaCodec.releaseOutputBuffer(outputBufferIndex, doRender);
                    if (doRender) {
                        try {
                            // pass the presentation timestamp to GL
                            long time = info.presentationTimeUs - config.startMicros;
                            lastPtsUs = info.presentationTimeUs;

                            // The sink's context must be current on this thread while drawing and
                            // is released afterwards. swapBuffers submits the frame with the time
                            // set just before it.
                            inputSurface.makeCurrent();
                            encodeConfig.prepareFrame();
                            encodeConfig.setTimestamp(time);
                            inputSurface.setPresentationTime(time * 1000);
                            inputSurface.swapBuffers();
                            inputSurface.unmakeCurrent();
                        } catch (Throwable t) {
                            MediaLog.d(TAG, "VideoDecoderWorker - doDecode with Exception: " + t.getMessage());
                            String errMsg = "VideoDecoderWorker " + Log.getStackTraceString(t);
                            processHandler.putReportString(13, errMsg);
                            processHandler.putReportInt(14, 2005);
                            processHandler.sendError(t);
                        }
                    }

                    // Output ends on the decoder's end-of-stream flag or on a frame still past
                    // endMicros after the clamp. The holder's codec is told that no more input
                    // will arrive, and resources are released at once.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 || info.presentationTimeUs > config.endMicros) {
                        outputEos = true;
                        decoderCodec.signalEndOfInputStream();
                        release();
                    }
                }
                decodeTimeMs += (SystemClock.elapsedRealtime() - inputTimeMs);
            }
        }
    }

    /**
     * EGL state goes first, then the extractor and decoder, then the pipeline on the sink's
     * context before the sink itself. An exception leaves released false, so the call at the end
     * of run tries again.
     */
    private void release() {
        if (released) {
            return;
        }
        try {
            GraphicsHelper.releaseEgl();
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
            if (mediaCodec != null) {
                mediaCodec.release();
                mediaCodec = null;
            }
            if (inputSurface != null && inputSurface.isValid()) {
                inputSurface.makeCurrent();
                if (encodeConfig != null) {
                    encodeConfig.release();
                    encodeConfig = null;
                }
                inputSurface.unmakeCurrent();
                inputSurface.release();
                inputSurface = null;
            }
            released = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells setUp failures apart: an interrupt while waiting for the sink becomes a cancel, and
     * any other failure asks the handler to switch the encoding path. An exception from the loop
     * also switches. release always runs last.
     */
    @Override
    public void run() {
        MediaLog.i(TAG, "start ");
        try {
            if (setUp()) {
                decodeLoop();
                // Decode time is reported even when the loop stopped early.
                processHandler.putReportLong(28, decodeTimeMs);
                if (isInterrupted()) {
                    processHandler.sendCancel();
                }
            } else if (isInterrupted()) {
                processHandler.sendCancel();
            } else {
                processHandler.sendSwitchEncode("VideoDecoderWorker setup faile, the video has not video or filepath is error");
            }
        } catch (Exception e) {
            String errorMsg = Log.getStackTraceString(e);
            String errMsg = "VideoDecoderWorker " + Log.getStackTraceString(e);
            processHandler.putReportString(13, errMsg);
            processHandler.putReportInt(14, 2005);
            MediaLog.e(TAG, errorMsg);
            processHandler.sendSwitchEncode("VideoDecoderWorker doDecode faile, the decoder throws exception");
        }
        release();
        MediaLog.i(TAG, "end ");
    }

    /**
     * Order matters: the sink must exist before the pipeline is built on its context, and the
     * pipeline's surface must exist before the decoder is created to output to it. Every failure
     * except a missing video track sets report keys 13 and 14 before returning false.
     */
    @Override
    public boolean setUp() {
        if (this.config == null) {
            String errMsg = "VideoDecoderWorker setup fail with: config = null";
            processHandler.putReportString(13, errMsg);
            processHandler.putReportInt(14, 2005);
            return false;
        }
        try {
            // Extractor(backend) and decoder(frontend)
            extractor = new SampleExtractor(this.config.stabilize);
            extractor.setDataSource(this.config.outputPath);
            trackIndex = CodecUtils.findVideoTrack(this.extractor);
            if (trackIndex < 0) return false;

            decodeFormat = extractor.getTrackFormat(trackIndex);
            if (decodeFormat == null) {
                String errMsg = "VideoDecoderWorker setup fail with: decodeFormat = null";
                processHandler.putReportString(13, errMsg);
                processHandler.putReportInt(14, 2005);
                return false;
            }
            String mime = decodeFormat.getString(MediaFormat.KEY_MIME);
            processHandler.putReportString(11, mime);
            if (decodeFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                // Example: a 120 fps track with config.frameRate 30 builds a limiter from 60 and
                // 30, while the report below still receives the uncapped 120.
                frameRate = decodeFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
                sourceFrameRate = this.config.frameRate;
                // cap the source frame rate at 60
                if (frameRate > 60) {
                    frameRate = 60;
                }

                frameRateLimiter = new FrameRateLimiter(frameRate, sourceFrameRate);
            }
            if (decodeFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                int frameRate = decodeFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
                SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(8, frameRate);
            }

            // Select track and seek to the start of the range
            extractor.selectTrack(trackIndex);
            // Decoding starts from this seek; any frames before startMicros are filtered out in
            // decodeLoop.
            extractor.seekTo(config.startMicros, 0);

            // wait until the input surface is available
            while (surfaceProvider.getListener() == null) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
            }

            // Encoder(frontend)
            this.inputSurface = surfaceProvider.getListener();
            if (inputSurface == null) {
                String errMsg = "VideoDecoderWorker setup fail with: mInputSurface = null";
                processHandler.putReportString(13, errMsg);
                processHandler.putReportInt(14, 2005);
                return false;
            }
            // The pipeline is built with the sink's context current, so its GL resources belong to
            // that context, which decodeLoop and release make current again.
            inputSurface.makeCurrent();
            CodecEventListener.Builder graphic = new CodecEventListener.Builder();
            graphic.setWidth(this.config.width);
            graphic.setHeight(this.config.height);
            graphic.setEncodeWidth(this.config.encodeWidth);
            graphic.setEncodeHeight(this.config.encodeHeight);
            graphic.setOverlays(this.config.overlays);
            graphic.setFilters(this.config.filters);
            graphic.setWatermark(this.config.watermark);
            this.encodeConfig = graphic.build();
            inputSurface.unmakeCurrent();

            // The holder receives the pipeline before it is asked for its codec, the one that
            // later gets the end-of-stream signal.
            surfaceProvider.onEvent(encodeConfig);
            decoderCodec = surfaceProvider.getCodec();

            // Decoder output goes straight to the pipeline's surface, so decoded frames never pass
            // through this thread as bytes.
            mediaCodec = CodecUtils.createDecoder(decodeFormat, encodeConfig.getSurface());
            mediaCodec.start();
            surfaceProvider.onCodecCreated(mediaCodec);
            processHandler.setEncodeType(SSZAVProcessType.TYPE_MEDIACODEC);
        } catch (Exception e) {
            String ffmpeg_error = Log.getStackTraceString(e);
            String errMsg = "VideoDecoderWorker setup fail with:" + ffmpeg_error;
            processHandler.putReportString(13, errMsg);
            processHandler.putReportInt(14, 2005);
            MediaLog.e("videoffmpegrender", ffmpeg_error);
            return false;
        }
        return true;
    }
}
