/*
 * Decodes the video track of one file between startUs and endUs into a Surface built on a caller's
 * SurfaceTexture, rendering one matching frame per decodeFrame call. configure must run first. It
 * opens the SampleExtractor, selects the video track, seeks to startUs, and starts a decoder
 * created by CodecUtils. decodeFrame alternates between feedInput, which queues one compressed
 * sample, and drainOutput, which releases one decoded buffer and sends it to the surface only when
 * its time matches the requested position. In looping mode the extractor wraps back to startUs,
 * and a growing offset keeps the queued timestamps increasing. seek flushes the decoder, reset
 * rebuilds it, and release frees it.
 */
package com.dalveren.videorecorder.videoprocessor.picturevideo;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.report.SSZVideoRecorderReport;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;

import java.nio.ByteBuffer;

public class VideoDecodePipeLine {

    private final String sourcePath;
    private final boolean accurateSeek;
    private final boolean looping;
    private long startUs;
    private long endUs;

    private SampleExtractor extractor;
    private MediaCodec codec;
    private int videoTrack;
    private Surface outputSurface;
    private SurfaceTexture inputTexture;
    private MediaFormat format;

    private boolean inputEos = false;
    private boolean outputEos = false;
    /**
     * This is the timestamp of the last queued sample, loop offset included; reset subtracts the
     * offset again to find the position in the file.
     */
    protected long lastInputPtsUs = -1;
    /**
     * This is the time of the last buffer sent to the surface; it is -1 until a frame is rendered
     * and again after seek or reset.
     */
    protected long lastOutputPtsUs = -1;

    private int inputCount = 0;
    private int outputCount = 0;
    /**
     * This is the time of the last rendered buffer. It is used to force exactly one final frame at
     * endUs.
     */
    private long lastSyncTimeUs = -1;

    protected MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * On API 21 and later, input buffers are fetched by index; older versions index into the
     * buffer array.
     */
    protected boolean useModernBuffers;
    private long frameIntervalUs;
    /**
     * This grows by endUs - startUs at each wrap. For example, with a range of 1000000 to 3000000,
     * two wraps add 4000000 to every queued timestamp.
     */
    private long ptsOffsetUs = 0;

    public VideoDecodePipeLine(String sourcePath, long startUs, long endUs, boolean accurateSeek,
                               boolean loop, long frameIntervalUs) {
        this.sourcePath = sourcePath;
        this.startUs = startUs;
        this.endUs = endUs;
        this.accurateSeek = accurateSeek;
        this.looping = loop;
        this.frameIntervalUs = frameIntervalUs;
        useModernBuffers = Build.VERSION.SDK_INT >= 21;
    }

    // Returns 0 when the output has ended, 1 when a frame was rendered, 2 when none was rendered yet.
    private int drainOutput(long remainUs) {
        if (outputEos) {
            return 0;
        }

        // Waits up to 2000 µs for output. When there is no buffer, or the buffer holds codec
        // config data, the result is "nothing rendered yet", so decodeFrame feeds more input.
        int index = codec.dequeueOutputBuffer(bufferInfo, 2000);

        if (index < 0) {
            return 2;
        }

        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            codec.releaseOutputBuffer(index, false);
            return 2;
        }

        // This is the buffer's position relative to the start of the clip.
        long timeOffset = bufferInfo.presentationTimeUs - startUs;

        // This value becomes the render flag of releaseOutputBuffer, so true sends the frame to
        // the surface.
        boolean decodeOnly;

        // While looping, any non-empty buffer at or past the requested position is rendered.
        // Otherwise, the buffer must lie within startUs..endUs and CodecUtils.isFrameMatched must
        // accept it against frameIntervalUs.
        if (looping) {
            decodeOnly = bufferInfo.size != 0 && timeOffset >= remainUs;
        } else {
            decodeOnly = bufferInfo.size != 0 &&
                    bufferInfo.presentationTimeUs >= startUs &&
                    bufferInfo.presentationTimeUs <= endUs &&
                    CodecUtils.isFrameMatched(remainUs, timeOffset, frameIntervalUs);
        }

