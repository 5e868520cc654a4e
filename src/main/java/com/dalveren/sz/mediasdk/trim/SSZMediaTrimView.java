/*
 * Builds a video trim screen from a top bar, a player, a crop layout and a frame strip, and ties
 * them together through callbacks. Player callbacks move the strip's progress marker and loop
 * playback at the right handle. Strip callbacks for thumb presses, scrolling and seeks pause, play
 * or seek the player. The two sides share the flags scrolling and resumeOnScrollEnd, a pending
 * seek position and a repeat-pass counter. setTrimVideoParams supplies the params that the later
 * callbacks read. In repeat mode the source is shorter than the bar, so a pass counter maps source
 * time to bar time and back.
 */
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.sz.mediaplayer.contracts.MediaPlayerApi;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.view.TrimVideoViewCropLayout;
import com.dalveren.sz.wrapper.PlayerController;
import com.dalveren.sz.wrapper.SSZExoPlayerWrapperView;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

public class SSZMediaTrimView extends LinearLayout {

    // 播放控制
    private SSZExoPlayerWrapperView playerView;

    // 裁剪相关
    private MediaTrimFrameView frameView;

    // 顶部控制栏
    private MediaTrimTopView topView;

    /**
     * Holds the result of inflate with attachToRoot true, which is this view itself; the child
     * lookups in initViews go through it.
     */
    private View rootView;

    private TrimVideoViewCropLayout cropLayout;

    /**
     * Null until setTrimVideoParams runs; getTrimVideoEditParam copies its configuration fields.
     */
    private TrimVideoParams trimParams;

    private Uri videoUri;

    /**
     * Optional; every call to it is null-checked.
     */
    private TrimActionListener actionListener;

    /**
     * Receives the confirm and close taps that the top bar forwards.
     */
    TrimViewListener trimListener;

    // 切换状态
    private boolean wasPlayingBeforeScroll = true;

    /**
     * Set true when playback is toggled off or a scroll starts during play, and set false when
     * playback is toggled on or a scroll end has been handled.
     */
    private boolean resumeOnScrollEnd = true;

    /**
     * Changed only through setScrolling; isIntercepted returns it to the player wrapper.
     */
    private boolean scrolling = false;

    /**
     * Survives setTrimVideoParams only if the right range is shorter than trimMaxTime, so
     * setRepeatMode must run before that method to be checked and passed to the frame view.
     */
    private boolean repeatMode;

    /**
     * Zero-based count of completed passes through the source in repeat mode; it converts between
     * source time and bar time.
     */
    private int repeatIndex = 0;

    /**
     * Index of the last pass; set in the player's onPositionChanged.
     */
    private int maxRepeatIndex = 0;

    /**
     * -1 means none; pauseAndSeekPending seeks only when it is above 0, so 0 is also ignored.
     */
    private int pendingSeekPosition = -1;

