/*
 * Hosts an ExoPlayer view that borrows a SimpleExoPlayer from PlayerPool by the video model's
 * keyId. It drives play, pause, seek and release, and forwards player events to a reporter and to
 * an optional external listener. prepare attaches the pooled player and registers this view's
 * listeners. resume starts playback, calling prepare when no ready pooled player exists, while
 * pause and destroy record progress and hand the key back to the pool. On a player error the view
 * first falls back to the next URL in the model, then allows one rebuild of the player for
 * renderer or unexpected errors.
 */
package com.dalveren.sz.mmsplayer.player.playerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.dalveren.sz.mmsplayer.MmsPlayerManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerModel;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerPool;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.ExoPlayerCacheManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.PlayerStateUtils;
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.playerview.rate.PlayRate;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.PlayerReporterState;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * base视频播放container
 */
public abstract class BasePlayerView extends PlayerView implements AnalyticsListener, MediaSourceEventListener {

    /**
     * Shared with PlayerPool through prepare and prepareNext; its keyId is the key this class uses
     * for pool lookups.
     */
    protected final VideoModel videoModel = new VideoModel();
    /**
     * Pool entry for this view's key, set by prepare; also carries the mute and repeat flags and
     * the URL used when the player is rebuilt.
     */
    protected PlayerModel playerWrapper;
    /**
     * The player taken from playerWrapper in prepare, or a fresh one built by retryCurrentPlayer;
     * null until prepare finds one.
     */
    private SimpleExoPlayer player;
    /**
     * Mirrors the last playWhenReady reported by the player, so a rebuilt player resumes in the
     * same play or pause state.
     */
    private boolean isPlaying;
    /**
     * Main-thread handler on which MediaSource load events are delivered to this view.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Seek target in milliseconds stored while the player is not ready; -1 means nothing is
     * pending.
     */
    private long pendingSeekPosition = -1;

    public BasePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Handed to PlayerPool.prepareVideoPlayerWithCallback together with the video model in
     * prepare.
     */
    public abstract RecycleCallback getRecycleCallback();

    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hides PlayerView's own controller UI.
        setUseController(false);
        // The returned factory is discarded here; retryCurrentPlayer asks the cache manager for
        // one again when it builds a media source.
        ExoPlayerCacheManager.getInstance().createCacheDataSourceFactory(getContext());
        resetRetry();

