/*
 * A FrameLayout that inflates a player layout (container, thumbnail, cover image, play icon,
 * loading spinner) and hosts a PlayerController given through setPlayer. setPlayer attaches the
 * controller's view into the container and registers a PlayerEventListener. That listener turns
 * numeric player events into UI changes, updates to the playState and started fields, and calls on
 * an optional VideoPlayCallback. Clicks switch between pause, resume and a fresh startPlay,
 * depending on isPlaying and started. stopPlayer drops the controller, so setPlayer must be called
 * again before the next playback.
 */
package com.dalveren.sz.wrapper;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.sz.mediaplayer.PlayerViewIds;
import com.dalveren.sz.mediaplayer.PlayerLayoutIds;
import com.dalveren.sz.mediaplayer.PlayerStyleableIds;
import com.dalveren.sz.mediaplayer.cache.MediaCache;
import com.dalveren.sz.mediaplayer.contracts.MediaPlayerApi;
import com.dalveren.sz.mediaplayer.contracts.PlayerCallback;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnableWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.SSZVideoCoverLoader;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaCircleProgressBar;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.lang.ref.WeakReference;

/**
 * 播放器封装视图。
 */
public class SSZExoPlayerWrapperView extends FrameLayout {

    private static final String TAG = SSZExoPlayerWrapperView.class.getSimpleName();

    /**
     * 播放器事件监听器。
     */
    public static class PlayerEventListener implements PlayerCallback {

        /**
         * Held weakly so the listener registered on the controller does not keep this view
         * reachable; once the view is collected, events cause no view changes.
         */
        private final WeakReference<SSZExoPlayerWrapperView> viewRef;

        public PlayerEventListener(SSZExoPlayerWrapperView view) {
            this.viewRef = new WeakReference<>(view);
        }

        private boolean isViewAlive() {
            return viewRef.get() != null;
        }

        @Override
        public void onEvent(MediaPlayerApi api, int event, Bundle bundle) {
            // Events 3902, 2004, 2007, 2014, -2301, 2006 and 2005 are handled in this chain, and
            // 2010, 3903, 3901, 2009 and 3904 in the second chain below. The two sets do not
            // overlap, so each event takes at most one branch. Event 3902 calls hideCover, which
            // sets started when a controller exists, before onFirstFrame.
            if (event == 3902) {
                if (isViewAlive()) {
                    viewRef.get().hideCover();
                    if (viewRef.get().videoPlayCallback != null) {
                        viewRef.get().videoPlayCallback.onFirstFrame();
                    }
                }
            } else if (event == 2004) {
                if (isViewAlive()) {
                    viewRef.get().playState = 3;
                    viewRef.get().hideLoading();
                    if (viewRef.get().videoPlayCallback != null) {
                        viewRef.get().videoPlayCallback.onPlayStartedCallback();
                    }
                }
            } else if (event == 2007 && isViewAlive() && viewRef.get().started) {
                viewRef.get().showLoading();
                if (viewRef.get().videoPlayCallback != null) {
                    viewRef.get().videoPlayCallback.onBufferingStart();
                }
            } else if (event == 2014) {
                if (isViewAlive()) {
                    viewRef.get().hideLoading();
                    if (viewRef.get().videoPlayCallback != null) {
                        viewRef.get().videoPlayCallback.onBufferingEnd();
                    }
                }
            } else if (event == -2301) {
                if (isViewAlive()) {
                    // Only the UI is reset; started and playState keep their values.
                    viewRef.get().resetToCover();
                }
            } else if (event == 2006) {
                if (isViewAlive()) {
                    // Shows the play icon if configured, then reports onPlayerEventReceived and
                    // onEnd.
                    viewRef.get().onPlayerEvent(api, event, bundle);
                }
            } else if (event == 2005) {
                // Both extras are read as int and widened to long when passed to onProgress.
                int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                int duration = bundle.getInt("EVT_PLAY_DURATION_MS");
                if (isViewAlive() && viewRef.get().videoPlayCallback != null) {
                    viewRef.get().videoPlayCallback.onProgress(progress, duration);
                }
            }

            if (event != 2007 && event != 2014) {
                if (event == 2010) {
                    if (isViewAlive()) {
                        // Sets state 2 and sends the current position, truncated from float to int
                        // (e.g. 1500.7 becomes 1500), to onVideoPrepared, whose default forwards
                        // it to onPositionChanged. Without a controller, 0 is reported.
                        viewRef.get().playState = 2;

                        float position = 0.0F;
                        if (viewRef.get().player != null) {
                            position = viewRef.get().player.getCurrentPosition();
                        }

                        if (viewRef.get().videoPlayCallback != null) {
                            viewRef.get().videoPlayCallback.onVideoPrepared((int) position);
                        }
                    }
                } else if (event == 3903) {
                    if (isViewAlive()) {
                        // Unlike hideCover, this hides the thumbnail without posting and leaves
                        // started unchanged.
                        viewRef.get().thumbnailView.setVisibility(GONE);
                        viewRef.get().playState = 3;
                    }
                } else if (event == 3901) {
                    if (isViewAlive()) {
                        // Applies the stored seekTo position (only when above 0) and the stored
                        // autoReplay to the current controller, so values set before this event
                        // still take effect.
                        if (viewRef.get().seekPosition > 0 && viewRef.get().player != null) {
                            viewRef.get().player.seekTo(viewRef.get().seekPosition);
                        }
                        viewRef.get().setAutoReplay(viewRef.get().autoReplay);
                    }
                } else if (event == 2009) {
                    int width = bundle.getInt("EVT_PARAM1");
                    int height = bundle.getInt("EVT_PARAM2");
                    if (isViewAlive() && viewRef.get().videoPlayCallback != null) {
                        viewRef.get().videoPlayCallback.onVideoSizeChanged(width, height);
                    }
                } else if (event == 3904 && isViewAlive() && viewRef.get().videoPlayCallback != null) {
                    viewRef.get().videoPlayCallback.onVideoRenderStart();
                }
            }
        }

