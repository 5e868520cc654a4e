/*
 * Decides when playback may start and when loading should continue, using time targets held in a
 * nested state object. The start threshold begins at the minimum video buffer. When the
 * time-priority flag is on, it is raised by one step each time shouldStartPlayback is called while
 * rebuffering, at most once per update interval and never past the maximum. The loading threshold
 * is that start threshold less a fixed hysteresis, scaled by the static bufferScale shared by
 * every instance, which also scales the per-track byte budget given to the allocator. Preparing,
 * stopping and releasing put the threshold back to its minimum.
 */
package com.dalveren.sz.mediaplayer.player.loadcontrollers;

import android.os.SystemClock;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.dalveren.sz.mediaplayer.contracts.PlayerConfigOptions;
import com.dalveren.sz.mediaplayer.player.LivePlayer;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

/**
 * A {@link LoadControl} implementation whose start-playback buffer target is raised step by step while rebuffering.
 */
public class CachingLoadControl implements LoadControl {


    /**
     * 缓冲控制因子
     */
    public static int bufferScale = 1;

    /**
     * Holds the start threshold and the loading threshold derived from it; every change to
     * currentTargetUs is followed by updateBufferLevel so the two stay in step.
     */
    private static class BufferState {
        private final boolean prioritizeTime;
        private final long minBufferUs;
        private final long maxBufferUs;
        private long currentTargetUs;

        /**
         * Starts at zero, so the first raise is not held back on a device that has been up longer
         * than the interval.
         */
        private long lastUpdateMs = 0;

        /**
         * Added directly to the microsecond target, so the default of 500,000 raises it by 0.5 s
         * per step.
         */
        private int targetBytes = 500 * 1000;  // +500K for one interval
        private int updateIntervalMs = 2000; // 2s
        private long targetBufferUs;
        private static final long hysteresisUs = C.msToUs(500); // 500ms

        /**
         * Raises the current target by one step, at most once per update interval.
         * Returns whether the target was raised.
         */
        private boolean updateTargetBuffer() {
            if (!prioritizeTime) return false;
            // A target already above the maximum is pulled back to it and counts as no raise.
            if (currentTargetUs > maxBufferUs) {
                currentTargetUs = maxBufferUs;
                updateBufferLevel();
                return false;
            }

            long now = SystemClock.elapsedRealtime();
            // Calls within the interval of the last raise change nothing: with a 2,000 ms
            // interval, calls at 1,000 ms and 1,500 ms after a raise are ignored and one at 2,100
            // ms raises.
            if (now - lastUpdateMs < updateIntervalMs) {
                return false;
            }
            lastUpdateMs = now;
            // Example with a 1 s minimum, 3 s maximum and a step of 500,000 microseconds: the
            // target goes 1 s, 1.5 s, 2 s and so on until it stays at 3 s.
            currentTargetUs = Math.min(maxBufferUs, currentTargetUs + targetBytes);
            updateBufferLevel();
            return true;
        }


        private BufferState(boolean prioritizeTime, long minBufferUs, long maxBufferUs) {
            this.prioritizeTime = prioritizeTime;
            this.minBufferUs = minBufferUs;
            this.maxBufferUs = maxBufferUs;
            this.currentTargetUs = minBufferUs;
            updateBufferLevel();
        }

        private void reset() {
            this.currentTargetUs = minBufferUs;
            updateBufferLevel();
        }

        /**
         * Only later raises use the new values; the current target is left unchanged.
         */
        void setThresholds(int bytes, int interval) {
            targetBytes = bytes;
            updateIntervalMs = interval;
        }

        void updateBufferLevel() {
            // Subtracts hysteresisUs only when currentTargetUs is at least that large, so the level
            // never drops below zero for a non-negative target.
            targetBufferUs = currentTargetUs >= hysteresisUs ? currentTargetUs - hysteresisUs : currentTargetUs;
        }
    }

    private final DefaultAllocator allocator;
    private final BufferState bufferState;

    private final int targetBufferBytesOverride;
    private final boolean prioritizeTimeOverSize;
    private final long backBufferDurationUs;
    private final boolean retainBackBufferFromKeyframe;
    private LivePlayer playerCallback;

    /**
     * Byte budget for the allocator; it is zero until tracks are selected and after every reset,
     * which makes the enough-buffer checks true.
     */
    private int targetBufferSize;
    /**
     * Kept between calls so shouldContinueLoading can hold its previous answer while the buffer
     * lies between the two thresholds.
     */
    private boolean isLoading;

