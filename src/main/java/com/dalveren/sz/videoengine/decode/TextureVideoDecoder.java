/*
 * Decodes a clip's video track into a GL texture, one engine tick at a time. setUp opens a
 * SampleExtractor and builds an ffmpeg decoder. It also builds a SurfaceTexture bound to the
 * holder's texture id. onTick then alternates feedInput and drainOutput until a frame at or past
 * the requested timeline time has been rendered to that surface. onFrameAvailable and awaitFrame
 * pass the new frame across threads through a shared lock and flag, and onContextReady latches it
 * into the texture and renders it. Looping clips rewind the extractor and shift timestamps by a
 * growing offset.
 */
package com.dalveren.sz.videoengine.decode;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.dalveren.sz.ffmpeg.mediasdk.SSZMediaFfmpegVideoDecoder;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.utils.ThreadUtils2;
import com.dalveren.sz.videoengine.config.ClipConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.context.TextureHolder;
import com.dalveren.sz.videoengine.contracts.ContextCallback;
import com.dalveren.sz.videoengine.contracts.TimedPlayer;
import com.dalveren.videorecorder.utils.CodecUtils;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;

import java.nio.ByteBuffer;

public class TextureVideoDecoder implements SurfaceTexture.OnFrameAvailableListener, ContextCallback, TimedPlayer {

    //Consts
    private final RenderContext decodeContext;
    private final ClipConfig decodeConfig;
    private final TextureHolder textureContext;
    private final Handler handler;
    private MediaFormat format;
    private SampleExtractor extractor;
    private SSZMediaFfmpegVideoDecoder ffmpegDecoder;
    private Surface surface;
    private SurfaceTexture surfaceTexture;
    private ByteBuffer inputBuffer;
    private int trackIndex;
    private boolean inputEnded = false;
    private boolean outputEnded = false;
    /**
     * Stays -1 until a frame is rendered; after that it holds the last rendered frame's decoder
     * timestamp, ptsOffset included, which onTick and isPastTarget compare against.
     */
    private long lastPresentationTime = -1;
    /**
     * Reused for every output query; queueOutputBuffer fills it in place.
     */
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Added to every queued sample time and raised by endUs - startUs on each loop wrap, so
     * timestamps keep rising across passes.
     */
    private long ptsOffset;
    /**
     * Guarded by lock: set by onFrameAvailable, cleared by awaitFrame.
     */
    private boolean frameAvailable;
    private Object lock = new Object();

    public TextureVideoDecoder(RenderContext engine, ClipConfig config, TextureHolder holder){
        this.decodeContext = engine;
        this.decodeConfig = config;
        this.textureContext = holder;
        // May be null, in which case setUp creates the SurfaceTexture through a main-looper
        // handler.
        this.handler = engine.getEngine();
    }

