/*
 * Lets the user choose the time span during which one sticker, among several laid over a video, is
 * shown. It inflates a top bar, a video player and a range seek bar strip, wires the player
 * callbacks and the strip listener, and hosts the stickers in a DurationStickerPanel that has a
 * text plugin and a GIF plugin. A caller hands over the clip and sticker parameters with
 * setTrimVideoParams, which starts playback. When the player reports a position change, the view
 * sizes the sticker container, adds the stickers and builds the range bar. After that, progress
 * updates and seeks drive each sticker's visibility and GIF frame, selecting a sticker swaps the
 * active trimParams, and saveTrimParams writes the bar's state back into that object.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediaplayer.contracts.MediaPlayerApi;
import com.dalveren.sz.mediasdk.R;
import com.dalveren.sz.mediasdk.magic.MagicRenderableFactory;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.view.SSZSystemGestureHelper;
import com.dalveren.sz.mediasdk.playerwrapper.SSZExoPlayerViewSDKImpl;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.MediaTrimFrameView;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.trim.RangeSeekBarView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.utils.ThumbnailLoader;
import com.dalveren.sz.mediasdk.trim.view.TrimVideoViewCropLayout;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaStickerDurationActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickLayerMsg;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerPlugin;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView;
import com.dalveren.sz.mediasdk.ui.view.edit.text.TextStickerPlugin;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.StickerSelectView;
import com.dalveren.sz.mediasdk.util.WrapperManager;
import com.dalveren.sz.wrapper.SSZExoPlayerWrapperView;
import com.dalveren.sz.wrapper.VideoPlayCallbackDefaults;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SSZMediaStickerDurationView extends LinearLayout {

    /**
     * Receives the top bar's confirm and close actions. The view saves the bar's range into
     * trimParams just before each call, so the listener reads current values.
     */
    public interface MediaTrimViewListener {

        void onClose();

        void onConfirm();
    }

    /**
     * Optional observer of playback and range events. Every call site checks it for null, so
     * leaving it unset is allowed.
     */
    public interface MediaTrimViewAction {

        void onPlayPaused();

        void onPlayStarted();

        void onLoopRestart();

        /**
         * The times arrive cast from long to int, and playPos is the position the player was sent
         * to or reached.
         */
        void onRangeSelected(int chooseStartTime, int chooseEndTime, int playPos);

        void onScrollStateChanged(int state);

        void onPlayProgress(int playPos);

        /**
         * Gets the handle passed to onRangeChanged, which may be null.
         */
        void onThumbChanged(RangeSeekBarView.Thumb pressedThumb);

    }

    private static final String TAG = "SSZMediaStickerDurationView";
    private View rootView;
    private RelativeLayout sourceContainer;
    private RelativeLayout stickerContainer;
    private MediaTrimTopView topView;
    private SSZExoPlayerViewSDKImpl playerView;
    private MediaTrimFrameView frameView;
    private MediaEditBottomBarEntity bottomBarEntity;
    private MediaTrimViewListener trimViewListener;
    private MediaTrimViewAction trimViewAction;

    private TrimVideoViewCropLayout cropLayout;

    private TrimVideoParams trimParams;
    private TrimVideoParams originalTrimParams;
    private List<SSZMediaStickerTrimParam> stickerTrimParams;
    /**
     * Set by pauseForBackground and read by resumeFromBackground, so a resume only acts if
     * playback was running when the view went to the background.
     */
    private boolean wasPlaying;
    /**
     * Starts true, so the first thumb press treats the drag as playing. It is set again when a
     * scroll starts during playback and cleared when scrolling stops.
     */
    private boolean wasDraggingPlay = true;
    private Uri videoUri;
    /**
     * Set by release(). The posted thumbnail extraction checks it so that work does not run after
     * the view has been released.
     */
    private boolean released;
    private StickerSelectView selectMaskView;
    private DurationStickerPanel stickerManager;
    private StickerVm currentStickerVm;
    /**
     * True while the trim menu button is in its on state. Progress updates then refresh only
     * visibility and GIF playback, and selecting a sticker or moving the LINE handle closes the
     * menu.
     */
    private boolean trimMenuOpen;
    /**
     * -1 means no pending position. It is handed to the player as the resume position, set to the
     * loop start when a player event arrives while paused, and cleared when a thumb is released.
     */
    private int pendingSeekPosition = -1;
    /**
     * Raised when a MIN or MAX handle moves, when a different sticker is selected, or when
     * onStickerChanged runs. It is never reset here and is read through hasStickerChanged.
     */
    private boolean stickerChanged;
    /**
     * Each sticker appears at most once: a sticker that changes again is removed and re-added, so
     * it moves to the end.
     */
    private List<StickerVm> changedStickers = new ArrayList<>();
    /**
     * Ratio of the laid-out sticker container width to the layer width, set by
     * adjustContainerLayout. For example, a 864 px container for a 1080 px layer gives 0.8.
     * initStickerVms multiplies each sticker's scales by it.
     */
    private float stickerScale = 1.0f;
    /**
     * While true, only zero progress reaches the bar and stickers. The first rendered frame clears
     * it and triggers a single play().
     */
    private boolean waitingFirstFrame = true;

    public SSZMediaStickerDurationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: initPlayer and setupListeners use the views that initViews looks up, and
     * the mask in initViews needs stickerContainer to be found first.
     */
    public SSZMediaStickerDurationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initStickerManager();
        initPlayer();
        setupListeners();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot set to true, inflate returns this view itself, so every later lookup
        // searches the inflated children under it.
        rootView = inflater.inflate(R.layout.sz_mediasdk_item_media_duration, this, true);
        topView = (MediaTrimTopView) rootView.findViewById(R.id.toolbar_top);
        playerView = (SSZExoPlayerViewSDKImpl) rootView.findViewById(R.id.trim_video_player_view);
        frameView = (MediaTrimFrameView) rootView.findViewById(R.id.bottom_layout);
        sourceContainer = (RelativeLayout) rootView.findViewById(R.id.rl_player_fl_video);
        stickerContainer = (RelativeLayout) rootView.findViewById(R.id.rl_sticker_container);
        cropLayout = (TrimVideoViewCropLayout) rootView.findViewById(R.id.crop_layout);

        initSelectMask();
        // 禁用 thumb 组件的边缘滑动手势返回的能力
        SSZSystemGestureHelper.setSystemGestureEnabled(frameView.getThumbView(), false);
    }

    private void initStickerManager() {
        // The panel is built around a presenter that wraps a host adapter holding this view. Both
        // plugins are registered here, before initStickerVms adds any sticker.
        DurationStickerPanel.DurationHostAdapter host = new DurationStickerPanel.DurationHostAdapter(this);
        DurationStickerPanel.DurationStickerPresenter presenter = new DurationStickerPanel.DurationStickerPresenter(host);
        stickerManager = new DurationStickerPanel(getContext(), presenter);
        TextStickerPlugin textStickerPlugin = new TextStickerPlugin<>(true);
        stickerManager.addPlugin(textStickerPlugin);
        GifStickerPlugin gifStickerPlugin = new GifStickerPlugin<>();
        stickerManager.addPlugin(gifStickerPlugin);
    }

    private void initSelectMask() {
        // The mask starts hidden and is later placed over the selected sticker by show(stickerVm).
        // It sits in the same container as the stickers.
        selectMaskView = new StickerSelectView(getContext());
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        selectMaskView.setVisibility(GONE);
        stickerContainer.addView(selectMaskView, maskParams);
    }

    private void initPlayer() {
        // The player comes from WrapperManager under the activity's sourceTag, so createWrapper
        // must run before getWrapper fetches it. Autoplay is off, and onFirstFrame calls play()
        // itself.
        playerView.setLoadingEnabled(false);
        WrapperManager wrapperManager = WrapperManager.getInstance();
        wrapperManager.createWrapper(getContext(), 3, false, true, SSZMediaStickerDurationActivity.sourceTag);
        playerView.setPlayer(wrapperManager.getWrapper(SSZMediaStickerDurationActivity.sourceTag));
        playerView.setAutoPlay(false);
        playerView.setEndWithPauseIcon(false);
    }

    private void setupListeners() {
        Log.d(TAG, "setUpListener: set up listener");
        topView.setMediaTopViewCallback(new MediaTrimTopView.Callback2() {
            @Override
            public void onConfirm() {
                if (SSZMediaStickerDurationView.this.trimViewListener != null) {
                    SSZMediaStickerDurationView.this.saveTrimParams();
                    SSZMediaStickerDurationView.this.trimViewListener.onConfirm();
                }
            }

            @Override
            public void close() {
                if (SSZMediaStickerDurationView.this.trimViewListener != null) {
                    SSZMediaStickerDurationView.this.saveTrimParams();
                    SSZMediaStickerDurationView.this.trimViewListener.onClose();
                }
            }
        });

        playerView.setVideoPlayCallback(new SSZExoPlayerWrapperView.VideoPlayCallback() {

            @Override
            public boolean isIntercepted() {
                return true;
            }

            @Override
            public void onReset() {

            }

            @Override
            public void onPlayStartedCallback() {
                VideoPlayCallbackDefaults.onStartDefault(this);
            }

            // Returns pendingSeekPosition, which is -1 when nothing is pending.
            @Override
            public long getResumePosition() {
                return pendingSeekPosition;
            }

            @Override
            public boolean shouldResume() {
                return true;
            }

            @Override
            public void clearResumePosition() {
                VideoPlayCallbackDefaults.onProgressDefault(this);
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                Log.d(TAG, "onVideoSizeChange: -------");
            }

            @Override
            public void onBufferingStart() {
                VideoPlayCallbackDefaults.onPauseDefault(this);
            }

            @Override
            public void onFirstFrame() {
                MediaLog.d(TAG, "onRenderedFirstFrame");
                if (SSZMediaStickerDurationView.this.waitingFirstFrame) {
                    SSZMediaStickerDurationView.this.waitingFirstFrame = false;
                    SSZMediaStickerDurationView.this.playerView.post(new Runnable() {
                        @Override
                        public void run() {
                            SSZMediaStickerDurationView.this.playerView.play();
                        }
                    });
                }
            }

            @Override
            public void onPlayerEventReceived(MediaPlayerApi mediaPlayer, int event, Bundle bundle) {
                if (playerView.isPlayerPlaying()) {
                    MediaLog.d(TAG, " complete isPlaying");
                    playerView.seekTo(originalTrimParams.getLeftRange());
                    if (trimViewAction != null) {
                        trimViewAction.onLoopRestart();
                    }
                } else {
                    pendingSeekPosition = (int) originalTrimParams.getLeftRange();
                }
            }

            @Override
            public void onPositionChanged(int position) {
                if (bottomBarEntity != null) {
                    //注意布局顺序，这里设置完布局大小，再去初始化贴纸的初始值
                    adjustContainerLayout(bottomBarEntity.getMediaPickLayerMsg());
                    initStickerVms(currentStickerVm, stickerTrimParams);
                }
                topView.bindParams(originalTrimParams);


                if (trimParams != null) {
                    // Only a positive start time is sought. A start of 0 leaves the player where
                    // it is.
                    if (trimParams.getChooseLeftTime() > 0) {
                        playerView.seekTo(trimParams.getChooseLeftTime());
                    }

                    if (trimParams.isMute()) {
                        playerView.setMute(true);
                    }
                }

                // The range bar is built from the selected sticker's trimParams, while the
                // thumbnails below use the clip bounds in originalTrimParams.
                frameView.setRangeBounds(trimParams.getLeftRange(), trimParams.getRightRange());
                frameView.createRangeSeekBar(trimParams);
                frameView.enableForegroundColor();
                frameView.setNeedBackgroundColor(false);
                frameView.setAllowLineOutSide(true);
                frameView.updateTimeLabelWithFlag(trimParams, false);
                // Posting delays the extraction until after this callback. The released check
                // drops it if release() ran in between.
                SSZMediaStickerDurationView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!released) {
                            frameView.extractThumbnails(getContext(), videoUri,
                                    originalTrimParams.getWidth(), originalTrimParams.getHeight(),
                                    originalTrimParams.getLeftRange(), originalTrimParams.getRightRange(),
                                    true);
                        }
                    }
                });


                frameView.resetSeekBar();

                // The click handler registered here dereferences currentStickerVm, which
                // initStickerVms set just above.
                setupMenuButton();
            }

            @Override
            public void onVideoProgressUpdated(long currentProgress, long videoDuration) {
                MediaLog.d(TAG, "onVideoProgressUpdated currentProgress=" + currentProgress);

                // Before the first frame is rendered, only a zero progress is applied
                if (waitingFirstFrame && currentProgress > 0) return;
                frameView.setCurrentSeekPosition(currentProgress, false);
                int playPos = (int) currentProgress;

                // Passing trimMenuOpen as updateOnlyVisibility means that while the menu is open,
                // only visibility and GIF playback change, and the selection mask and GIF frame
                // sync are left alone.
                updateStickerVisibility(playPos, trimMenuOpen, false);
                // Loops the clip. With a left range of 2000 and a right range of 8000, a progress
                // of 8010 seeks back to 2000. The 8010 value is still reported as progress
                // afterwards.
                if (currentProgress >= originalTrimParams.getRightRange()) {
                    playerView.seekTo(originalTrimParams.getLeftRange());
                    if (trimViewAction != null) {
                        trimViewAction.onLoopRestart();
                    }
                }
                if (trimViewAction != null) {
                    trimViewAction.onPlayProgress(playPos);
                }
            }

            @Override
            public void onPlayToggled(boolean paused) {
                // Paused state: drag no longer counts as playing and the bar resumes. Playing
                // state: drag counts as playing and the bar goes back to the range start. The
                // observer is told which of the two happened.
                if (paused) {
                    frameView.setPlayStateWhenDrag(false);
                    frameView.resumeSeekBar();
                    if (trimViewAction != null) {
                        trimViewAction.onPlayPaused();
                    }
                } else {
                    frameView.setPlayStateWhenDrag(true);
                    frameView.seekToRangeStart();
                    if (trimViewAction != null) {
                        trimViewAction.onPlayStarted();
                    }
                }
            }
        });

        frameView.setMediaFrameViewListener(new MediaTrimFrameView.FrameViewListener() {
            @Override
            public void onSeekTo(long time, boolean fromSeek, boolean fromEvent) {
                if (playerView != null) {
                    playerView.seekTo(time);
                    if (trimViewAction != null && fromEvent) {
                        trimViewAction.onRangeSelected((int) frameView.getChooseLeftTime(), (int) frameView.getChooseRightTime(), (int) time);
                    }
                    updateStickerVisibility((int) time, false, false);
                }
            }

            @Override
            public void onThumbPressed(RangeSeekBarView.Thumb pressedThumb) {
                if (playerView != null) {
                    // Drag play state is true if the player is playing or the last drag was
                    // playing, and play() is then called on the player.
                    frameView.setPlayStateWhenDrag(playerView.isPlayerPlaying() || wasDraggingPlay);
                    playerView.play();
                }
            }

            @Override
            public void onThumbReleased(RangeSeekBarView.Thumb pressedThumb) {
                if (playerView != null) {
                    // Clears any pending resume position. Only a released LINE handle reports the
                    // selected range, with the bar's play position.
                    pendingSeekPosition = -1;
                    if (trimViewAction != null && pressedThumb.equals(RangeSeekBarView.Thumb.LINE)) {
                        trimViewAction.onRangeSelected((int) frameView.getChooseLeftTime(), (int) frameView.getChooseRightTime(), (int) frameView.getPlayPos());
                    }
                }
            }

            @Override
            public void onRangeChanged(RangeSeekBarView.Thumb whichHandle, boolean fromUser) {
                if (trimViewAction != null) {
                    trimViewAction.onThumbChanged(whichHandle);
                }
                // Moving an edge handle counts as changing the sticker. Moving the LINE handle
                // while the menu is open leaves the menu.
                if (whichHandle != null && (whichHandle.equals(RangeSeekBarView.Thumb.MIN) || whichHandle.equals(RangeSeekBarView.Thumb.MAX))) {
                    stickerChanged = true;
                }
                if (whichHandle != null && whichHandle.equals(RangeSeekBarView.Thumb.LINE) && trimMenuOpen) {
                    exitTrimMenu();
                }
            }

            @Override
            public void onRangeUpdated(long chooseLeftTime, long chooseRightTime) {

            }

            @Override
            public boolean shouldUpdateTime() {
                return false;
            }

            @Override
            public boolean onTimeTextOverride(String chooseLeftTimeText, long chooseLeftTime, boolean fromSeek) {
                MediaLog.d(TAG, "updateTimeText time=" + chooseLeftTimeText + " ,value=" + chooseLeftTime);
                // From 61000 ms on, the given time text is used
                if (chooseLeftTime >= 61000) {
                    frameView.getTvTime().setText(ResourceHelper.getFormattedString(getTimeFormatResId(false), chooseLeftTimeText));
                    return true;
                }

                // Converts to seconds with one decimal. For example, 2360 becomes 236 by long
                // division, then 2.36, and "#0.0" formats it as "2.4".
                DecimalFormat formatter = new DecimalFormat("#0.0");
                chooseLeftTimeText = formatter.format(Math.ceil((chooseLeftTime / 10)) / 100.0);
                MediaLog.d(TAG, "updateTimeText time=" + chooseLeftTimeText + " ,value=" + chooseLeftTime);

                // A seek below one second shows a fixed text built from
                // ThumbnailLoader.getDurationText(0, 1000) instead of the computed value.
                if (chooseLeftTime < 1000 && fromSeek) {
                    chooseLeftTimeText = ThumbnailLoader.getDurationText(0, 1000);
                    frameView.getTvTime().setText(ResourceHelper.getFormattedString(getTimeFormatResId(true), chooseLeftTimeText));
                } else {
                    frameView.getTvTime().setText(ResourceHelper.getFormattedString(getTimeFormatResId(true), chooseLeftTimeText));
                }
                return true;
            }

            @Override
            public void onScrollStateChange(int state, boolean maxReached) {
                // A nonzero state is treated as scrolling and 0 as idle. The top bar ignores
                // touches while scrolling. When scrolling stops after a drag that was playing, the
                // player pauses and returns to the range start unless the seek bar is still
                // touched.
                if (playerView != null) {
                    if (state != 0) {
                        setTopViewBusy(true);
                        if (playerView.isPlayerPlaying()) {
                            wasDraggingPlay = true;
                        }
                        playerView.play();
                        if (trimViewAction != null) {
                            trimViewAction.onScrollStateChanged(state);
                        }
                    } else {
                        if (wasDraggingPlay) {
                            if (!frameView.isSeekBarTouching()) {
                                playerView.pausePlayer();
                                frameView.seekToRangeStart();
                            }
                            wasDraggingPlay = false;
                        }
                    }
                    if (state == 0) {
                        setTopViewBusy(false);
                    }
                }
            }

            @Override
            public void onPositionChanged(int position) {

            }

            @Override
            public boolean onRangeLimit(long chooseLeftTime, long chooseRightTime, boolean fromUser, boolean reachMax, RangeSeekBarView.Thumb whichHandle) {
                if (fromUser) {
                    if (trimParams != null) {
                        // Integer division gives whole seconds for the toast, so 3000 shows 3 and
                        // 2500 shows 2. The LINE handle never toasts, and the method always
                        // returns true.
                        int maxRange = (int) ((trimParams.getTrimMinTime() / 1000));
                        if (whichHandle != RangeSeekBarView.Thumb.LINE) {
                            Toast.makeText(getContext(), ResourceHelper.getFormattedString(R.string.media_sdk_trim_min_duration_toast, (maxRange)), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Text stickers get the text strings and every other type gets the sticker strings. With no
     * current sticker, the decimal sticker string is returned whatever the flag.
     */
    private int getTimeFormatResId(boolean isOneDecimal) {
        if (null != currentStickerVm) {
            if (StickerType.Text.code == (currentStickerVm.getType())) {
                if (isOneDecimal) {
                    return R.string.media_sdk_text_duration_decimal;
                } else {
                    return R.string.media_sdk_text_duration;
                }
            } else {
                if (isOneDecimal) {
                    return R.string.media_sdk_sticker_duration_decimal;
                } else {
                    return R.string.media_sdk_sticker_duration;
                }
            }
        } else {
            return R.string.media_sdk_sticker_duration_decimal;
        }
    }

    /**
     * Does nothing when the flag is false.
     */
    public void showDefaultTimeText(boolean isOneDecimal) {
        if (isOneDecimal) {
            frameView.getTvTime().setText(ResourceHelper.getString(R.string.media_sdk_sticker_duration_default));
        }
    }

    /**
     * trimParams must be non-null. This decides whether setTrimVideoParams restores the strip's
     * scroll state.
     */
    private boolean hasScrollOrOffset() {
        return this.trimParams.getScrollPosition() != 0 || this.trimParams.getOffset() != 0;
    }

    private void setupMenuButton() {
        frameView.getLytBrMenu().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening the menu pauses playback, hides the thumbs, saves the range, shows the
                // default text, deselects the current sticker and hides its mask. It also reports
                // onPlayStarted. currentStickerVm must be set.
                if (SSZMediaStickerDurationView.this.trimMenuOpen) {
                    SSZMediaStickerDurationView.this.exitTrimMenu();
                } else {
                    SSZMediaStickerDurationView.this.trimMenuOpen = true;
                    SSZMediaStickerDurationView.this.playerView.pausePlayer();
                    SSZMediaStickerDurationView.this.frameView.getIvBrBtn().setBackground(ResourceHelper.getDrawable(R.drawable.media_sdk_ic_trim_menu_on));
                    SSZMediaStickerDurationView.this.frameView.setNeedDrawThumb(false);
                    SSZMediaStickerDurationView.this.saveTrimParams();
                    SSZMediaStickerDurationView.this.showDefaultTimeText(true);
                    SSZMediaStickerDurationView.this.currentStickerVm.getStickerView().setSelected(false);
                    SSZMediaStickerDurationView.this.selectMaskView.setVisibility(View.GONE);
                    if (SSZMediaStickerDurationView.this.trimViewAction != null) {
                        SSZMediaStickerDurationView.this.trimViewAction.onPlayStarted();
                    }
                }
            }
        });

        // The button is shown with the off icon.
        frameView.getIvBrBtn().setVisibility(VISIBLE);
        frameView.getIvBrBtn().setBackground(ResourceHelper.getDrawable(R.drawable.media_sdk_ic_trim_menu_off));
    }

    /**
     * Undoes what opening the menu did. The current sticker is reselected and masked again only if
     * its view is visible. Afterwards every GIF sticker is stopped and onPlayPaused is reported.
     */
    private void exitTrimMenu() {
        this.trimMenuOpen = false;
        this.playerView.play();
        this.frameView.getIvBrBtn().setBackground(ResourceHelper.getDrawable(R.drawable.media_sdk_ic_trim_menu_off));
        this.frameView.setNeedDrawThumb(true);
        this.frameView.invalidateRangeSeekBar();
        if (currentStickerVm.getStickerView().getVisibility() == View.VISIBLE) {
            currentStickerVm.getStickerView().setSelected(true);
            selectMaskView.show(currentStickerVm);
        }
        if (trimParams != null) {
            frameView.updateTimeLabelWithFlag(trimParams, false);
        }
        pauseGifStickers();
        if (trimViewAction != null) {
            trimViewAction.onPlayPaused();
        }
    }

    /**
     * Each entry must hold a sticker model, and each GIF sticker view must contain the
     * gif_image_view child.
     */
    private void pauseGifStickers() {
        if (stickerTrimParams != null) {
            for (SSZMediaStickerTrimParam stickerTrimParam : stickerTrimParams) {
                StickerVm vm = stickerTrimParam.getStickerVm();
                if (StickerType.Gif.code == vm.getType()) {
                    SSZMediaGifImageView gifImageView = getGifView(vm);
                    gifImageView.stopGif();
                }
            }
        }
    }

    private SSZMediaGifImageView getGifView(StickerVm vm) {
        // Looks the GIF child up by id inside the sticker's own view, so that view must be
        // non-null.
        return vm.getStickerView().findViewById(R.id.gif_image_view);
    }

    private void setTopViewBusy(boolean isBusy) {
        if (isBusy) {
            topView.disableTouch();
        } else {
            topView.enableTouch();
        }
    }

    // ------------------sticker action
    public void onStickerSelectedChanged(boolean selected, StickerVm stickerVm) {
        if (selected && stickerVm != null) {
            selectSticker(stickerVm);
        }
    }

    /**
     * Reads the laid-out size of sourceContainer, so it must run after layout. A layer with zero
     * or negative width or height is skipped.
     */
    public void adjustContainerLayout(MediaPickLayerMsg bottomBarEntity) {
        if (bottomBarEntity == null || bottomBarEntity.getContainerHeight() <= 0 || bottomBarEntity.getContainerWidth() <= 0) {
            return;
        }
        int height = sourceContainer.getHeight();
        int width = sourceContainer.getWidth();
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) stickerContainer.getLayoutParams();
        float maxRatio = (float) height / width;
        float viewportRatio = (float) bottomBarEntity.getContainerHeight() / bottomBarEntity.getContainerWidth();
        // Fit the sticker container to the layer's aspect ratio, by width or by height
        if (bottomBarEntity.getContainerLeftMargin() == 0 && maxRatio / 1 > viewportRatio / 1) {
            param.width = width;
            param.height = (int) ((1 * width * viewportRatio) / 1);
            param.leftMargin = 0;
            param.topMargin = (height - param.height) / 2;
        } else {
            param.width = (int) ((1 * height) / viewportRatio);
            param.height = height;
            param.leftMargin = (width - param.width) / 2;
            param.topMargin = 0;
        }
        stickerContainer.setLayoutParams(param);
        // The parent is asked to lay out again so the new container params take effect.
        sourceContainer.requestLayout();
        // Uses the assigned width, not the measured one, because the new layout has not run yet.
        stickerScale = param.width / (float) bottomBarEntity.getContainerWidth();
        MediaLog.d(TAG, "initStickerVms mRlStickerContainer.getMeasuredWidth(): " + stickerContainer.getMeasuredWidth() + " ,layoutParams.width:" + param.width);
        MediaLog.d(TAG, "initStickerContainer mStickerScale=" + stickerScale);
    }

    /**
     * 该方法执行时，贴纸容器的大小已经设置完了
     *
     * @param currentStickerVm            当前的 StickerVm
     * @param sszMediaStickerTrimParams   贴纸列表
     */
    public void initStickerVms(StickerVm currentStickerVm, List<SSZMediaStickerTrimParam> sszMediaStickerTrimParams) {
        this.currentStickerVm = currentStickerVm;
        this.stickerTrimParams = sszMediaStickerTrimParams;
        // The start of the selected sticker's range is the reference time for initial visibility.
        // Bounds are inclusive: with a range of 1000 to 3000, a time of 3000 is visible and 3001
        // is not.
        long currTime = trimParams.getChooseLeftTime();
        if (sszMediaStickerTrimParams != null) {
            for (SSZMediaStickerTrimParam stickerTrimParam : sszMediaStickerTrimParams) {
                StickerVm stickerVm = stickerTrimParam.getStickerVm();
                if (stickerVm != null) {
                    MediaLog.d(TAG, "initStickerVms stickerVm: " + stickerVm.toString());
                    // Each call multiplies the stored scales again, so a factor of 0.8 applied
                    // twice leaves 0.64 of the original.
                    stickerVm.setScale(stickerVm.getScale() * stickerScale);
                    stickerVm.setFix_scale(stickerVm.getFix_scale() * stickerScale);

                    stickerVm.controlVisibile = true;
                    if (stickerTrimParam.getTrimVideoParams() != null) {
                        if (currTime < stickerTrimParam.getTrimVideoParams().getChooseLeftTime()
                                || currTime > stickerTrimParam.getTrimVideoParams().getChooseRightTime()) {
                            stickerVm.defaultVisibile = View.INVISIBLE;
                        } else {
                            stickerVm.defaultVisibile = View.VISIBLE;
                        }
                    } else {
                        stickerVm.defaultVisibile = View.VISIBLE;
                    }

                    // updateStickerVisibility skips any sticker whose hasInit is false.
                    stickerVm.hasInit = false;

                    stickerManager.addSticker(stickerVm);
                }
            }
        }

        // currentStickerVm must be non-null here.
        if (this.currentStickerVm.getStickerView() != null) {
            this.currentStickerVm.getStickerView().setSelected(true);
        }
    }

    public boolean isTrimMenuOpen() {
        return trimMenuOpen;
    }

    public boolean hasStickerChanged() {
        return stickerChanged;
    }


    public void onStickerDeselected(StickerVm stickerVm) {
        // If the deselected sticker is the current one and its view is still marked selected, the
        // mask is shown over it again.
        if (stickerVm.equals(currentStickerVm)) {
            if (stickerVm.getStickerView() != null && stickerVm.getStickerView().isSelected()) {
                selectMaskView.show(stickerVm);
            }
        }
        if (StickerType.Gif.code == stickerVm.getType() && stickerVm.getStickerView() != null) {
            SSZMediaGifImageView gifImageView = (SSZMediaGifImageView) stickerVm.getStickerView().findViewById(R.id.gif_image_view);
            // The GIF is stopped 20 ms later instead of at once.
            gifImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gifImageView.stopGif();
                }
            }, 20);
        }
    }

    /**
     * Makes stickerVm the active sticker. The bar then shows that sticker's range, the player
     * seeks to the range start, and the trim menu closes if it was open.
     */
    public void selectSticker(StickerVm stickerVm) {
        if (stickerVm == null) {
            return;
        }

        // 如果贴纸之前就被选中而且 selectMaskView 是显示状态，不需要处理
        if (stickerVm == currentStickerVm && currentStickerVm.getStickerView().isSelected()
                && selectMaskView.getVisibility() == VISIBLE) {
            return;
        }
        if (changedStickers.contains(stickerVm)) {
            changedStickers.remove(stickerVm);
        }
        changedStickers.add(stickerVm);

        if (currentStickerVm != stickerVm) {
            stickerChanged = true;
            currentStickerVm.getStickerView().setSelected(false);
            // The previous sticker's range is saved only when the menu is closed. Opening the menu
            // already saved it.
            if (!trimMenuOpen) {
                saveTrimParams();
            }

            currentStickerVm = stickerVm;
            if (stickerTrimParams != null) {
                try {
                    for (SSZMediaStickerTrimParam stickerTrimParam : stickerTrimParams) {
                        if (currentStickerVm.equals(stickerTrimParam.getStickerVm())) {
                            if (stickerTrimParam.getTrimVideoParams() != null) {
                                // trimParams now refers to the entry's own object, so later saves
                                // write straight into that entry.
                                trimParams = stickerTrimParam.getTrimVideoParams();
                            } else {
                                // A sticker without a range gets a clone of the original params,
                                // stored in its entry so later selections reuse the same object.
                                trimParams = originalTrimParams.clone(); // 容错处理
                                stickerTrimParam.setTrimVideoParams(trimParams);
                            }
                            break;
                        }
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        stickerVm.getStickerView().setSelected(true);
        selectMaskView.show(stickerVm);

        frameView.setNormalizedRange(trimParams);
        frameView.updateTimeLabelWithFlag(trimParams, false);
        MediaLog.d(TAG, "onClickSticker mStickerTrimVideoParams" + trimParams.toString());
        // A GIF is shown on its second frame and stopped while it is being selected.
        if (StickerType.Gif.code == stickerVm.getType()) {
            SSZMediaGifImageView gifImageView = getGifView(stickerVm);
            gifImageView.previewSecondFrame();
            gifImageView.stopGif();
        }
        playerView.seekTo(trimParams.getChooseLeftTime());
        if (trimViewAction != null) {
            trimViewAction.onRangeSelected((int) trimParams.getChooseLeftTime(), (int) trimParams.getChooseRightTime(), (int) trimParams.getChooseLeftTime());
        }
        // fromSelectSticker makes the new sticker's stored range decide its visibility instead of
        // the bar's current values.
        updateStickerVisibility((int) trimParams.getChooseLeftTime(), false, true);
        if (trimMenuOpen) {
            trimMenuOpen = false;
            playerView.play();
            frameView.getIvBrBtn().setBackground(ResourceHelper.getDrawable(R.drawable.media_sdk_ic_trim_menu_off));
            frameView.setNeedDrawThumb(true);
            frameView.invalidateRangeSeekBar();
            if (trimViewAction != null) {
                trimViewAction.onPlayPaused();
            }
        }
    }

    /**
     * Marking the view released first makes a thumbnail job that is already posted skip its work.
     * Frames are then recycled and the player stopped.
     */
    public void release() {
        this.released = true;
        if (frameView != null) {
            frameView.recycleFrames();
        }
        if (playerView != null) {
            playerView.stopPlayer();
        }
    }

    public void setTopMargin(int top) {
        // This view is a LinearLayout, so LayoutParams here is LinearLayout.LayoutParams.
        // topView's params must be of that class.
        LayoutParams params = (LayoutParams) topView.getLayoutParams();
        params.topMargin = top;
        topView.setLayoutParams(params);
    }


    public void pauseForBackground() {
        // Records whether the player was playing. Only then does it resume the bar and call
        // play().
        wasPlaying = playerView.isPlayerPlaying();
        if (playerView != null && frameView != null && wasPlaying) {
            frameView.resumeSeekBar();
            playerView.play();
        }
    }

    public void resumeFromBackground() {
        // Acts only if playback was running before. With the menu open it pauses and returns to
        // the range start; otherwise it calls play().
        if (playerView != null && frameView != null && wasPlaying) {
            if (trimMenuOpen) {
                playerView.pausePlayer();
                frameView.seekToRangeStart();
            } else {
                playerView.play();
            }
        }
    }

    public void onStickerChanged(StickerVm stickerVm) {
        // Moves the sticker to the end of the changed list and flags a change. The mask is
        // refreshed only if the sticker's view is selected.
        if (changedStickers.contains(stickerVm)) {
            changedStickers.remove(stickerVm);
        }
        changedStickers.add(stickerVm);
        stickerChanged = true;

        if (stickerVm.getStickerView() != null) {
            View stickerView = stickerVm.getStickerView();
            if (stickerView.isSelected()) {
                selectMaskView.show(stickerVm);
            }
            MediaLog.d(TAG, " onStickerChanged view.isSelected():" + stickerView.isSelected() + " selectMaskView.getVisibility():" + selectMaskView.getVisibility());
        }
    }

    //----------------get / set---------------------

    public void setMediaEditBottomBarEntity(MediaEditBottomBarEntity bottomBarEntity) {
        this.bottomBarEntity = bottomBarEntity;
    }

    //保存参数
    public void saveTrimParams() {
        // Copies the bar's normalized bounds, chosen times and scroll state into trimParams. That
        // object may be shared with a sticker's entry, in which case the entry is updated too.
        // Without a bar, a range seek bar view or trimParams, nothing is saved.
        if (frameView != null && frameView.getmRangeSeekBarView() != null && trimParams != null) {
            RangeSeekBarView rangeSeekBarView = frameView.getmRangeSeekBarView();
            if (rangeSeekBarView != null) {
                trimParams.setNormalizedMinValue(rangeSeekBarView.getNormalizedMinValue());
                trimParams.setNormalizedMaxValue(rangeSeekBarView.getNormalizedMaxValue());
            }
            trimParams.setChooseLeftTime(frameView.getChooseLeftTime());
            trimParams.setChooseRightTime(frameView.getChooseRightTime());
            trimParams.setScrollX(frameView.getScrollPos());
            trimParams.setScrollPosition(frameView.getScrollPosition());
            trimParams.setOffset(frameView.getScrollOffset());
        }
    }

    public void applyEffect(int filterType, String filterPath, boolean isAnimationEffect) {
        // The effect object is built from filterType and filterPath and set on the player.
        playerView.setEffect(MagicRenderableFactory.createByType(filterType, filterPath));
    }


    /**
     * Both arguments must be non-null. Thumbnails later use trimParams' video path, while the
     * player plays originalTrimParams' path. startPlay is called last, after the strip and crop
     * are set up.
     */
    public void setTrimVideoParams(TrimVideoParams originalTrimParams, TrimVideoParams trimVideoParams) {
        this.originalTrimParams = originalTrimParams;
        this.trimParams = trimVideoParams;
        this.videoUri = Uri.parse(this.trimParams.getVideoPath());


        frameView.initFromParams(this.trimParams);
        if (hasScrollOrOffset()) {
            frameView.setScrollPos(this.trimParams);
        }

        // The size is checked on trimParams, but the crop rectangle comes from originalTrimParams.
        if (this.trimParams.getVisualCropRect() != null
                && this.trimParams.getWidth() > 0
                && this.trimParams.getHeight() > 0) {
            cropLayout.setCrop(originalTrimParams.getVisualCropRect(),
                    this.trimParams.getWidth(),
                    this.trimParams.getHeight());
        }
        playerView.setVideoPath(originalTrimParams.getVideoPath());
        Log.d(TAG, "setTrimVideoParams: set video path start play path = " + originalTrimParams.getVideoPath());
        playerView.startPlay();
    }

    /**
     * Sets each initialised sticker's visibility for playPos. With updateOnlyVisibility false, it
     * also syncs the current sticker's mask and selection and moves each GIF to the matching
     * frame. With it true, it only starts or resets GIFs that become visible.
     */
    public void updateStickerVisibility(int playPos, boolean updateOnlyVisibility, boolean fromSelectSticker) {
        if (stickerTrimParams == null) {
            return;
        }

        if (trimMenuOpen && updateOnlyVisibility) {
            if (selectMaskView.getVisibility() == VISIBLE) {
                selectMaskView.setVisibility(GONE);
            }
        }

        for (SSZMediaStickerTrimParam stickerTrimParam : stickerTrimParams) {
            StickerVm stickerVm = stickerTrimParam.getStickerVm();
            View stickerView = stickerVm.getStickerView();
            if (stickerView == null || !stickerVm.hasInit) {
                continue;
            }
            // A sticker without a range is always visible. Otherwise it is hidden outside its
            // inclusive range.
            int defaultVisibility = View.VISIBLE; // 情况 1：时间片段缺失
            if (stickerTrimParam.getTrimVideoParams() != null) {
                if (playPos < stickerTrimParam.getTrimVideoParams().getChooseLeftTime()
                        || playPos > stickerTrimParam.getTrimVideoParams().getChooseRightTime()) {
                    defaultVisibility = INVISIBLE; // 情况 2
                }
            }

            // currentStickerVm 的显示和隐藏按当前选择的时间范围决定
            if (!updateOnlyVisibility && currentStickerVm == stickerVm) {
                // The current sticker follows the bar's live range, unless it was just selected,
                // in which case its stored range is used.
                long mStartTime = frameView.getChooseLeftTime();
                long mEndTime = frameView.getChooseRightTime();
                if (fromSelectSticker && stickerTrimParam.getTrimVideoParams() != null) {
                    mStartTime = stickerTrimParam.getTrimVideoParams().getChooseLeftTime();
                    mEndTime = stickerTrimParam.getTrimVideoParams().getChooseRightTime();
                }

                if (playPos < mStartTime || playPos > mEndTime) {
                    // 不显示 SelectMaskView，包括情况 2
                    selectMaskView.setVisibility(GONE);
                    stickerVm.getStickerView().setSelected(false);
                    defaultVisibility = INVISIBLE;
                } else {
                    // 在范围内则显示
                    if (selectMaskView.getVisibility() == GONE) {
                        selectMaskView.show(stickerVm);
                        stickerVm.getStickerView().setSelected(true);
                    }
                    defaultVisibility = View.VISIBLE;
                }
            }

            if (StickerType.Gif.code == stickerVm.getType()) {
                SSZMediaGifImageView gifImageView = getGifView(stickerVm);
                // A GIF that becomes visible is reset if its view was hidden, or started if it was
                // already shown and not playing.
                if (updateOnlyVisibility && defaultVisibility == VISIBLE) {
                    if (stickerView.getVisibility() == GONE || stickerView.getVisibility() == INVISIBLE) {
                        gifImageView.resetGif();
                    } else {
                        if (!gifImageView.isGifPlaying()) {
                            gifImageView.startGif();
                        }
                    }
                }

                if (!updateOnlyVisibility) {
                    if (gifImageView.isGifPlaying()) {
                        gifImageView.stopGif();
                    }
                    long trimStartTime = 0;
                    if (originalTrimParams != null) {
                        trimStartTime = originalTrimParams.getChooseLeftTime();
                    }
                    // GIF time is counted from the clip's chosen start, or from the bar's chosen
                    // start for the current sticker.
                    if (stickerVm.equals(currentStickerVm)) {
                        trimStartTime = frameView.getChooseLeftTime();
                    }
                    int duration = gifImageView.getDuration();
                    int frameCount = gifImageView.getTotalFrame();
                    if (frameCount > 0 && duration > 0) {
                        int currFrame = gifImageView.getCurrentFrameIndex();
                        // For example, a start of 1000, playPos 4500, a duration of 2000 and 40
                        // frames give offset 3500, then 1500 after the modulo, then frame 30. The
                        // GIF jumps only if the current frame is more than one away. Before the
                        // start, the GIF rewinds to 0 if it is past frame 1.
                        if (playPos > trimStartTime) {
                            int offsetTime = (int) (playPos - trimStartTime);
                            int frameIndex = offsetTime % duration;
                            frameIndex = (int) (((float) frameIndex / duration) * frameCount);
                            if (Math.abs(currFrame - frameIndex) > 1) {
                                gifImageView.seekToFrameSilently(frameIndex);
                            }
                        } else if (currFrame > 1) {
                            gifImageView.seekToFrameSilently(0);
                        }
                    }
                }
            }
            // Applied after the GIF checks, so the checks above see the previous visibility.
            stickerView.setVisibility(defaultVisibility);
        }
    }

    public void setOnMediaTrimViewListener(MediaTrimViewListener listener) {
        this.trimViewListener = listener;
    }

    public void setSSZMediaStickerTrimParams(List<SSZMediaStickerTrimParam> stickerTrimParams) {
        // Replaces the list without the scaling and visibility setup that initStickerVms performs.
        this.stickerTrimParams = stickerTrimParams;
    }

    public void setCurrentStickerVm(StickerVm currentStickerVm) {
        this.currentStickerVm = currentStickerVm;
    }

    public void setStickerTrimVideoParams(TrimVideoParams trimVideoParams) {
        // saveTrimParams and selectSticker write into and read this object directly.
        this.trimParams = trimVideoParams;
    }

    public void setMediaTrimViewAction(MediaTrimViewAction mediaTrimViewAction) {
        this.trimViewAction = mediaTrimViewAction;
    }

    public void setVolume(float volume) {
        playerView.setVolume(volume);
    }

    public void setMute(boolean mute) {
        playerView.setMute(mute);
    }

    public float getCurrentVideoPlayPosition() {
        // Returns 0 when there is no player.
        return playerView != null ? playerView.getCurrentPosition() : 0;
    }

    public List<StickerVm> getAllStickerVm() {
        // Comes from the sticker panel, which holds every sticker added by initStickerVms.
        return stickerManager.getStickers();
    }

    public List<StickerVm> getHasChangedStickers(){
        // Returns the live list itself, ordered by last change.
        return changedStickers;
    }

    public ViewGroup getItemContainer() {
        return stickerContainer;
    }

    public MediaTrimTopView getMediaTrimTopView() {
        return topView;
    }

    public RelativeLayout getSourceView() {
        return sourceContainer;
    }

    public float getStickerScale() {
        // Stays 1.0 until adjustContainerLayout has run with a valid layer size.
        return stickerScale;
    }
}
