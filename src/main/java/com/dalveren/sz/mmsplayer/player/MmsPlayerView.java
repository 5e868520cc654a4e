/*
 * Video view that turns ExoPlayer events into integer business states and reports them through a
 * PlayerCallback, while running a timeout and a progress poll on the main thread. prepare builds
 * the stream URLs and a per-view keyId before the base class prepares the media. onShown then arms
 * the timeout, forces state 2, resumes, and records that key as the one playing in PlayerPool. The
 * event listener, forceFireEventState and onTimeout all end in updateBusinessState, where states 3
 * to 6 disarm a pending timeout. pause and destroy drop every task posted to the shared handler.
 */
package com.dalveren.sz.mmsplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.dalveren.sz.mmsplayer.endpointservice.EndpointService;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerPool;
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.PlayerStateUtils;
import com.dalveren.sz.mmsplayer.player.playerview.BasePlayerView;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerCallback;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerStateNames;
import com.dalveren.sz.mmsplayer.player.playerview.RecycleCallback;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;
import com.dalveren.sz.mmsplayer.urlgenerate.PlayerUrl;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlGenerator;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlGeneratorImpl;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;

import java.util.List;

public class MmsPlayerView extends BasePlayerView {
    private static final String TAG = "MmsPlayerView";

    /**
     * Built once per view from the EndpointService singleton, which is passed as both constructor
     * arguments; only prepare uses it.
     */
    protected final UrlGenerator urlGenerator;

    /**
     * Delay in milliseconds for timeoutTask; zero or a negative value means startTimeoutTimer
     * posts nothing.
     */
    private long timeout;
    protected String source;
    protected String vid;
    protected int format;
    protected MmsData mmsData;

    private PlayerCallback playerCallback;
    private RecycleCallback recycleCallback;

    /**
     * ExoPlayer playback state from the previous onPlayerStateChanged call, handed to
     * PlayerStateUtils so it can compare old and new states.
     */
    private int lastPlayerState = 0;
    /**
     * Last value passed to updateBusinessState; the error handler and forceFireEventState read it
     * to suppress repeated callbacks.
     */
    private int businessState = 0;  // lastBusinessState
    /**
     * True once onBuffering has fired since the last onShown; onShown clears it so state 6 can be
     * reported once more even when businessState is already 6.
     */
    public boolean playCalled = false;

    /**
     * Bound to the main looper, so the progress and timeout tasks run on the UI thread; pause and
     * destroy clear everything queued on it.
     */
    protected final Handler mainHandler2 = new Handler(Looper.getMainLooper());

    public MmsPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MmsPlayerView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        EndpointService endpointService = EndpointService.getInstance();
        urlGenerator = new UrlGeneratorImpl(endpointService, endpointService);