    protected CachingLoadControl(
            DefaultAllocator allocator,
            boolean prioritizeTimeOverSizeThresholds,
            int minBufferAudioMs,
            int minBufferVideoMs,
            int maxBufferMs,
            int bufferForPlaybackMs,
            int bufferForPlaybackAfterRebufferMs,
            int targetBufferBytes,
            boolean prioritizeTimeOverSize,
            int backBufferDurationMs,
            boolean retainBackBufferFromKeyframe) {
        // Each check throws IllegalArgumentException from Assertions.checkArgument when a value is
        // below its bound, so an invalid set of durations fails at construction.
        assertGreaterOrEqual(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0");
        assertGreaterOrEqual(
                bufferForPlaybackAfterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0");
        assertGreaterOrEqual(
                minBufferAudioMs, bufferForPlaybackMs, "minBufferAudioMs", "bufferForPlaybackMs");
        assertGreaterOrEqual(
                minBufferVideoMs, bufferForPlaybackMs, "minBufferVideoMs", "bufferForPlaybackMs");
        assertGreaterOrEqual(
                minBufferAudioMs,
                bufferForPlaybackAfterRebufferMs,
                "minBufferAudioMs",
                "bufferForPlaybackAfterRebufferMs");
        assertGreaterOrEqual(
                minBufferVideoMs,
                bufferForPlaybackAfterRebufferMs,
                "minBufferVideoMs",
                "bufferForPlaybackAfterRebufferMs");
        assertGreaterOrEqual(maxBufferMs, minBufferAudioMs, "maxBufferMs", "minBufferAudioMs");
        assertGreaterOrEqual(maxBufferMs, minBufferVideoMs, "maxBufferMs", "minBufferVideoMs");
        assertGreaterOrEqual(backBufferDurationMs, 0, "backBufferDurationMs", "0");
        this.allocator = allocator;
        // The start target's range comes from the video minimum and the overall maximum, both
        // converted to microseconds.
        bufferState =
                new BufferState(
                        prioritizeTimeOverSizeThresholds,
                        C.msToUs(minBufferVideoMs),
                        C.msToUs(maxBufferMs));

        this.targetBufferBytesOverride = targetBufferBytes;
        this.prioritizeTimeOverSize = prioritizeTimeOverSize;
        this.backBufferDurationUs = C.msToUs(backBufferDurationMs);
        this.retainBackBufferFromKeyframe = retainBackBufferFromKeyframe;
    }

    public CachingLoadControl(
            DefaultAllocator allocator,
            boolean prioritizeTimeOverSizeThresholds,
            int minBufferMs,
            int maxBufferMs,
            int bufferForPlaybackMs,
            int bufferForPlaybackAfterRebufferMs) {
        // A targetBufferBytes of -1 makes onTracksSelected() size the buffer from the selected tracks.
        // prioritizeTimeOverSize is fixed to true, which turns off the size clause in shouldStartPlayback().
        this(
                allocator,
                prioritizeTimeOverSizeThresholds,
                minBufferMs,
                minBufferMs,
                maxBufferMs,
                bufferForPlaybackMs,
                bufferForPlaybackAfterRebufferMs,
                -1,
                true,
                0,
                false);
    }

    /**
     * With autoplay on, the minimum and both playback values come from getDefaultSpeed() seconds
     * and the maximum from getMaxBufferSeconds(). With it off, all four use getMinBufferSeconds(),
     * so minimum equals maximum. Because the flag passed to BufferState is isAutoPlay(), the
     * target also never grows in that case. For example, 2.5 s becomes 2500 ms.
     */
    public CachingLoadControl(final PlayerConfigOptions options, LivePlayer player) {
        this(
                new DefaultAllocator(true, 65536),
                options.isAutoPlay(),
                (int) ((options.isAutoPlay() ? options.getDefaultSpeed() : options.getMinBufferSeconds()) * 1000f),
                (int) ((options.isAutoPlay() ? options.getMaxBufferSeconds() : options.getMinBufferSeconds()) * 1000f),
                (int) ((options.isAutoPlay() ? options.getDefaultSpeed() : options.getMinBufferSeconds()) * 1000f),
                (int) ((options.isAutoPlay() ? options.getDefaultSpeed() : options.getMinBufferSeconds()) * 1000f));
        if (bufferState != null) {
            // The progress interval in milliseconds becomes the step in microseconds and the
            // timeout becomes the update interval, so a 500 ms progress interval raises the target
            // by 0.5 s at most once per timeout.
            bufferState.setThresholds((int) C.msToUs(options.getProgressIntervalMs()), options.getTimeoutMs());
        }
        // Only this constructor sets this field, so with the other constructors the ready-player
        // clause in shouldContinueLoading() never applies.
        playerCallback = player;
    }

    @Override
    public void onPrepared() {
        resetState(false);
    }

    @Override
    public boolean retainBackBufferFromKeyframe() {
        return retainBackBufferFromKeyframe;
    }

    @Override
    public long getBackBufferDurationUs() {
        return backBufferDurationUs;
    }

    @Override
    public boolean shouldStartPlayback(
            long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
        // Turns buffered media time into time at the current speed: 4 s of media at speed 2 lasts
        // 2 s.
        long realTimeBuffered = Util.getPlayoutDurationForMediaDuration(bufferedDurationUs, playbackSpeed);

        long minBufferDurationUs = bufferState.currentTargetUs;
        // Playback may start on a non-positive target, on enough real-time buffer, or, only when
        // time is not prioritized over size, on a full byte budget.
        boolean canPlay = minBufferDurationUs <= 0
                || realTimeBuffered >= minBufferDurationUs
                || !prioritizeTimeOverSize && allocator.getTotalBytesAllocated() >= targetBufferSize;
        if (canPlay) {
            MediaLog.d("Caching", "startPlayback: minBufferDurationUs :" + minBufferDurationUs + " ,bufferedDurationUs:" + realTimeBuffered);
        }
        // The target is raised after the decision, so a raise only affects later calls.
        if (rebuffering) {
            bufferState.updateTargetBuffer();
        }
        return canPlay;
    }

    @Override
    public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
        hasSelectedVideoTrack(renderers, trackSelections);
        targetBufferSize =
                targetBufferBytesOverride == -1
                        ? calculateTargetBufferBytes(renderers, trackSelections)
                        : targetBufferBytesOverride;
        allocator.setTargetBufferSize(targetBufferSize);
    }

    @Override
    public Allocator getAllocator() {
        return allocator;
    }

    @Override
    public void onStopped() {
        resetState(true);
    }

    @Override
    public boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed) {
        boolean enoughBuffer = allocator.getTotalBytesAllocated() >= targetBufferSize;
        long targetBufferDurationUs = bufferState.targetBufferUs;
        long maxBufferUs = bufferState.maxBufferUs;

        // 乘以一个 bufferScale 因子
        targetBufferDurationUs = targetBufferDurationUs * bufferScale;
        // Both limits are multiplied by bufferScale; with a scale of 2, a 2.5 s loading threshold
        // becomes 5 s.
        maxBufferUs *= bufferScale;

        // Above normal speed the threshold is converted to media time and capped at the scaled
        // maximum: 5 s at speed 1.5 becomes 7.5 s, then at most the maximum.
        if (playbackSpeed > 1f) {
            long realTimeTargetUs = Util.getMediaDurationForPlayoutDuration(targetBufferDurationUs, playbackSpeed);
            realTimeTargetUs = Math.min(realTimeTargetUs, maxBufferUs);
            targetBufferDurationUs =  realTimeTargetUs;
        }


        // At or below the threshold, loading continues if time is prioritized or the byte budget
        // is not yet met; above it, loading stops at or past the maximum or once the budget is
        // met.
        if (bufferedDurationUs <= targetBufferDurationUs) {
            isLoading = prioritizeTimeOverSize || !enoughBuffer;
        } else if (bufferedDurationUs >= maxBufferUs || enoughBuffer) {
            isLoading = false;
        }
        // otherwise the previous loading state is kept; a ready player always keeps loading
        isLoading = isLoading || playerCallback != null && playerCallback.isReady();
        return isLoading;
    }

