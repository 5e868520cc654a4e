/*
 * Collects playback statistics from codec input and render callbacks. Bit rates and the render
 * frame rate are measured over 2 s windows, buffer sizes are tracked, and the distance between key
 * frames is measured. The callbacks update counters that the getters read at any time.
 * dispatchEvent posts the one-shot events 2003, 3902 and 3903, and the stall event 2105, through
 * the handler. Fields named audio* are fed by onVideoInputQueued and onVideoFormatChanged, and
 * fields named video* by the audio callbacks. Each getter reads the field that its callback pair
 * writes. resetVideoStats restarts the frame-rate window and the onVideoInputQueued window, but
 * keeps the start flags.
 */
package com.dalveren.sz.mediaplayer.player.listeners;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.exoplayer2.Format;
import com.dalveren.sz.mediaplayer.contracts.PlaybackMetricsListener;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;

import java.nio.ByteBuffer;

public class PlaybackMetricsCollector implements PlaybackMetricsListener {

    /**
     * Cleared by release(). Events already posted check this field when they run, and are dropped
     * once it is null.
     */
    private PlayerEventListener listener;
    private final Handler handler;

    private Format audioFormat;
    /**
     * Bits per second computed in onVideoInputQueued and returned by getVideoBitrate. It is zero
     * until that callback's first 2 s window closes.
     */
    private float audioBitrate;

    /**
     * Frames per second over the last closed window. It stays zero before the first window closes,
     * and resetVideoStats does not clear it.
     */
    private float renderFps;
    /**
     * A value of -1 means no window is open, so the next timestamp opens one.
     */
    private long fpsWindowStartUs = -1;
    private long previousRenderTimeUs = -1;
    private long lastRenderTimeUs;
    private int framesInWindow = 0;

    private Format videoFormat;
    private float videoBitrate;

    /**
     * This pair is the window fed by onAudioInputQueued. The audio* pair below is fed by
     * onVideoInputQueued.
     */
    private long videoWindowStartUs = -1;
    private long videoBytesInWindow = 0;
    private long audioWindowStartUs = -1;
    private long audioBytesInWindow = 0;

    /**
     * Distance between the last two key-frame timestamps seen in onVideoInputQueued. getVideoGop
     * reads it.
     */
    private long audioOffsetUs = 0;
    private long audioTimestampBaseUs = 0;

    /**
     * Shared by both input callbacks, so the maximum and the average cover audio and video buffers
     * together.
     */
    private long maxBufferSize = 0;
    private long totalBufferBytes = 0;
    private int bufferCount = 0;

    // 标记是否已发出音频/视频开始事件
    private boolean audioStarted = false;
    private boolean videoStarted = false;
    // 标记 3903 事件是否已发出（只发一次）
    private boolean firstRenderSent = false;