        // externalListener is not declared in this class, so this assignment replaces the
        // inherited listener with this view's translation of player events.
        externalListener = new Player.EventListener() {
            @Override public void onPlayerError(ExoPlaybackException error) {
                boolean isCurrentPlaying = isCurrentPlaying();
                // A null error is ignored entirely; otherwise the error is logged together with
                // the current business state before deciding whether to report it.
                if (error != null) {
                    MmsPlayerLogger.logDebugTagged(TAG, "#onPlayerStateChanged@view_" + hashCode() + " isCurrentPlaying:" + isCurrentPlaying
                    + ", errorMsg:" + error.getMessage() + ", errorType" + error.type + ", lastBusinessState:" + businessState);

                    // player errors are ignored while the business state is 2
                    if (businessState == 2) return;

                    // Reported with code 2 and followed by state 5, which also disarms the timeout
                    // through updateBusinessState.
                    if (playerCallback != null) {
                        playerCallback.onError(2, error.getMessage());
                    }
                    updateBusinessState(5);
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                boolean isCurrentPlaying = isCurrentPlaying();

                // Without a callback no business state is derived and businessState keeps its
                // value, but lastPlayerState is still updated below.
                if (playerCallback != null) {
                    int playerState = PlayerStateUtils.transformPlayerState(
                            playerCallback, playbackState, lastPlayerState, playWhenReady,
                            businessState, MmsPlayerView.this);
                    updateBusinessState(playerState);
                }
                MmsPlayerLogger.logDebugTagged(TAG, "#onPlayerStateChanged@view_" + hashCode() + " isCurrentPlaying:" + isCurrentPlaying
                        + ", playWhenReady:" + playWhenReady + ", playbackState:" + PlayerStateUtils.stateName(playbackState) + ", playerId:"+getPlayerTag());

                // Stored after the transform, so PlayerStateUtils always sees the previous
                // playback state rather than the one just received.
                lastPlayerState = playbackState;
            }

            // These remaining events are passed straight to the interface defaults.
            @Override public void onRepeatModeChanged(int repeatMode) { Player.EventListener.super.onRepeatModeChanged(repeatMode); }
            @Override public void onShuffleModeEnabledChanged(boolean isRepeat) { Player.EventListener.super.onShuffleModeEnabledChanged(isRepeat); }
            @Override public void onIsPlayingChanged(boolean isPlaying) { Player.EventListener.super.onIsPlayingChanged(isPlaying); }
            @Override public void onPlaybackSuppressionReasonChanged(int reason) { Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason); }
            @Override public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections){ Player.EventListener.super.onTracksChanged(trackGroups, trackSelections); }
            @Override public void onLoadingChanged(boolean isLoading) { Player.EventListener.super.onLoadingChanged(isLoading); }
            @Override public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) { Player.EventListener.super.onPlaybackParametersChanged(playbackParameters); }
            @Override public void onPositionDiscontinuity(int timelineChangeReason) { Player.EventListener.super.onPositionDiscontinuity(timelineChangeReason); }
            @Override public void onTimelineChanged(Timeline timeline, Object manifest, int reason) { Player.EventListener.super.onTimelineChanged(timeline, manifest, reason); }
            @Override public void onSeekProcessed(){ Player.EventListener.super.onSeekProcessed(); }
        };
    }

    /**
     * True only when PlayerPool's playing key equals this view's wrapper key; false when either of
     * them is null.
     */
    private boolean isCurrentPlaying() {
        String playerKeyId = PlayerPool.getInstance().getPlayingKeyId();
        if ((playerKeyId != null) && (playerWrapper != null)) {
            return playerKeyId.equals(playerWrapper.keyId);
        }
        return false;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }


    /**
     * Reschedules itself first, every 300 ms, so it keeps running until pause or destroy clears
     * the handler. removeCallbacks stops a second post from resume from starting a parallel loop.
     * Progress is sent only while the position is above zero, with duration and position cast to
     * int.
     */
    private final Runnable progressTask = new Runnable() {

        @Override
        public void run() {
            mainHandler2.removeCallbacks(this);
            mainHandler2.postDelayed(progressTask, 300);
            if (playerCallback != null) {
                long position = getCurrentPosition();
                if (position > 0) {
                    playerCallback.onProgress((int)getDuration(), (int)getCurrentPosition());
                }
            }
        }
    };

    /**
     * Set to false when the timer is armed and to true by updateBusinessState for states 3 to 6,
     * so a timeout that fires after playback has progressed does nothing.
     */
    protected boolean timedOut = false;

    private final Runnable timeoutTask = () -> onTimeout();

    /**
     * Pauses, which also cancels the progress poll, then moves to state 5 and reports error code 3
     * with the message "timeout".
     */
    private void onTimeout() {
        if (!timedOut) {
            MmsPlayerLogger.logDebugTagged(TAG, "#mTimeoutTask run @view_" + hashCode());
            pause();
            updateBusinessState(5);
            if (playerCallback != null) {
                playerCallback.onError(3, "timeout");
            }
        }
    }

    /**
     * Removing any pending timeout first means a second onShown restarts the full delay instead of
     * stacking tasks. When timeout is zero or less, nothing is posted and timedOut keeps its
     * previous value.
     */
    private void startTimeoutTimer() {
        if (timeout > 0) {
            mainHandler2.removeCallbacks(timeoutTask);
            mainHandler2.postDelayed(timeoutTask, timeout);
            timedOut = false;
        }
    }

    /**
     * The base destroy runs first. Clearing the handler then cancels both the progress poll and
     * the timeout, and nulling the callback keeps later player events from reaching the caller.
     */
    @Override
    public void destroy() {
        super.destroy();

        MmsPlayerLogger.logDebugTagged(TAG, "destroyView_" + hashCode() + "," + getPlayerModelString());
        mainHandler2.removeCallbacksAndMessages(null);
        setPlayerCallback(null);
    }

    /**
     * The first rendered frame is reported to the caller as onResume.
     */
    @Override
    public void onRenderedFirstFrame(com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime, Surface surface) {
        super.onRenderedFirstFrame(eventTime, surface);
        MmsPlayerLogger.logDebugTagged(TAG, "onRenderedFirstFrame" + hashCode() + "," + getPlayerModelString());
        if (playerCallback != null) {
            playerCallback.onResume();
        }
    }

    /**
     * Sends onPause after the base pause, then cancels every queued task, including the timeout,
     * so a paused view never times out.
     */
    @Override
    public void pause() {
        super.pause();
        MmsPlayerLogger.logDebugTagged(TAG, "onPause_" + hashCode() + "," + getPlayerModelString());
        if (playerCallback != null) {
            playerCallback.onPause();
        }
        mainHandler2.removeCallbacksAndMessages(null);
    }

    /**
     * Returns an empty string when no videoModel is set, so log lines never show null.
     */
    private String getPlayerModelString() {
        String playerModelString = "";
        if (videoModel != null) {
            playerModelString = videoModel.toString();
        }
        return playerModelString;
    }

    /**
     * Order matters here. playCalled is reset and the timer armed before state 2 is forced, and
     * resume comes after so that any state 6 it forces fires onBuffering. Example: a timeout of
     * 10000 gives the player ten seconds to reach one of states 3 to 6.
     */
    @Override
    public void onShown() {
        super.onShown();
        playCalled = false;
        MmsPlayerLogger.logDebugTagged(TAG, "#play@view_" + hashCode() + "," +getPlayerModelString());

        startTimeoutTimer();
        // force fire state 2 when play starts
        forceFireEventState(2);

        resume();
        // Records this view's key as playing, so isCurrentPlaying matches it and PlayerPool passes
        // it to recycling.
        PlayerPool.getInstance().setPlayingKeyId(videoModel.keyId);
    }

    /**
     * Fills videoModel with the generated URLs and the tracked flag, then builds keyId from the
     * first URL, the view's hash code and the suffix feed_no. For example, "a.mp4" with hash 1234
     * gives "a.mp4,1234,feed_no", so two views on the same URL get different keys. The base
     * prepare runs only after these values are set.
     */
    @Override
    public void prepare() {
        Pair<List<PlayerUrl>, Boolean> resultPair = urlGenerator.generateUrls(mmsData, source, vid, format);
        videoModel.urlResults = resultPair.first;
        reporter.setTracked(resultPair.second);
        videoModel.keyId = videoModel.urlResults.get(0).getUrl() + "," + hashCode() +",feed_no";
        super.prepare();

    }

    @Override
    public void resume() {
        MmsPlayerLogger.logDebugTagged(TAG, "resumeView_" + hashCode() + "," +getPlayerModelString());

        //重新设置一下打印指定playerview状态的标签
        PlayerStateUtils.tag = videoModel.keyId;

        super.resume();
        // A player state of 3 after the base resume is reported as business state 6, which fires
        // onBuffering at most once per onShown.
        if (getPlayerState() == 3) {
            forceFireEventState(6);
        }
        // Starts the 300 ms progress loop, or restarts it.
        mainHandler2.post(progressTask);

    }

    /**
     * force fire the callback that belongs to the given business state, then store the state
     *
     * @param state business state
     */
    public void forceFireEventState(int state) {
        MmsPlayerLogger.logDebugTagged(TAG, "#forceFireEventState@view_" + hashCode() + " " + PlayerStateUtils.stateName(state));
        // State 2 fires onPrepared only on entry, not when the state is already 2. States other
        // than 2 and 6 fire nothing here but are still stored below.
        if (state == 2 && businessState != 2) {
            if (playerCallback != null) {
                playerCallback.onPrepared(); //通知外部开始准备
            }
        } else if (state == 6) {
            if (playerCallback != null) {
                if (businessState != 6) {
                    playerCallback.onBuffering(); //通知外部开始缓冲
                    playCalled = true;
                } else {
                    // state is already 6: fire only once after the last play call
                    if (!playCalled) {
                        playerCallback.onBuffering();  //通知外部开始缓冲
                        playCalled = true;
                    }
                }
            }
        }
        // Stored whether or not a callback fired, so a forced state can also disarm the timeout.
        updateBusinessState(state);
    }

    @Override
    public RecycleCallback getRecycleCallback() {
        return recycleCallback;
    }

    /**
     * Every state change ends here, including those from PlayerStateUtils, errors and timeouts.
     * Only states 3 to 6 set timedOut; other values leave it unchanged.
     */
    public void updateBusinessState(int currentState) {
        MmsPlayerLogger.logDebugTagged(TAG, "#updateBusinessState@view_" + hashCode() + " " + PlayerStateNames.stateName(currentState));
        businessState = currentState;
        // these states stop the timeout task from firing
        switch (businessState) {
            case 3:
            case 4:
            case 5:
            case 6:
                timedOut = true;
                break;
            default:
                break;
        }
    }

    /**
     * Writes straight into videoModel, so videoModel must already be set; PlayerPool copies this
     * flag into its PlayerModel when preparing.
     */
    public void setAutoPlay(boolean autoPlay) {
        videoModel.isAutoPlay = autoPlay;
        MmsPlayerLogger.logDebugTagged(TAG, "#setAutoPlay@view_" + hashCode() + autoPlay);
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setMmsData(MmsData mmsData) {
        this.mmsData = mmsData;
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void setRecycleCallback(RecycleCallback recycleCallback) {
        this.recycleCallback = recycleCallback;
    }

    public void setSceneId(int sceneId) {
        this.reporter.setSceneId(sceneId);
    }

    /**
     * Stored widened to long and used as the postDelayed delay in milliseconds; it takes effect
     * from the next onShown.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