        // The first buffer at or past endUs, while the last rendered time is still before endUs,
        // is rendered with its time clamped to endUs. This makes the clip's final frame appear at
        // exactly endUs.
        if (lastSyncTimeUs < endUs &&
                bufferInfo.presentationTimeUs >= endUs &&
                !looping) {
            bufferInfo.presentationTimeUs = endUs;
            decodeOnly = true;
        }

        codec.releaseOutputBuffer(index, decodeOnly);

        ++outputCount;

        int result = 2;
        // Only rendered buffers update the times that getElapsedUs and the endUs check read.
        if (decodeOnly) {
            lastSyncTimeUs = bufferInfo.presentationTimeUs;
            lastOutputPtsUs = lastSyncTimeUs;
            result = 1;
        }

        // Without looping, output ends on the end-of-stream flag or on a buffer past endUs. With
        // looping it never ends here.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 ||
                (bufferInfo.presentationTimeUs > endUs)) {
            if (!looping) {
                outputEos = true;
            }
        }

        return result;
    }


    private void feedInput() {
        if (inputEos) {
            return;
        }

        // Waits up to 2000 µs for an input buffer; if none is free, nothing is queued this round.
        int inputIndex = codec.dequeueInputBuffer(2000);
        if (inputIndex < 0) {
            return;
        }

        // This stays 0 and serves as both the read offset into the buffer and the offset passed
        // when queuing.
        int resultSampleSize = 0;
        long ptsUs = 0;
        int flags = 0;
        ByteBuffer buffer = getInputBuffer(inputIndex);
        int size = extractor.readSampleData(buffer, resultSampleSize);
        // A negative size means the extractor has no more samples. When looping, the extractor
        // jumps back to startUs, the range length is added to the offset, and the first sample is
        // read again.
        if (size < 0) {
            if (looping) {
                extractor.seekTo(startUs, 0);
                ptsOffsetUs += endUs - startUs;
                size = extractor.readSampleData(buffer, resultSampleSize);
                ptsUs = extractor.getSampleTime();
                flags = extractor.getSampleFlags();
            } else {
                // Without looping, an empty buffer carrying only the end-of-stream flag is queued,
                // and input stops.
                codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                inputEos = true;
            }
        } else {
            ptsUs = extractor.getSampleTime();
            flags = extractor.getSampleFlags();
            // A sample past endUs is treated like the end of the file.
            if (ptsUs > endUs) {
                if (looping) {
                    extractor.seekTo(startUs, 0);
                    ptsOffsetUs += endUs - startUs;
                    size = extractor.readSampleData(buffer, resultSampleSize);
                    ptsUs = extractor.getSampleTime();
                    flags = extractor.getSampleFlags();
                } else {
                    codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    inputEos = true;
                }
            }
        }
        // A sample is queued only if one was read and input has not ended; its timestamp is
        // shifted by the current loop offset.
        if (size >= 0 && !inputEos) {
            ptsUs += ptsOffsetUs;
            // Advancing prepares the next call. If the extractor cannot advance, this was the last
            // sample. When looping, the extractor wraps now and the end flag is cleared; otherwise
            // the sample is sent with the end-of-stream flag.
            boolean advanced = extractor.advance();
            if (!advanced) {
                if (looping) {
                    inputEos = false;
                    extractor.seekTo(startUs, 0);
                    ptsOffsetUs += endUs - startUs;
                    flags &= ~MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                } else {
                    flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                    inputEos = true;
                }
            }

            if (size >= 0) {
                lastInputPtsUs = ptsUs;
                codec.queueInputBuffer(inputIndex, resultSampleSize, size, ptsUs, flags);
            }
        }

        ++inputCount;
    }

    /**
     * Before any frame is rendered this returns -1 - startUs, for example -1000001 when startUs is
     * 1000000. Output times carry the loop offset, so the value keeps growing across loops.
     */
    public long getElapsedUs() {
        return lastOutputPtsUs - startUs;
    }


    protected ByteBuffer getInputBuffer(int index) {
        if (useModernBuffers) {
            return codec.getInputBuffer(index);
        } else {
            return  codec.getInputBuffers()[index];
        }
    }

    /**
     * Repeats feed and drain until a frame is rendered (1) or output has ended (0). Without
     * looping, it returns 0 at once if output has already ended; with looping, it runs until a
     * frame is rendered.
     */
    public int decodeFrame(long remainUs) {
        while (!outputEos) {
            feedInput();
            int action = drainOutput(remainUs);
            if (action == 1 || action == 0) {
                return action;
            }
        }
        return 0;
    }

    /**
     * Rebuilds the decoder and its Surface on the same texture. The extractor is first rewound to
     * the file time of the last queued sample, with the loop offset removed. The result is -1 if
     * configure never succeeded, if the decoder cannot be created, or if it fails to start;
     * otherwise it is 0, and elapsed time is reset to -1.
     */
    public int reset() {
        if (extractor == null || inputTexture == null) {
            return -1;
        }
        extractor.seekTo(lastInputPtsUs - ptsOffsetUs, 0);
        if(codec != null) {
            try {
                // A failure while releasing the old decoder is ignored so the rebuild can still go
                // ahead.
                codec.release();
                codec = null;
            } catch (Exception e) {

            }
        }
        if(outputSurface != null){
            outputSurface.release();
            outputSurface = null;
        }
        outputSurface = new Surface(inputTexture);
        codec = CodecUtils.createDecoder(format, outputSurface);
        if(codec == null) {
            return -1;
        } else {
            try {
                codec.start();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
            lastOutputPtsUs = -1;
            return 0;
        }
    }

    /**
     * The SurfaceTexture is only dereferenced here; VideoFileRenderer releases its own texture.
     */
    public void release() {
        MediaLog.d("MARLO","release at videoDecodePipeLine:" + sourcePath);
        if(extractor != null) {
            extractor.release();
            extractor = null;
        }
        if(codec != null) {
            codec.release();
            codec = null;
        }
        if(outputSurface != null){
            outputSurface.release();
            outputSurface = null;
        }
        if(inputTexture != null){
            inputTexture = null;
        }
    }

    /**
     * Requires a configured decoder, because codec.flush is called unconditionally. Flushing drops
     * buffers still in flight, and the offset, end flags and sync time are reset so decoding
     * restarts from pts.
     */
    public void seek(long pts) {
        if(extractor != null) {
            extractor.seekTo(pts, 0);
        }
        codec.flush();
        lastOutputPtsUs = -1;
        ptsOffsetUs = 0;
        inputEos = false;
        outputEos = false;
        lastSyncTimeUs = -1;
    }

    /**
     * Returns false if the file cannot be opened, has no video track or format, or if the decoder
     * cannot be created or started. Open and start failures also write error entries to the report
     * map. The MIME type, and the frame rate when the format has one, are recorded in the report
     * as well.
     */
    public boolean configure(SurfaceTexture texture) {
        try {
            extractor = new SampleExtractor(accurateSeek);
            extractor.setDataSource(sourcePath);
        } catch (Exception e) {
            MediaLog.e("videoffmpegrender",Log.getStackTraceString(e));
            SSZVideoRecorderReport.getInstance(null).getReportMap().putString(13, "videoffmpegrender" + e.getMessage());
            SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(14, 2001);
            return false;
        }

        videoTrack = CodecUtils.findVideoTrack(extractor);
        if (videoTrack < 0)
            return false;

        format = extractor.getTrackFormat(videoTrack);
        if (format == null)
            return false;

        extractor.selectTrack(videoTrack);
        extractor.seekTo(startUs, 0);

        final String MIME_PATTERN = "mime";
        String mimeType = format.getString(MIME_PATTERN);
        SSZVideoRecorderReport.getInstance(null).getReportMap().putString(11, mimeType);
        if(format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            int frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
            SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(8, frameRate);
        }

        // The texture is kept so that reset can build a new Surface on it.
        inputTexture = texture;
        outputSurface = new Surface(inputTexture);
        codec = CodecUtils.createDecoder(format, outputSurface);
        if (codec == null) {
            return false;
        }

        try {
            codec.start();
        } catch (Exception e) {
            String error= Log.getStackTraceString(e);
            SSZVideoRecorderReport.getInstance(null).getReportMap().putString(13, "VideoDecodePipeLine: "+e.getMessage());
            SSZVideoRecorderReport.getInstance(null).getReportMap().putInteger(14, 2001);
            MediaLog.e("videoffmpegrender",error);
            return false;
        }

        return true;
    }
}