    /**
     * Registers the top-bar, player and frame-strip callbacks; initViews calls it only after all
     * children are found.
     */
    private void initListeners() {
        topView.setMediaTopViewCallback(new MediaTrimTopView.Callback2() {
            @Override
            public void onConfirm() {
                if (SSZMediaTrimView.this.trimListener != null) SSZMediaTrimView.this.trimListener.onConfirm();
            }

            @Override
            public void close() {
                if (SSZMediaTrimView.this.trimListener != null) SSZMediaTrimView.this.trimListener.onClose();
            }
        });
        playerView.setVideoPlayCallback(new SSZExoPlayerWrapperView.VideoPlayCallback() {
            @Override
            public void onPlayToggled(boolean isPlaying) {
                // Starting play clears resumeOnScrollEnd. Pausing sets it, moves the bar back to
                // the range start and resets the pass count so the next run counts from the first
                // pass.
                if (isPlaying) {
                    resumeOnScrollEnd = false;
                    frameView.setPlayStateWhenDrag(false);
                    frameView.resumeSeekBar();
                    if (actionListener != null) {
                        actionListener.onPlayStarted();
                    }
                } else {
                    resumeOnScrollEnd = true;
                    frameView.setPlayStateWhenDrag(true);
                    frameView.seekToRangeStart();
                    if (actionListener != null) {
                        actionListener.onPlayPaused();
                    }
                    repeatIndex = 0;
                }
            }

            @Override
            public void onFirstFrame() {
                SSZExoPlayerWrapperView.VideoPlayCallback.super.onFirstFrame();
            }

            @Override
            public void onBufferingStart() {
                SSZExoPlayerWrapperView.VideoPlayCallback.super.onBufferingStart();
            }

            @Override
            public void onPositionChanged(int seekPos) {
                // Refreshes the top bar and frame strip from the params, seeks to a saved left
                // time above 0 and applies mute.
                topView.bindParams(trimParams);
                if (trimParams != null) {
                    if (trimParams.getChooseLeftTime() > 0) {
                        playerView.seekThrottled(trimParams.getChooseLeftTime(), false);
                    }
                    if (trimParams.isMute()) {
                        playerView.setMute(true);
                    }
                }
                // In repeat mode the bar spans all passes, so its right bound is trimMaxTime
                // instead of the source's right range.
                frameView.setRangeBounds(trimParams.getLeftRange(),
                    repeatMode ? trimParams.getTrimMaxTime() : trimParams.getRightRange());
                frameView.createRangeSeekBar(trimParams);
                frameView.updateTimeLabel(trimParams);
                frameView.extractThumbnails(getContext(), videoUri, trimParams.getWidth(), trimParams.getHeight(),
                    trimParams.getLeftRange(), trimParams.getRightRange(), true);
                if (repeatMode) {
                    // For example, trimMaxTime 60000 and rightRange 15000 give ceil(4.0) - 1 = 3,
                    // so passes 0 to 3; with 40000 the result is ceil(2.67) - 1 = 2.
                    maxRepeatIndex = (int) Math.ceil(trimParams.getTrimMaxTime() * 1f / trimParams.getRightRange()) - 1;
                }
            }

            @Override
            public boolean isIntercepted() {
                return scrolling;
            }

            @Override
            public void clearResumePosition() {
                SSZExoPlayerWrapperView.VideoPlayCallback.super.clearResumePosition();
            }

            @Override
            public boolean shouldResume() {
                return SSZExoPlayerWrapperView.VideoPlayCallback.super.shouldResume();
            }

            @Override
            public long getResumePosition() {
                return SSZExoPlayerWrapperView.VideoPlayCallback.super.getResumePosition();
            }

            @Override
            public void onPlayerEventReceived(MediaPlayerApi mediaPlayer, int eventCode, Bundle extras) {
                // Treats each event as a restart of the source, as the log says, and in repeat
                // mode counts a new pass. A playing player jumps to the left thumb; a paused one
                // leaves it as a pending seek.
                if (repeatMode) repeatIndex++;
                Log.d("SSZMediaTrimView", "onVideoRestart: 第" + (repeatIndex + 1) + "次播放");
                if (playerView.isPlayerPlaying()) {
                    playerView.seekThrottled(frameView.getLeftThumbProgress(), false);
                    if (actionListener != null) {
                        actionListener.onPlayLooped();
                    }
                } else {
                    pendingSeekPosition = (int) frameView.getLeftThumbProgress();
                }
                // Wraps the counter after the last pass.
                if (repeatIndex > maxRepeatIndex) {
                    repeatIndex = 0;
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {

            }

            @Override
            public void onReset() {

            }

            @Override
            public void onProgress(long currentTime, long maxDuration) {
                // 重复模式下的累计进度
                long totalprogress = currentTime + repeatIndex * maxDuration;
                frameView.setCurrentSeekPosition(totalprogress, true);
                // Reaching the right handle loops to the left thumb if playing; the pass count
                // resets either way.
                if (totalprogress >= frameView.getCurRightPos()) {
                    if (playerView.isPlayerPlaying()) {
                        playerView.seekTo(frameView.getLeftThumbProgress());
                        if (actionListener != null) {
                            actionListener.onPlayLooped();
                        }
                    }
                    repeatIndex = 0;
                }
                if (actionListener != null) {
                    // Reports source time, not the accumulated bar time.
                    actionListener.onProgressChanged((int) currentTime);
                }
            }

            @Override
            public void onPlayStartedCallback() {
                SSZExoPlayerWrapperView.VideoPlayCallback.super.onPlayStartedCallback();
            }
        });

        frameView.setMediaFrameViewListener(new MediaTrimFrameView.FrameViewListener() {
            @Override
            public boolean shouldUpdateTime() {
                // These three checks delegate to TrimFrameListeners, which returns fixed values.
                return TrimFrameListeners.onRestartCheck(this);
            }

            @Override
            public boolean onTimeTextOverride(String timeStr, long curPosition, boolean isOnPlaying) {
                return TrimFrameListeners.onFileCheck(this, timeStr, curPosition, isOnPlaying);
            }

            @Override
            public boolean onRangeLimit(long minProgress, long maxProgress, boolean updateProgressWhenDraging, boolean isOnPlaying, RangeSeekBarView.Thumb currentPressThumb) {
                return TrimFrameListeners.onRangeChangeCheck(this, minProgress, maxProgress, updateProgressWhenDraging, isOnPlaying, currentPressThumb);
            }

            @Override
            public void onRangeUpdated(long minProgress, long maxProgress) {

            }

            @Override
            public void onSeekTo(long secondPosition, boolean isSplitScreen, boolean playEffect) {
                if (trimParams != null && repeatMode) {
                    // Maps a bar position to a pass and an offset within the source. For example,
                    // rightRange 15000 and position 34000 give pass 34000 / 15000 = 2 and seek
                    // 4000.
                    repeatIndex = (int) (secondPosition / trimParams.getRightRange());
                    secondPosition = secondPosition % trimParams.getRightRange();
                }
                if (null != playerView) {
                    // Seeks the source-relative position; playEffect alone decides whether the
                    // range-finished callback fires.
                    playerView.seekTo(secondPosition);
                    if (actionListener != null && playEffect) {
                        actionListener.onTrimRangeFinished((int) frameView.getChooseLeftTime(),
                            (int) frameView.getChooseRightTime(), (int) secondPosition);
                    }
                }
            }

            @Override
            public void onThumbPressed(RangeSeekBarView.Thumb thumb) {
                if (null != playerView) {
                    // Records whether play should resume after the drag, which is true when
                    // playing now or when resumeOnScrollEnd is set. It then flips playback: pause
                    // if playing, play otherwise.
                    frameView.setPlayStateWhenDrag(playerView.isPlayerPlaying() || resumeOnScrollEnd);
                    if (playerView.isPlayerPlaying()) {
                        playerView.pause(false);
                    } else {
                        playerView.play();
                    }
                }
            }

            @Override
            public void onThumbReleased(RangeSeekBarView.Thumb thumb) {
                if (null != playerView) {
                    // Clearing first means pauseAndSeekPending below only pauses and never seeks
                    // on release.
                    pendingSeekPosition = -1;
                    if (frameView.isSeekBarDragging()) {
                        pauseAndSeekPending();
                    }
                    // The LINE thumb reports the range and play position, while the MIN thumb
                    // reports a loop.
                    if (actionListener != null && thumb.equals(RangeSeekBarView.Thumb.LINE)) {
                        actionListener.onTrimRangeFinished((int) frameView.getChooseLeftTime(),
                            (int) frameView.getChooseRightTime(), (int) frameView.getPlayPos());
                    }
                    if (actionListener != null && thumb.equals(RangeSeekBarView.Thumb.MIN)) {
                        actionListener.onPlayLooped();
                    }
                }
            }

            @Override
            public void onRangeChanged(RangeSeekBarView.Thumb thumb, boolean isFilm) {
                if (actionListener != null) {
                    actionListener.onThumbChanged(thumb, isFilm);
                }
            }

            @Override
            public void onPositionChanged(int scrollX) {
                if (null != playerView) {
                    // Stored only; pauseAndSeekPending applies it later.
                    pendingSeekPosition = scrollX;
                }
            }

            @Override
            public void onScrollStateChange(int newState, boolean playerDragging) {
                Log.d("SSZMediaTrimView", "onScrollStateChange: newState = " + newState);
                if (null != playerView) {
                    // A nonzero state means a scroll is active. It disables the top bar and
                    // pauses; only a player that was playing sets resumeOnScrollEnd.
                    if (newState != 0) {
                        setScrolling(true);
                        if (playerView.isPlayerPlaying()) {
                            resumeOnScrollEnd = true;
                            playerView.pause(false);
                        } else {
                            playerView.pause(true);
                        }
                        if (actionListener != null) {
                            actionListener.onScrollStateChanged(newState);
                        }
                    } else if (resumeOnScrollEnd) {
                        if (!frameView.isSeekBarTouching()) {
                            pauseAndSeekPending();
                            frameView.seekToRangeStart();
                        }
                        resumeOnScrollEnd = false;
                    }
                    // Scrolling ends on every state 0, even when resumeOnScrollEnd was false.
                    if (0 == newState) {
                        setScrolling(false);
                    }
                }
            }
        });
    }

    /**
     * Keeps the flag and the top bar in step, so the top bar ignores touch while scrolling.
     */
    private void setScrolling(boolean isScrolling) {
        if (isScrolling) {
            scrolling = true;
            topView.disableTouch();
        } else {
            scrolling = false;
            topView.enableTouch();
        }
    }

    /**
     * Needs trimParams set; setTrimVideoParams calls it right after storing them.
     */
    private boolean hasScrollOffset() {
        return trimParams.getScrollPosition() != 0 || trimParams.getOffset() != 0;
    }

    public SSZMediaTrimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are inflated and callbacks wired here, so the setters can use them at once.
     */
    public SSZMediaTrimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void seekPlayer(int timeMs, boolean isSeekTo) {
        if (null != playerView) {
            playerView.seekThrottled(timeMs, isSeekTo);
        }
    }

    public long getChooseLeftTime() {
        // Returns 0 when the strip or its range bar is missing, or when the left time is not
        // positive.
        return frameView != null && frameView.getmRangeSeekBarView() != null && frameView.getChooseLeftTime() > 0
            ? frameView.getChooseLeftTime() : 0;
    }

    public long getChooseTime() {
        // Returns the selection length; for example, left 2000 and right 9000 give 7000. It is 0
        // when the right time is not positive.
        return frameView != null && frameView.getmRangeSeekBarView() != null && frameView.getChooseRightTime() > 0
            ? frameView.getChooseRightTime() - frameView.getChooseLeftTime() : 0;
    }

    public float getCurrentPlayPosition() {
        return playerView.getCurrentPosition();
    }

    public MediaTrimTopView getMediaTrimTopView() {
        return topView;
    }

    public View getThumbView() {
        return frameView.getThumbView();
    }

    /**
     * Returns a new params object with the stored configuration copied, plus the current selection
     * and scroll state from the frame strip.
     */
    public TrimVideoParams getTrimVideoEditParam() {
        TrimVideoParams params = new TrimVideoParams();
        if (trimParams != null) {
            params.setVideoPath(trimParams.getVideoPath());
            params.setTrimMinTime(trimParams.getTrimMinTime());
            params.setTrimMaxTime(trimParams.getTrimMaxTime());
            params.setLeftRange(trimParams.getLeftRange());
            params.setRightRange(trimParams.getRightRange());
            params.setWidth(trimParams.getWidth());
            params.setHeight(trimParams.getHeight());
            params.setMute(trimParams.isMute());
        }

        if (frameView != null && frameView.getmRangeSeekBarView() != null) {
            RangeSeekBarView seek = frameView.getmRangeSeekBarView();
            if (seek != null) {
                params.setNormalizedMinValue(seek.getNormalizedMinValue());
                params.setNormalizedMaxValue(seek.getNormalizedMaxValue());
            } else {
                params.setNormalizedMinValue(trimParams.getNormalizedMinValue());
                params.setNormalizedMaxValue(trimParams.getNormalizedMaxValue());
            }
            long chooseLeftTime = frameView.getChooseLeftTime();
            long chooseRightTime = frameView.getChooseRightTime();
            long leftRange = trimParams.getLeftRange();
            long rightRange = trimParams.getRightRange();
            // A selection past the right range shifts left and keeps its length unless it hits
            // leftRange. For example, rightRange 15000, left 5000 and right 17000 give a gap of
            // 2000, so the result is left 3000 and right 15000.
            long gap = chooseRightTime - rightRange;
            if (gap > 0) {
                chooseLeftTime = Math.max(leftRange, chooseLeftTime - gap);
                chooseRightTime = rightRange;
            }
            // A window still longer than trimMaxTime is cut from the right; for example, left 0,
            // right 15000 and max 10000 give right 10000. There is no cut when trimMaxTime is 0 or
            // less.
            if ((chooseRightTime - chooseLeftTime) > params.getTrimMaxTime() && params.getTrimMaxTime() > 0) {
                chooseRightTime = chooseRightTime - ((chooseRightTime - chooseLeftTime) - params.getTrimMaxTime());
            }
            params.setChooseLeftTime(chooseLeftTime);
            params.setChooseRightTime(chooseRightTime);
            // Scroll state is saved so that setTrimVideoParams can restore it through
            // setScrollPos.
            params.setScrollX(frameView.getScrollPos());
            params.setScrollPosition(frameView.getScrollPosition());
            params.setOffset(frameView.getScrollOffset());
        }

        return params;
    }

    public void setPlayerCallback(PlayerController playerController) {
        this.playerView.setPlayer(playerController);
    }

    public void setEffect(Renderable effect) {
        if (playerView != null) {
            playerView.setEffect(effect);
        }
    }

    public void setMediaTrimViewAction(TrimActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setMute(boolean isMute) {
        playerView.setMute(isMute);
    }

    public void setOnMediaTrimViewListener(TrimViewListener listener) {
        this.trimListener = listener;
    }

    /**
     * Only stores the flag; the frame view gets it on the next setTrimVideoParams.
     */
    public void setRepeatMode(boolean repeatMode) {
        this.repeatMode = repeatMode;
    }

    /**
     * The frame view is configured before the scroll is restored. Cropping needs a rect and a
     * positive size, and the player gets the path last.
     */
    public void setTrimVideoParams(TrimVideoParams params) {
        this.trimParams = params;
        this.videoUri = Uri.parse(params.getVideoPath());
        // 仅当可选范围短于最大裁剪时长时保留重复模式
        this.repeatMode = repeatMode && trimParams.getRightRange() < trimParams.getTrimMaxTime();
        frameView.setRepeatMode(repeatMode);
        frameView.initFromParams(params);
        if (hasScrollOffset()) {
            frameView.setScrollPos(params);
        }
        if (params.getVisualCropRect() != null && params.getWidth() > 0 && params.getHeight() > 0) {
            cropLayout.setCrop(params.getVisualCropRect(), params.getWidth(), params.getHeight());
        }
        playerView.setVideoPath(params.getVideoPath());
    }

    public void setVolume(float volume) {
        playerView.setVolume(volume);
    }

    public void initViews(Context context) {
        // Finds the four children by id, turns off the player's loading indicator and cache start,
        // then wires the callbacks, which need all the children.
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.mediaTrimView, this, true);
        cropLayout = rootView.findViewById(IdRes.cropLayout);
        topView = rootView.findViewById(IdRes.topView);
        playerView = rootView.findViewById(IdRes.playerView);
        frameView = rootView.findViewById(IdRes.frameView);
        playerView.setLoadingEnabled(false);
        playerView.setStartPlayWithCache(false);
        initListeners();
    }

    public boolean isFrameReady() {
        // Returns the seek bar's dragging state, or false with no frame view.
        return frameView != null ? frameView.isSeekBarDragging() : false;
    }

    public void release() {
        // Frees the strip's thumbnails and then resets and detaches the player; each step is
        // null-checked.
        if (frameView != null) {
            frameView.recycleFrames();
        }
        if (playerView != null) {
            playerView.resetAndDetach();
        }
    }

    public void setTopMargin(int margin) {
        // Casts to LinearLayout.LayoutParams, so the top bar must sit in a LinearLayout parent or
        // the cast throws.
        LayoutParams layoutParams = (LayoutParams) topView.getLayoutParams();
        layoutParams.topMargin = margin;
        topView.setLayoutParams(layoutParams);
    }

    public void pauseForBackground() {
        if (playerView == null) {
            return;
        }
        // Records whether playback is running; if it is, it resumes the seek bar and calls play.
        wasPlayingBeforeScroll = playerView.isPlayerPlaying();
        if (frameView != null && wasPlayingBeforeScroll) {
            frameView.resumeSeekBar();
            playerView.play();
        }
    }

    public void togglePlayback() {
        // On a started player, pauses only when wasPlayingBeforeScroll is set, then applies the
        // pending seek and resets the bar. Otherwise it starts play at the saved left time, or at
        // 0 without params.
        if (playerView.isStarted()) {
            if (wasPlayingBeforeScroll) {
                pauseAndSeekPending();
                frameView.seekToRangeStart();
            }
        } else {
            playerView.startPlay();
            playerView.seekTo(trimParams == null ? 0 : trimParams.getChooseLeftTime());
        }
    }

    public void pauseAndSeekPending() {
        // Pauses first, then applies a pending seek above 0 and clears it; -1 and 0 cause no seek.
        playerView.pausePlayer();
        int target = pendingSeekPosition;
        if (target > 0) {
            playerView.seekThrottled(target, false);
            pendingSeekPosition = -1;
        }
    }

    /**
     * Receives the top bar's close and confirm taps.
     */
    public interface TrimViewListener {
        void onClose();

        void onConfirm();
    }

    /**
     * Optional notifications about playback, looping, range changes and scrolling.
     */
    public interface TrimActionListener {
        void onPlayStarted();

        void onPlayPaused();

        void onPlayLooped();

        void onTrimRangeFinished(int leftMs, int rightMs, int positionMs);

        void onScrollStateChanged(int state);

        void onProgressChanged(int positionMs);

        void onThumbChanged(RangeSeekBarView.Thumb thumb, boolean fromUser);
    }
}