    /**
     * Pulls at most one decoded frame per call; the status from queueOutputBuffer is handed back
     * to renderToSurface as that frame's handle, and a negative size returns before the end
     * checks.
     */
    private void drainOutput(long pts) {
        if (outputEnded) return;

        long status = ffmpegDecoder.queueOutputBuffer(bufferInfo);
        if (bufferInfo.size < 0) {
            return;
        }
        // Same timeline mapping as isPastTarget: with startUs 1,000,000 and durationUs 500,000, a
        // frame at 1,200,000 maps to 700,000.
        long timeMs = bufferInfo.presentationTimeUs- decodeConfig.startUs + decodeConfig.durationUs;
        // only render non-empty frames that reached the target time
        if (bufferInfo.size != 0 && timeMs >= pts) {
            lastPresentationTime = bufferInfo.presentationTimeUs;
            ffmpegDecoder.renderToSurface(status, surface);
        }

        // A looping clip never sets outputEnded here; a non-looping one ends at the end-of-stream
        // flag or at the first frame past endUs.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                || bufferInfo.presentationTimeUs > decodeConfig.endUs) {
            if (!decodeConfig.loop) {
                outputEnded = true;
            }
        }
    }

    /**
     * Queues at most one sample per call, plus an end marker (null buffer, zero size and time)
     * when input runs out.
     */
    private void feedInput(){

        if (inputEnded) return;

        boolean ended = false;
        long sampleTime = 0;
        int sampleSize = extractor.readSampleData(inputBuffer, 0);
        if (sampleSize < 0) {
            // Rewinds to startUs and shifts later samples, e.g. startUs 2,000,000 and endUs
            // 5,000,000 add 3,000,000, so the sample at 2,000,000 is queued as 5,000,000; if the
            // reread is still negative nothing is queued this call.
            if (this.decodeConfig.loop) {
                this.extractor.seekTo(this.decodeConfig.startUs, 0);
                ptsOffset += (decodeConfig.endUs - decodeConfig.startUs);
                sampleSize = this.extractor.readSampleData(inputBuffer, 0);
                sampleTime = extractor.getSampleTime();
                extractor.getSampleFlags();
            } else {
              ffmpegDecoder.queueInputBuffer(null, 0, 0, 0);
              inputEnded = true;
            }
        } else {
            sampleTime = extractor.getSampleTime();
            extractor.getSampleFlags();
            // A sample past endUs ends the range; without looping it is still queued before the
            // end marker, and inputEnded keeps the block below from queueing it twice.
            if (sampleTime > decodeConfig.endUs) {
                if (this.decodeConfig.loop) {
                    this.extractor.seekTo(this.decodeConfig.startUs, 0);
                    ptsOffset += (decodeConfig.endUs - decodeConfig.startUs);
                    sampleSize = this.extractor.readSampleData(inputBuffer, 0);
                    sampleTime = extractor.getSampleTime();
                    extractor.getSampleFlags();
                } else {
                  sampleTime += ptsOffset;
                  ffmpegDecoder.queueInputBuffer(inputBuffer, 0, sampleSize, sampleTime);
                  ffmpegDecoder.queueInputBuffer(null, 0, 0, 0);
                  inputEnded = true;
                }
            }
        }

        // The offset is added before advance, so when advance wraps a looping clip this sample
        // keeps the old offset and only later samples get the new one.
        if (sampleSize >= 0 && !inputEnded) {
            sampleTime += ptsOffset;
            ended = !extractor.advance();
            if (ended) {
                if (this.decodeConfig.loop) {
                    ended = false;
                    this.extractor.seekTo(this.decodeConfig.startUs, 0);
                    ptsOffset += (decodeConfig.endUs - decodeConfig.startUs);
                }
            }
            inputEnded = ended;
            ffmpegDecoder.queueInputBuffer(inputBuffer, 0, sampleSize, sampleTime);
            if (ended) {
                ffmpegDecoder.queueInputBuffer(null, 0, 0, 0);
            }
        }
    }


    /**
     * Decodes until the last rendered frame reaches time or output ends; if a new frame went to
     * the surface it blocks for the SurfaceTexture callback, which itself calls addAction,
     * otherwise it calls addAction directly. endOperation runs on both paths.
     */
    @Override
    public void onTick(long time){

        long presentTime = lastPresentationTime;

        while(!isPastTarget(time)) {
            // Fill up the pipeline
            feedInput();
            drainOutput(time);
            if (outputEnded) break;
        }
        if (lastPresentationTime != presentTime){
            awaitFrame();
        }else{
            decodeContext.addAction(this);
        }
        decodeContext.endOperation();
    }

    @Override
    public void onContextReady(RenderContext engine){
        // updateTexImage latches the newest frame into the texture and needs the GL context
        // current, so it comes before renderInput reads textureContext.
        surfaceTexture.updateTexImage();
        // render input buffer to the gl buffers stored input buffer
        engine.renderInput(textureContext, decodeConfig.speedLevel);
    }

    /**
     * Waits up to 2000 ms and consumes the flag; a wakeup that finds the flag still false returns
     * as a timeout so the tick goes on, and an interrupt becomes a RuntimeException.
     */
    public void awaitFrame() {
        synchronized (lock){
            while (true) {
                if (frameAvailable) {
                    frameAvailable = false;
                    return;
                }
                try {
                    lock.wait(2000);
                    if (!frameAvailable) {
                        // wait timed out, stop waiting for this frame
                        return;
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
        }
    }

    /**
     * With lastPresentationTime at -1 after setUp, seekTo or release, the value is durationUs -
     * startUs - 1, so a tick decodes unless that already reaches time.
     */
    public boolean isPastTarget(long time){
        long offset = lastPresentationTime- decodeConfig.startUs + decodeConfig.durationUs;
        return offset >= time;
    }

    @Override
    public boolean init() {
        return setUp();
    }

    /**
     * Returns false if the source cannot be opened, has no video track or format, or the decoder
     * fails to init; it can run again after release, reusing inputBuffer when large enough.
     */
    public boolean setUp() {

        try {
            extractor = new SampleExtractor(decodeConfig.reverse);
            extractor.setDataSource(decodeConfig.label);
        } catch (Exception ex) {
            MediaLog.d("JORDAN", "SSZVideoDecoderHandler - setUp - fail:" + Log.getStackTraceString(ex));
            return false;
        }

        // select video track into extractor
        trackIndex = CodecUtils.findVideoTrack(extractor);
        if (trackIndex < 0) {
            return false;
        }

        if ((format = extractor.getTrackFormat(trackIndex)) == null) {
            return false;
        }
        extractor.selectTrack(trackIndex);
        extractor.seekTo(decodeConfig.startUs, 0);
        //Create surface texture for input data
        final Handler h = handler != null ? handler : new Handler(Looper.getMainLooper());
        // SurfaceTexture delivers onFrameAvailable on the looper of the thread that creates it, so
        // creating it through h decides where those callbacks arrive.
        ThreadUtils2.runOnHandler(h, new Runnable() {
            @Override
            public void run() {
                surfaceTexture = new SurfaceTexture(textureContext.textureId);
                surfaceTexture.setOnFrameAvailableListener(TextureVideoDecoder.this);
            }
        });
        surface = new Surface(surfaceTexture);

        String mime = CodecUtils.getCodecName(format.getString(MediaFormat.KEY_MIME));
        ByteBuffer csd0 = format.getByteBuffer("csd-0");
        ByteBuffer csd1 = format.containsKey("csd-1") ? format.getByteBuffer("csd-1") : null;
        ffmpegDecoder = new SSZMediaFfmpegVideoDecoder();
        if (!ffmpegDecoder.init(mime, csd0, csd1)) return false;

        textureContext.setRotation(textureContext.getTextureFormat());
        // 128 KiB unless the format gives KEY_MAX_INPUT_SIZE; the direct buffer is reallocated
        // only when too small.
        int max_input_size = 128 * 1024;
        if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
            max_input_size = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
        }
        if (inputBuffer == null || inputBuffer.capacity() < max_input_size) {
            inputBuffer = ByteBuffer.allocateDirect(max_input_size);
        } else {
            inputBuffer.clear();
        }

        return true;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture){
        synchronized (lock) {
            if (frameAvailable) {
                return;
            }
            decodeContext.addAction(this);
            frameAvailable = true;
            lock.notifyAll();
        }
    }

    @Override
    public void release(){
        MediaLog.d("JORDAN", "come into video release!!");
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }

        if (ffmpegDecoder != null) {
            ffmpegDecoder.release();
            ffmpegDecoder = null;
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        outputEnded = false;
        inputEnded = false;

        ptsOffset = 0;
        lastPresentationTime = -1;
    }

    @Override
    public void seekTo(long go){
        if (extractor != null) extractor.seekTo(go+ decodeConfig.startUs- decodeConfig.durationUs, 0);
        if (ffmpegDecoder != null) ffmpegDecoder.flush();
        inputEnded = false;
        outputEnded = false;
        lastPresentationTime = -1;
        ptsOffset = 0;
    }
}