        @Override
        public void onStatus(MediaPlayerApi api, Bundle bundle) {
        }

    }

    /**
     * 播放过程回调接口。
     */
    public interface VideoPlayCallback {
        // 是否拦截点击
        default boolean isIntercepted() {
            // The default methods delegate to VideoPlayCallbackDefaults, so by default clicks are
            // not intercepted, no resume seek happens and the void hooks do nothing.
            return VideoPlayCallbackDefaults.isInterceptedDefault(this);
        }

        // 开始缓冲
        default void onBufferingStart() {
            VideoPlayCallbackDefaults.onBufferingStartDefault(this);
        }

        // 缓冲结束
        default void onBufferingEnd() {
        }

        // 首帧渲染
        default void onFirstFrame() {
        }

        // 播放器扩展事件（帧已渲染）
        default void onVideoRenderStart() {
            VideoPlayCallbackDefaults.onVideoRenderStart(this);
        }

        // 是否循环播放
        default boolean enableLoop() {
            return VideoPlayCallbackDefaults.enableLoop(this);
        }

        // 开始播放
        default void onPlayStartedCallback() {
            VideoPlayCallbackDefaults.onStartDefault(this);
        }

        // 回到封面状态
        default void onReset() {
        }

        // 已跳转到待恢复的位置
        default void clearResumePosition() {
            VideoPlayCallbackDefaults.clearResumePositionDefault(this);
        }

        /**
         * Called by togglePlayPause with true after a pause and with false after a resume or fresh
         * start; not called when isIntercepted returned true.
         */
        void onPlayToggled(boolean paused); // 点击切换播放状态，paused 为 true 表示暂停

        void onVideoSizeChanged(int width, int height); // 宽高变化

        /**
         * Called only for event 2006, right before onEnd.
         */
        void onPlayerEventReceived(MediaPlayerApi api, int event, Bundle bundle); // 播放结束

        // 播放结束，在 onPlayerEventReceived 之后
        default void onEnd() {
            VideoPlayCallbackDefaults.onEndDefault(this);
        }

        // 恢复播放前是否需要跳转
        default boolean shouldResume() {
            return VideoPlayCallbackDefaults.shouldResumeDefault(this);
        }

        // 待跳转的位置，-1 表示无
        default long getResumePosition() {
            return VideoPlayCallbackDefaults.getResumePositionDefault(this);
        }

        // 播放进度
        default void onProgress(long progress, long duration) {
            // Forwards to onVideoProgressUpdated, so an implementer can override either;
            // overriding this one bypasses the other.
            onVideoProgressUpdated(progress, duration);
        }

        default void onVideoProgressUpdated(long progress, long duration) {
        }