    public PlaybackMetricsCollector(Handler handler, PlayerEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * Posts to the handler instead of calling the listener directly, so the listener runs on the
     * handler's thread. With a null handler the event is dropped.
     */
    protected void dispatchEvent(final int eventCode, final Bundle extras) {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, not when it is posted, so an event posted before
                // release() and run after it is dropped.
                if (listener != null) {
                    listener.onEvent(eventCode, extras);
                }
            }
        });
    }

    /**
     * Only detaches the listener. The counters and the handler stay, and the callbacks keep
     * updating them.
     */
    public void release() {
        this.listener = null;
    }

    @Override
    public void onVideoStarted() {
        //nothing to do
    }

    @Override
    public void onVideoStopped() {
        // nothing to do
    }

    @Override
    public void onAudioPositionUpdated(long timeUs) {
    }

    /**
     * Video input, by its key-frame flag: 2003 is the first key frame.
     */
    @Override
    public void onVideoInputQueued(ByteBuffer data, long presentationTimeUs, boolean endOfBufferReached) {
        // 2003 goes out once, on the first video buffer with endOfBufferReached (key frame) set. Earlier
        // buffers still count toward the figures.
        if(!audioStarted && endOfBufferReached){
            audioStarted = true;
            dispatchEvent(2003, null);
        }
        // The buffer's limit() is taken as its byte count, whatever its position.
        int datamount = data.limit();
        audioBytesInWindow += datamount;
        if (audioWindowStartUs < 0) audioWindowStartUs = presentationTimeUs;
        long windowUs = presentationTimeUs - audioWindowStartUs;
        if (windowUs >= 2_000_000) {
            // Example: 500,000 bytes across a window of 2,500,000 us gives 500,000 / 2.5 * 8 =
            // 1,600,000 bits per second. The bytes of the buffer that closes the window are
            // included, and the next window starts at that buffer's timestamp with zero bytes.
            audioBitrate = (audioBytesInWindow / (windowUs / 1_000_000f)) * 8f;
            audioWindowStartUs = presentationTimeUs;
            audioBytesInWindow = 0;
        }

        if (endOfBufferReached) {
            // 接收到一个新的音频PTS，更新音频基准值
            if (audioTimestampBaseUs <= 0) {
                // On the first key frame, or whenever the base is zero or below, the base is set
                // to the current timestamp, so the offset becomes 0.
                audioTimestampBaseUs = presentationTimeUs;
            }
            // Example: key frames at 1,000,000 us and 3,000,000 us give an offset of 2,000,000 us,
            // which getVideoGop reports as 2.
            audioOffsetUs = presentationTimeUs - audioTimestampBaseUs;
            audioTimestampBaseUs = presentationTimeUs;
        }

        if (datamount > maxBufferSize) {
            maxBufferSize = datamount;
        }

        totalBufferBytes += datamount;
        bufferCount++;
    }

    /**
     * Audio input.
     */
    @Override
    public void onAudioInputQueued(ByteBuffer data, long presentationTimeUs) {
        // Counted toward the video* window and the shared buffer totals. No start event is sent
        // from audio input.
        int datamount = data.limit();
        videoBytesInWindow += datamount;
        if (videoWindowStartUs < 0) videoWindowStartUs = presentationTimeUs;
        long windowUs = presentationTimeUs - videoWindowStartUs;
        if (windowUs >= 2_000_000) {

            // The same 2 s window rule as video, kept separately for audio.
            videoBitrate = (videoBytesInWindow / (windowUs / 1_000_000f)) * 8f;
            videoWindowStartUs = presentationTimeUs;
            videoBytesInWindow = 0;
        }

        if (datamount > maxBufferSize) {
            maxBufferSize = datamount;
        }

        totalBufferBytes += datamount;
        bufferCount++;
    }

    @Override
    public void onAudioFormatChanged(Format format) {
        // The audio format is stored in videoFormat, which getAudioPlayInfo reads for mime type,
        // sample rate and channel count.
        this.videoFormat = format;
    }

    @Override
    public void onVideoDisabled() {
        //nothing to do
    }

    @Override
    public void onVideoReset() {
    }

    @Override
    public void onVideoFrameDropped() {
    }

    @Override
    public void onAudioStarted() {
    }

    @Override
    public void onAudioStopped() {
    }

    @Override
    public void onAudioDisabled() {
    }

    @Override
    public void onAudioReset() {
    }

    @Override
    public void onVideoFormatChanged(Format format) {
        // The video format is stored in audioFormat, which getVideoPlayInfo reads for mime type,
        // width and height.
        this.audioFormat = format;
    }

    @Override
    public void onVideoOutputProcessed(long timeUs) {
        lastRenderTimeUs = timeUs;
        // Every processed frame is counted, including the frame that opens a window.
        framesInWindow += 1;

        if(fpsWindowStartUs < 0) fpsWindowStartUs = timeUs;

        long diffUs = timeUs - fpsWindowStartUs;
        if (diffUs >= 2_000_000) {
            // Example: 50 frames over 2,000,000 us gives 25 fps.
            renderFps = framesInWindow / (diffUs / 1_000_000f);
            framesInWindow = 0;
            fpsWindowStartUs = timeUs;
        }

        // On the first frame, or after resetVideoStats, the gap computed below is 0, so no stall
        // is reported on that frame.
        if (previousRenderTimeUs < 0) {
            previousRenderTimeUs = timeUs;
        }
        // 3902 goes out on the first call. videoStarted is set only after this check, so 3903
        // follows on the second call. resetVideoStats() leaves both flags alone, so each event is sent once per
        // collector.
        if (videoStarted && !firstRenderSent) {
            firstRenderSent = true;
            dispatchEvent(3903, null);
        }

        if(!videoStarted){
            videoStarted = true;
            dispatchEvent(3902, null);
        }
        // 上一帧到当前帧超过 800ms 且帧率过低，视为卡顿
        long gapUs = timeUs - previousRenderTimeUs;
        // 2105 needs both a gap over 800 ms and a closed window whose rate is above 0 and below 6
        // fps. Before the first window closes, renderFps is 0, so no stall can be reported.
        if (gapUs > 800_000 && renderFps < 6f && renderFps > 0f) {
            dispatchEvent(2105, null);
        }
        // Updated on every frame, so the next gap is measured from this frame.
        previousRenderTimeUs = timeUs;
    }

    public float getAudioBitrate() {
        // Returns the rate computed from onAudioInputQueued.
        return videoBitrate;
    }

    public String getAudioPlayInfo() {
        String stream = "";
        if (videoFormat != null) {
            // Empty string when no format has been seen here (this field holds the audio format).
            stream = videoFormat.sampleMimeType + " | " + videoFormat.sampleRate + " | " + videoFormat.channelCount;
        }
        return stream;
    }

    public long getAverageBufferSize() {
        // Integer division over all buffers of both kinds. For example, 3 buffers totalling 10,000
        // bytes give 3,333. Returns zero before any buffer arrives.
        if (bufferCount != 0) {
            return totalBufferBytes / bufferCount;
        }
        return 0;
    }

    public long getRenderedTimeUs() {
        return lastRenderTimeUs;
    }

    public int getVideoGop() {
        // Clamps a negative offset to 0 in the field itself, then converts microseconds to whole
        // seconds, truncating. For example, 1,999,999 us gives 1.
        audioOffsetUs = audioOffsetUs <= 0 ? 0 : audioOffsetUs;
        return (int) audioOffsetUs / 1000000;
    }

    public long getMaxBufferSize() {
        return maxBufferSize;
    }

    public float getVideoBitrate() {
        // Returns the rate computed from onVideoInputQueued.
        return audioBitrate;
    }

    public float getVideoFps() {
        return renderFps;
    }

    public String getVideoPlayInfo() {
        String stream = "";
        if (audioFormat != null) {
            stream = audioFormat.sampleMimeType + " | " + audioFormat.width + " | " + audioFormat.height;
        }
        return stream;
    }

    /**
     * 重置帧率与视频码率统计值，以防出现脏数据
     */
    public void resetVideoStats() {
        // renderFps, the onAudioInputQueued window, the buffer totals, the key-frame base and the
        // start flags are all left as they are.
        fpsWindowStartUs = -1;
        framesInWindow = 0;
        previousRenderTimeUs = -1;
        audioWindowStartUs = -1;
        audioBytesInWindow = 0;
    }
}