        // Whenever the model's prepared MediaSource is replaced, this view's load-event
        // registration moves from the old source to the new one.
        videoModel.mediaSourceListener = (oldSource, newSource) -> {
            handleMediaSourceChanged(oldSource, newSource);
        };
    }

    /**
     * Created from this view's hashCode, the same value that tags log lines as view_ plus the
     * hash.
     */
    protected final PlayerReporterState reporter = new PlayerReporterState(hashCode());

    /**
     * Optional caller listener; each handled callback is forwarded to it, except errors that lead
     * to a URL fallback or a player rebuild.
     */
    protected Player.EventListener externalListener;
    protected Player.EventListener playerEventListener = new Player.EventListener() {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            MmsPlayerLogger.logDebugTagged("BasePlayerView", "#onPlayerStateChanged@view_"
                    + BasePlayerView.this.hashCode() + ",  playWhenReady:" + playWhenReady
                    + ", playbackState:" + PlayerStateUtils.stateName(playbackState) + "," + getPlayerTag()
                    + "," + getVideoModelString());
            // Kept for retryCurrentPlayer, which restores this play/pause intent on the new
            // player.
            isPlaying = playWhenReady;
            if (externalListener != null) {
                externalListener.onPlayerStateChanged(playWhenReady, playbackState);
            }

            // State 4 is Player.STATE_ENDED; looping seeks to 0 only while the wrapper's keyId
            // equals this model's keyId, so a wrapper carrying a different key is left alone.
            if (videoModel != null && videoModel.isRepeat && playbackState == 4
                    && player != null && videoModel.keyId != null && videoModel.keyId.equals(
                    playerWrapper.keyId)) {
                player.seekTo(0);
            }
            // 2, 3 and 4 are STATE_BUFFERING, STATE_READY and STATE_ENDED; the reporter receives
            // loading start, loading end and play end for them.
            if (playbackState == 2) {
                reporter.onLoading();
            } else if (playbackState == 3) {
                reporter.onLoadingEnd();
                // A seek issued before readiness (see seekTo) is replayed now; the finally clears
                // it even if seekTo throws, so it is replayed at most once.
                if (pendingSeekPosition != -1) {
                    try {
                        if (player != null) {
                            player.seekTo(pendingSeekPosition);
                            MmsPlayerLogger.logDebugTagged("BasePlayerView",
                                    "#reseekTo:" + pendingSeekPosition);
                        }
                    } finally {
                        pendingSeekPosition = -1;
                    }
                }
            } else if (playbackState == 4) {
                hasEnded = true;
                reporter.onPlayEnd();
            }
        }

        @Override
        public void onLoadingChanged(boolean loadingNow) {
            // Every transition into loading calls onPlaySuccess.
            if (loadingNow) {
                reporter.onPlaySuccess();
            }
            if (externalListener != null) {
                externalListener.onLoadingChanged(loadingNow);
            }
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean loadingNow) {
            if (externalListener != null) {
                externalListener.onShuffleModeEnabledChanged(loadingNow);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            try {
                // Source errors are only logged at debug level, and other types are reported as
                // exceptions. Any failure while logging is swallowed so the fallback logic below
                // still runs.
                if (error.type != ExoPlaybackException.TYPE_SOURCE) {
                    MmsPlayerLogger.reportException(error,
                            "#onPlayerError@view_" + BasePlayerView.this.hashCode() + " " + error);
                } else {
                    MmsPlayerLogger.logDebug(Log.getStackTraceString(error));
                }
            } catch (Throwable e) {
            }
            reporter.reportError(error);
            // URL fallback: with three URLs and currPlayUrlIndex 0, nextIndex 1 is tried; at index
            // 2, nextIndex 3 is out of range and the rebuild or failure branch runs instead.
            int nextIndex = videoModel.currPlayUrlIndex + 1;
            if (nextIndex < videoModel.urlResults.size()) {
                // 切换到下一个播放地址
                reporter.reportPlayFail(error);
                // The pool prepares the next URL from position 0 under the same keyId, and the
                // external listener is not told about this error.
                PlayerPool.getInstance()
                        .prepareNext(videoModel, videoModel.keyId,
                                videoModel.urlResults.get(nextIndex).getUrl(), 0,
                                videoModel.isLocal);
                videoModel.currPlayUrlIndex = nextIndex;
                reporter.setPlayUrl(videoModel.urlResults.get(nextIndex), nextIndex);
                reporter.onPlaying();
                return;
            }
            // Renderer and unexpected errors get one rebuild of the player; hasRetried is cleared
            // only in the constructor, so a second such error on this view takes the failure
            // branch.
            if (error != null && (error.type == ExoPlaybackException.TYPE_RENDERER
                    || error.type == ExoPlaybackException.TYPE_UNEXPECTED) && !hasRetried) {
                retryCurrentPlayer();
                hasRetried = true;
            } else {
                // Out of URLs and rebuilds: the failure goes to the reporter and then to the
                // external listener.
                reporter.onPlayFail(error);
                if (externalListener != null) {
                    externalListener.onPlayerError(error);
                }
            }
        }

        @Override
        public void onSeekProcessed() {
            if (externalListener != null) {
                externalListener.onSeekProcessed();
            }
        }
    };
    /**
     * Set when playback reaches STATE_ENDED; destroy then reports the position as equal to the
     * duration.
     */
    boolean hasEnded;

    /**
     * Moves this view's MediaSourceEventListener registration from the old source to the new one.
     */
    private void handleMediaSourceChanged(MediaSource oldSource, MediaSource newSource) {
        if (oldSource != null) {
            oldSource.removeEventListener(this);
        }
        if (newSource != null) {
            // Removing before adding keeps a single registration when the same source is set
            // twice.
            newSource.removeEventListener(this);
            newSource.addEventListener(mainHandler, this);
        }
    }

    private void resetRetry() {
        hasRetried = false;
    }

    private boolean hasRetried;

    /**
     * Replaces the failed player with a new one. The old instance is stopped and released, the new
     * one is stored in the pool wrapper and rewired to this view's listeners, volume and surface.
     * It is then prepared from the wrapper's URL with a cache-backed source.
     */
    private void retryCurrentPlayer() {
        // There is nothing to rebuild before prepare has obtained a player.
        if (playerWrapper == null || player == null) {
            return;
        }
        Context context = MmsPlayerManager.getAppContext().getApplicationContext();
        // Stop and release must come before the reference is overwritten, since the old instance
        // is unreachable afterwards.
        player.stop();
        player.release();
        playerWrapper.playerInstance = player = PlayerUtils.createPlayer(context);
        playerWrapper.setView(this);
        player.addListener(getEventListener());
        player.addAnalyticsListener(this);
        // Volume follows the wrapper's mute flag: 0 when muted, 1 otherwise.
        player.setVolume(playerWrapper.isMute ? 0f : 1f);
        setPlayer(player);
        com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory cacheDataSourceFactory = ExoPlayerCacheManager.getInstance()
                .createCacheDataSourceFactory(MmsPlayerManager.getAppContext()
                        .getApplicationContext());
        MediaSource mediaSource = PlayerUtils.buildMediaSource(context, playerWrapper.url,
                cacheDataSourceFactory);
        player.prepare(mediaSource);
        // Playback starts again only if the last reported playWhenReady was true.
        player.setPlayWhenReady(isPlaying);
        MmsPlayerLogger.logDebugTagged("BasePlayerView", "#retryCurrentPlayerview@view_" + hashCode()
                + ", isPlaying:" + isPlaying);
    }

    private String getVideoModelString() {
        return videoModel != null ? videoModel.toString() : "";
    }

    @Override
    public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded,
                  long bitrateEstimate) {
        MmsPlayerLogger.logDebugTagged("BasePlayerView",
                "onBandwidthEstimate bitrateEstimate:" + bitrateEstimate);
        // bitrateEstimate is in bits per second; for 8,192,000 bps the reporter receives 8000 and
        // PlayRate receives 1,024,000 bytes per second.
        reporter.setPlayDelay(bitrateEstimate / 1024);
        // 上报带宽估计，并更新播放速率
        PlayRate.getInstance().setRate(bitrateEstimate / 8);
    }

    public void K(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        // Looks for a response header whose name contains -UUID and passes its first value to the
        // reporter; when several names match, the one visited last wins.
        Map<String, List<String>> headers = loadEventInfo.responseHeaders;
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getKey().contains("-UUID")) {
                    List<String> values = entry.getValue();
                    if (values != null && values.size() > 0) {
                        reporter.setTxUuid(values.get(0));
                    }
                }
            }
        }
    }

    @Override
    public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                  LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                  LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData,
                  IOException error, boolean wasCanceled) {

    }

    @Override
    public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                  LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    public void U(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    public void u(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

    }

    public void onRenderedFirstFrame(EventTime eventTime, Surface surface) {
        reporter.onFirstFrame();
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        MmsPlayerLogger.logDebugTagged("BasePlayerView",
                "onDroppedVideoFrames droppedFrames:" + droppedFrames + " elapsedMs:" + elapsedMs
                        + " " + eventTime);
    }

    /**
     * Reports watched progress and cancels reporting. Only if the pool still has a player for this
     * key does it detach this view's listeners, pause, return the player and clear the key.
     */
    public void destroy() {
        // Progress is reported only if pause recorded something; after the end the full duration
        // is reported as the position, e.g. 60000 of 60000 ms.
        if (lastPosition != 0 || lastDuration != 0) {
            if (hasEnded) {
                reporter.reportPlayProgress(lastDuration, lastDuration);
            } else {
                reporter.reportPlayProgress(lastPosition, lastDuration);
            }
        }
        pendingSeekPosition = -1;
        reporter.cancelPlay();
        PlayerPool.getInstance().printPlayerList();
        MmsPlayerLogger.logDebugTagged("BasePlayerView",
                "#destroy@view_" + hashCode() + ", " + getVideoModelString() + ", "
                        + getPlayerTag());
        // A null lookup means the pool no longer holds a player for this key, so the player is not
        // touched.
        if (PlayerPool.getInstance().getPlayerByKeyId(videoModel.keyId) == null) {
            MmsPlayerLogger.logDebugTagged("BasePlayerView",
                    "#destroy already reused, return");
            return;
        }
        if (player != null) {
            player.setPlayWhenReady(false);
            player.removeAnalyticsListener(this);
            player.removeListener(getEventListener());
        }
        PlayerPool.getInstance().returnPlayer(videoModel.keyId);
        PlayerPool.getInstance().clearKeyId(videoModel.keyId);
    }

    /**
     * Pauses playback, clears the key in the pool and records position and duration for the
     * progress report in destroy.
     */
    public void pause() {
        MmsPlayerLogger.logDebugTagged("BasePlayerView",
                "#pause@view_" + hashCode() + "," + getVideoModelString() + ","
                        + getPlayerTag());
        if (PlayerPool.getInstance().getPlayerByKeyId(videoModel.keyId) == null) {
            MmsPlayerLogger.logDebugTagged("BasePlayerView",
                    "#pause already reused return");
            return;
        }
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        PlayerPool.getInstance().clearKeyId(videoModel.keyId);
        // Recorded only once the player is ready or ended (state 3 or 4) and the position has not
        // moved back. After 30000, a later 40000 is stored and a later 20000 is ignored.
        if (player != null && player.getPlaybackState() >= 3
                && player.getCurrentPosition() >= lastPosition) {
            lastPosition = player.getCurrentPosition();
            lastDuration = player.getDuration();
        }
        reporter.cancelPlay();
    }

    private long lastPosition;
    private long lastDuration;

    /**
     * Starts a play session in the reporter; if the player is already ready, no READY transition
     * will follow, so loading is closed at once.
     */
    public void onShown() {
        reporter.onStartPlay();
        if (player != null && player.getPlaybackState() == 3) {
            reporter.onLoadingEnd();
        }
    }

    /**
     * Gets the pooled player for this model's key, takes it over from any previous view and
     * registers this view's listeners, leaving playback paused.
     */
    public void prepare() {
        MmsPlayerLogger.logDebugTagged("BasePlayerView",
                "#prepare@view_" + hashCode() + ", " + getVideoModelString());
        PlayerPool.getInstance().prepareVideoPlayerWithCallback(videoModel, getRecycleCallback());
        playerWrapper = PlayerPool.getInstance().getPreparePlayer(videoModel.keyId);
        if (playerWrapper == null) {
            MmsPlayerLogger.reportException(new NullPointerException(),
                    "BasePlayerView prepareVideoPlayer empty model, won't happen");
            return;
        }
        player = playerWrapper.playerInstance;
        if (player == null) {
            return;
        }

        final BasePlayerView prevView = playerWrapper.getView();
        // The previous owner's listener and view go through removeListener and removeAnalyticsListener, the same calls destroy makes
        // when letting go.
        if (prevView != null) {
            Player.EventListener listener = prevView.getEventListener();
            if (listener != null) {
                player.removeListener(listener);
            }
            player.removeAnalyticsListener(prevView);
        }
        playerWrapper.setView(this);
        setPlayer(player);
        MmsPlayerLogger.logDebugTagged("BasePlayerView", "#prepare use " + player);
        // Each listener is removed before it is added, so repeated prepare calls do not register
        // it twice.
        player.removeListener(playerEventListener);
        player.addListener(playerEventListener);
        player.removeAnalyticsListener(this);
        player.addAnalyticsListener(this);
        // A prepared player starts paused; resume sets playWhenReady to true.
        player.setPlayWhenReady(false);
        // The reporter is given the first URL at index 0; onPlayerError updates it on each
        // fallback.
        if (videoModel.urlResults != null && videoModel.urlResults.size() > 0) {
            reporter.setPlayUrl(videoModel.urlResults.get(0), 0);
        }
        reporter.preparePlayer();
    }

    /**
     * The fast path reuses a ready pooled player that is not idle (state 1). Otherwise an idle
     * player is retried, prepare attaches a player, and playback starts.
     */
    public void resume() {
        MmsPlayerLogger.logDebugTagged("BasePlayerView",
                "#resume@view_" + hashCode() + ", " + getVideoModelString() + ","
                        + getPlayerTag());
        if (player != null && PlayerPool.getInstance()
                .hasReadyPlayer(videoModel.keyId)
                && player.getPlaybackState() != 1) {

            player.setPlayWhenReady(true);
            // Rebinds the view only when it currently shows a different player.
            if (player != getPlayer()) {
                setPlayer(player);
            }
            int playbackState = player.getPlaybackState();
            MmsPlayerLogger.logDebugTagged("BasePlayerView",
                    "#resume reuse " + player + " playbackState:" + PlayerStateUtils.stateName(
                            playbackState));
        } else {
            if (player != null && player.getPlaybackState() == 1) {
                player.retry();
            }
            MmsPlayerLogger.logDebugTagged("BasePlayerView",
                    "#resume mPlayer null, run prepare");
            prepare();
            if (player != null) {
                player.setPlayWhenReady(true);
                MmsPlayerLogger.logDebugTagged("BasePlayerView",
                        "#resume playbackState:" + PlayerStateUtils.stateName(player.getPlaybackState()));
            }
        }
    }

    /**
     * seekTo
     *
     * @param position 毫秒
     *                 暂停状态下无法seek的问题，seek前判断，在ready之前先记下来，在ready的时候重新seek
     */
    public void seekTo(long position) {
        MmsPlayerLogger.logDebugTagged("BasePlayerView",
                "#seekTo@view_" + hashCode() + " " + position + "ms," + getPlayerTag()
                        + "," + getVideoModelString());
        // While the player is not ready, the position is stored for replay on READY; the immediate
        // seekTo below still runs when the key is pooled.
        if (player != null) {
            if (player.getPlaybackState() != 3) {
                pendingSeekPosition = position;
            }
            if (PlayerPool.getInstance().getPlayerByKeyId(videoModel.keyId) == null) {
                return;
            }
            // resume may call prepare and replace player before the seek below runs.
            if (player.getPlayWhenReady()) {
                resume();
            }
            player.seekTo(position);
        }
    }

    /**
     * 返回播放位置（毫秒）
     */
    public long getCurrentPosition() {
        // Returns 0 when no player is attached.
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 返回视频时长（毫秒）
     */
    public long getDuration() {
        // Returns 0 when no player is attached.
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    public Player.EventListener getEventListener() {
        return playerEventListener;
    }

    protected int getPlayerState() {
        // Returns 1 (STATE_IDLE) when there is no player.
        return player != null ? player.getPlaybackState() : 1;
    }

    protected String getPlayerTag() {
        return player != null ? String.valueOf(player.hashCode()) : "";
    }

    @Override
    protected void onDetachedFromWindow() {
        // Reporting stops when the view leaves the window; the pooled player is not paused or
        // returned here.
        super.onDetachedFromWindow();
        reporter.cancelPlay();
    }

    public void setIsMute(boolean isMute) {
        // The flags are stored on the model and the wrapper before the pool check, so
        // retryCurrentPlayer sees the value even when the volume is not changed now.
        videoModel.isMute = isMute;
        if (playerWrapper != null) {
            playerWrapper.isMute = isMute;
        }
        if (PlayerPool.getInstance().getPlayerByKeyId(videoModel.keyId) == null) {
            MmsPlayerLogger.logDebugTagged("BasePlayerView", "#destroy already reused, return");
            return;
        }
        if (player != null) {
            player.setVolume(isMute ? 0.0f : 1.0f);
        }
    }

    public void setIsRepeat(boolean isRepeat) {
        // Only stores the flag; onPlayerStateChanged reads videoModel.isRepeat when playback ends.
        videoModel.isRepeat = isRepeat;
        if (playerWrapper != null) {
            playerWrapper.isRepeat = isRepeat;
        }
    }
}