        // 加载完毕
        default void onVideoPrepared(int position) {
            // Same forwarding pattern: the prepared position reaches onPositionChanged unless this
            // method is overridden.
            onPositionChanged(position);
        }

        default void onPositionChanged(int position) {
        }
    }

    /**
     * Null until setPlayer and again after stopPlayer; every use checks for null.
     */
    protected PlayerController player;
    private PlayerEventListener playerListener;
    private String videoPath;
    /**
     * Set true only by hideCover (event 3902 with a controller present) and cleared by startPlay
     * and stopPlayer. togglePlayPause uses it to choose between resuming and a fresh startPlay.
     */
    private boolean started = false;
    private boolean autoReplay = true;
    private boolean loadingEnabled = true;
    /**
     * Read from the styled attribute in initView, default true; decides whether play() and a
     * click-pause show the play icon.
     */
    private boolean playIconEnabled = true;
    private FrameLayout playerContainer;
    private ImageView thumbnailView;
    private ImageView coverImage;
    private ImageView playIconView;
    private SSZMediaCircleProgressBar loadingView;
    private VideoPlayCallback videoPlayCallback;
    private boolean startPlayWithCache;
    /**
     * Written only by seekTo and never cleared, so each event 3901 seeks to it again while it is
     * above 0.
     */
    private long seekPosition;
    /**
     * Only ever set to 2 or 3 after construction; nothing returns it to 0.
     */
    private int playState = 0; // 0 初始，2 加载完毕，3 播放中
    private boolean endWithPauseIcon = true;
    /**
     * Starts at 0, so the first seekThrottled call always passes the 200 ms check.
     */
    private long lastSeekTime;

    public SSZExoPlayerWrapperView(Context context) {
        this(context, null);
    }

    public SSZExoPlayerWrapperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSZExoPlayerWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Every visibility and spinner change is wrapped in SafeRunnableWrapper and handed to the
     * shared ThreadExecutors instance instead of being applied in the caller.
     */
    private void postSafely(Runnable runnable) {
        ThreadExecutors.getInstance().post(new SafeRunnableWrapper(runnable));
    }