    @Override
    public void onReleased() {
        resetState(true);
    }


    /**
     * Returns the total buffer size for the renderers that have a selected track.
     */
    protected int calculateTargetBufferBytes(
            Renderer[] renderers, ExoTrackSelection[] trackSelections) {
        // Renderers and selections are matched by index, and trackSelections must be at least as
        // long as renderers. With types 1 and 2 selected and a scale of 1, the sum is 3,538,944
        // plus 32,768,000, or 36,306,944 bytes.
        int targetBufferSize = 0;
        for (int i = 0; i < renderers.length; i++) {
            if (trackSelections[i] != null) {
                targetBufferSize += getDefaultBufferBytes(renderers[i].getTrackType()) * bufferScale;
            }
        }
        return targetBufferSize;
    }

    private void resetState(boolean resetAllocator) {
        // All three reset callbacks clear the loading state and restore the start target; only onStopped()
        // and onReleased() also reset the allocator.
        targetBufferSize = 0;
        isLoading = false;
        bufferState.reset();
        if (resetAllocator) {
            allocator.reset();
        }
    }

    private static int getDefaultBufferBytes(int trackType) {
        // An unlisted track type throws IllegalArgumentException, which escapes from
        // onTracksSelected.
        switch (trackType) {
            case 0:
                return 36438016;
            case 1:
                return 3538944;
            case 2:
                return 32768000;
            case 3:
            case 4:
            case 5:
                return 131072;
            case 6:
                return 0;
            default:
                throw new IllegalArgumentException();
        }
    }

    private static void assertGreaterOrEqual(int value1, int value2, String name1, String name2) {
        Assertions.checkArgument(value1 >= value2, name1 + " cannot be less than " + name2);
    }

    /**
     * Returns whether any selected track belongs to a video renderer.
     */
    private static boolean hasSelectedVideoTrack(
            Renderer[] renderers, ExoTrackSelection[] trackSelections) {
        for (int i = 0; i < renderers.length; i++) {
            // 2 is the video track type
            if (renderers[i].getTrackType() == 2
                    && trackSelections[i] != null) {
                return true;
            }
        }
        return false;
    }
}