    /**
     * show loading view
     */
    private void showLoading() {
        postSafely(new Runnable() {
            @Override
            public void run() {
                // loadingEnabled is checked when the posted task runs, not when it is posted.
                if (loadingEnabled) {
                    loadingView.setVisibility(VISIBLE);
                    loadingView.startLoading();
                    playIconView.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 切换播放/暂停。
     */
    private void togglePlayPause() {
        // There are three outcomes. Playing pauses, with the icon per playIconEnabled. Paused
        // after the first frame goes through pausePlayer, which resumes. Not yet started calls
        // startPlay. Without a controller, the startPlay branch still runs its cache check.
        if (player != null && player.isPlaying()) {
            pause(playIconEnabled);
            if (videoPlayCallback != null) {
                videoPlayCallback.onPlayToggled(true);
            }
        } else {
            if (started) {
                pausePlayer();
            } else {
                startPlay();
            }
            if (videoPlayCallback != null) {
                videoPlayCallback.onPlayToggled(false);
            }
        }
    }

    /**
     * 处理播放结束事件。
     */
    private void onPlayerEvent(MediaPlayerApi api, int event, Bundle bundle) {
        if (player != null) {
            // The end icon shows only when the controller hides its own controls and
            // endWithPauseIcon is true.
            setPlayIconVisibleState(!player.isShowControls() && endWithPauseIcon);
        }
        if (videoPlayCallback != null) {
            videoPlayCallback.onPlayerEventReceived(api, event, bundle);
            videoPlayCallback.onEnd();
        }
    }

    private void hideLoading() {
        postSafely(new Runnable() {
            @Override
            public void run() {
                if (loadingEnabled) {
                    loadingView.stopLoading();
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 设置播放图标是否可见。
     */
    private void setPlayIconVisibleState(boolean isVisible) {
        postSafely(new Runnable() {
            @Override
            public void run() {
                playIconView.setVisibility(isVisible ? VISIBLE : GONE);
            }
        });
    }

    /**
     * 添加点击事件监听器。
     */
    private void initClickListener() {
        this.setOnClickListener(this::onViewClicked);
    }

    /**
     * 初始化视图与控件。
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // MODE_NONE in the single-attribute styleable sets playIconEnabled, defaulting to true
        // when absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, PlayerStyleableIds.STYLEABLE_SINGLE);
        if (ta != null) {
            playIconEnabled = ta.getBoolean(PlayerStyleableIds.MODE_NONE, true);
            ta.recycle();
        }

        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // this view's inflated children.
        View view = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.PLAYER_LAYOUT, this, true);
        playerContainer = (FrameLayout) view.findViewById(PlayerViewIds.CONTAINER);
        thumbnailView = (ImageView) view.findViewById(PlayerViewIds.THUMBNAIL);
        coverImage = (ImageView) view.findViewById(PlayerViewIds.COVER);
        playIconView = (ImageView) view.findViewById(PlayerViewIds.PLAY_ICON);
        loadingView = (SSZMediaCircleProgressBar) view.findViewById(PlayerViewIds.LOADING);
        initClickListener();

    }

    /**
     * 点击视图事件处理。
     */
    private void onViewClicked(View v) {
        boolean intercepted = false;
        // The callback is asked only while a controller is set; without one, every click toggles.
        if (player != null && videoPlayCallback != null) {
            intercepted = videoPlayCallback.isIntercepted();
            Log.d(TAG, "initListener: intercepted = " + intercepted);
        }

        if (!intercepted) {
            togglePlayPause();
        }
    }

    /**
     * 暂停视频，按配置决定是否显示播放图标
     */
    public void play() {
        // Identical to pause(playIconEnabled).
        pause(playIconEnabled);
    }

    /**
     * 暂停视频
     */
    public void pause(boolean showPlayIcon) {
        if (player != null) {
            player.pause();
        }
        setPlayIconVisibleState(showPlayIcon);
        // Before the first frame, pausing also stops playback through stopPlayer, which sets
        // player to null; a controller must be given again via setPlayer before playback can
        // restart.
        if (!started) {
            stopPlayer();
            hideLoading();
        }
    }

    /**
     * 重置并解绑
     */
    public void resetAndDetach() {
        // The reference is kept because stopPlayer nulls the field; the stopped controller's view
        // is then removed from its parent.
        PlayerController current = player;
        stopPlayer();
        if (current != null) {
            current.detachFromParent();
        }
    }

    /**
     * 恢复播放，必要时先跳转到待恢复的位置
     */
    public void pausePlayer() {
        if (player != null) {
            // Seeks only if a pending seek is reported and its position is not -1.
            // clearResumePosition runs after the seek and before the resume.
            if (videoPlayCallback != null && videoPlayCallback.shouldResume() && videoPlayCallback.getResumePosition() != -1L) {
                player.seekTo(videoPlayCallback.getResumePosition());
                videoPlayCallback.clearResumePosition();
            }
            player.resume();
            postSafely(new Runnable() {
                @Override
                public void run() {
                    playIconView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 拖动到指定位置
     */
    public void seekTo(long position) {
        // Stored even with no controller, so the 3901 handler can apply it later.
        seekPosition = position;
        if (player != null) {
            player.seekTo(seekPosition);
        }
    }

    /**
     * 拖动到指定位置，200 毫秒内只生效一次，force 为 true 时不限制。
     */
    public void seekThrottled(long position, boolean force) {
        // With lastSeekTime 1000, a call at 1150 is dropped (150 < 200) unless force is true, and
        // a call at 1200 passes. Dropped positions are discarded and do not update seekPosition;
        // lastSeekTime advances even without a controller.
        if (System.currentTimeMillis() - lastSeekTime >= 200L || force) {
            if (player != null) {
                player.seekTo(position);
            }
            lastSeekTime = System.currentTimeMillis();
            Log.i(TAG, "seekToPos success pos = " + position);
        }
    }

    public void startPlay() {
        // Cleared first so that only a new hideCover (event 3902) marks this run as started.
        started = false;
        if (player != null) {
            Log.d(TAG, "startPlay: real start video path = " + videoPath);
            // Any current session is stopped before the path is started again; the facade gets
            // type 5 with startPlayWithCache and 2 otherwise.
            player.stopPlay(true);
            if (startPlayWithCache) {
                player.startPlay(videoPath, 5);
            } else {
                player.startPlay(videoPath, 2);
            }

            onPlayStarted();
        }

        // Runs even without a controller; the spinner is shown only when MediaCache.isCached
        // returns false for this path.
        if (!MediaCache.isCached(getContext(), videoPath, 102400L)) {
            showLoading();
        }

    }

    // 子类重写：播放器启动后的处理
    protected void onPlayStarted() {
    }

    /**
     * 停止播放器，释放资源
     */
    public void stopPlayer() {
        started = false;

        hideLoading();

        postSafely(new Runnable() {
            @Override
            public void run() {
                thumbnailView.setVisibility(VISIBLE);
                playIconView.setVisibility(View.GONE);
            }
        });

        if (player != null) {
            // The listener is removed before stopping. The controller is not released, and its
            // view stays in the container unless detached, as resetAndDetach does.
            player.setPlayerListener(null);
            player.stopPlay(true);
        }
        player = null;
    }

    public int getCurrentPosition() {
        if (player != null) {
            return (int) player.getCurrentPosition();
        }
        return 0;
    }

    public int getCurrentState() {
        return playState;
    }

    public void setPlayer(PlayerController player) {
        // Setting the same instance again does nothing, so attachTo and listener registration run
        // once per controller.
        if (this.player == player) {
            return;
        }
        this.player = player;
        // One listener is created lazily and reused for every later controller.
        if (playerListener == null) {
            playerListener = new PlayerEventListener(this);
        }

        // Passing null clears the field without stopping or detaching the previous controller.
        if (player != null) {
            this.player.attachTo(playerContainer);
            player.setPlayerListener(playerListener);
        }
    }

    public void resetToCover() {
        // started and playState are left as they are.
        hideLoading();
        postSafely(new Runnable() {
            @Override
            public void run() {
                playIconView.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.VISIBLE);
            }
        });
        if (videoPlayCallback != null) {
            videoPlayCallback.onReset();
        }

    }

    public void hideCover() {
        // Without a controller, started stays false and the thumbnail stays visible.
        if (player == null) {
            return;
        }
        postSafely(new Runnable() {
            @Override
            public void run() {
                thumbnailView.setVisibility(View.GONE);
            }
        });

        started = true;
    }

    public void setAutoPlay(boolean autoPlay) {
        if (player != null) {
            player.setAutoPlay(autoPlay);
        }
    }

    public void setAutoReplay(boolean autoReplay) {
        // Stored so event 3901 can reapply it to the current controller.
        this.autoReplay = autoReplay;
        if (player != null) {
            player.setAutoReplay(this.autoReplay);
        }
    }

    public void setEffect(Renderable renderable) {
        if (player != null) {
            player.setEffect(renderable);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void setEndWithPauseIcon(boolean endWithPauseIcon) {
        this.endWithPauseIcon = endWithPauseIcon;
    }

    public void setLoadingEnabled(boolean enabled) {
        this.loadingEnabled = enabled;
    }

    /**
     * 是否静音播放
     */
    public void setMute(boolean isMute) {
        if (player != null) {
            player.setMute(isMute);
        }
    }

    public void setStartPlayWithCache(boolean startPlayWithCache) {
        this.startPlayWithCache = startPlayWithCache;
    }

    /**
     * 是否允许触摸控件。
     */
    public void setTouchEnabled(boolean enable) {
        // A disabled view still receives touches but no longer fires its click listener, so
        // onViewClicked stops toggling.
        setEnabled(enable);
    }

    /**
     * 设置播放地址。
     */
    public void setVideoPath(String path) {
        // Null or empty paths are ignored and the previous path is kept.
        if (!TextUtils.isEmpty(path)) {
            videoPath = path;
        }
    }

    /**
     * 设置播放过程回调。
     */
    public void setVideoPlayCallback(VideoPlayCallback videoPlayCallback) {
        this.videoPlayCallback = videoPlayCallback;
    }

    public void setVolume(float volume) {
        if (player != null) {
            // The controller scales this by 100 and truncates to int.
            player.setVolume(volume);
        }
    }

    public boolean isPlayerPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public void loadCover(String url, boolean isLocal) {
        if (isLocal) {
            SSZVideoCoverLoader.loadLocalVideoCover(url, thumbnailView);
        } else {
            // Network covers load into thumbnailView; on success the returned coverPath is also
            // loaded into coverImage, and failures are ignored.
            SSZVideoCoverLoader.loadNetVideoCover(url, thumbnailView, new SSZVideoCoverLoader.VideoCoverLoadCallback() {
                @Override
                public void onLoadCoverSuccess(String coverPath) {
                    SSZVideoCoverLoader.loadNetVideoCover(coverPath, coverImage, null);
                }

                @Override
                public void onLoadCoverFailed() {

                }
            });
        }

    }

}
