/*
 * Tracks one player's play attempt as a state machine and turns player callbacks into analytics
 * reports sent through PlayerEventReporterImpl. preparePlayer enters INIT and onStartPlay enters
 * PLAY_START. From there, onPlaySuccess, onPlayFail and cancelPlay move to PLAY_SUCCESS,
 * PLAY_ERROR or CANCEL, and reportUserEnd or onPlayEnd close a success as PLAY_END. Each callback
 * checks the state first, so repeated or late calls send nothing. Timestamps, loading counters and
 * per-attempt stats live in shared fields that later reports read. Every report reads playUrl, so
 * setPlayUrl must run first.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.ExoPlayerCacheManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.playerview.exception.ExoplayerErrorType;
import com.dalveren.sz.mmsplayer.player.playerview.exception.ExoplayerNetworkErrorMapper;
import com.dalveren.sz.mmsplayer.player.playerview.exception.RendererErrorMapper;
import com.dalveren.sz.mmsplayer.urlgenerate.PlayerUrl;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;

public class PlayerReporterState {

  private int playIndex;

  private int state = State.IDLE;

  private final PlayerEventReporter reporter = new PlayerEventReporterImpl();

  private PlayerUrl playUrl;

  /**
   * Holds the gap in milliseconds between preparePlayer and the cache manager's start time for the
   * URL. It is set in onLoadingEnd and sent as first_pkg_cost; 0 means not measured.
   */
  private long cacheBytes;

  /**
   * Epoch ms of onStartPlay. 0 means there has been no start since preparePlayer, and elapsed-time
   * reports then send 0.
   */
  private long clickPlayTime;

  private long preparePlayTime;

  private boolean hitLocalCache;

  private  int sceneId;

  private String txUuid;

  private long playDelay;

  /**
   * Counts loading callbacks since the last start or prepare. The first one is initial buffering
   * and is not reported; later ones are rebuffers.
   */
  private  int loadingCount;

  private boolean tracked;

  private final int playerId;

  public PlayerReporterState(int playerId) {
    this.playerId = playerId;
  }

  boolean loading;

  long loadingStartTime;

  boolean firstFrameReported;

  /**
   * These values are compared by range, so their numeric order matters. PLAY_START (20) and
   * PLAY_SUCCESS (30) fall inside [PLAY_START, PLAY_ERROR), while PLAY_ERROR (31) and CANCEL (32)
   * sit below PLAY_END (40).
   */
  private static class State {

    static final int IDLE = 0;

    static final int INIT = 10;

    static final int PLAY_START = 20;

    static final int PLAY_ERROR = 31;

    static final int PLAY_SUCCESS = 30;

    static final int PLAY_END = 40;

    static final int CANCEL = 32;
  }


  /**
   * Chooses the error code by exception type and sends one stream event, named by the second
   * argument, with duration 0. Source errors go through ExoplayerNetworkErrorMapper unless they
   * wrap an OutOfMemoryError, and renderer errors go through RendererErrorMapper. Remote,
   * out-of-memory and unexpected errors use fixed constants, and any other type sends nothing.
   */
  private void reportException(ExoPlaybackException e, String playErrNetDisconnect) {
    // Since ExoPlayer 2.12 an OutOfMemoryError while loading arrives as a source error wrapping it.
    boolean outOfMemory = e.type == ExoPlaybackException.TYPE_SOURCE
        && e.getSourceException().getCause() instanceof OutOfMemoryError;
    if (e.type == ExoPlaybackException.TYPE_SOURCE && !outOfMemory) {
      ExoplayerErrorType exoplayerErrorType =
          ExoplayerNetworkErrorMapper.INSTANCE.mapThrowable(e.getSourceException());
      reporter.reportStreamEvent(sceneId, playErrNetDisconnect, playUrl, 0, exoplayerErrorType.getCode(),
          e.getSourceException().getMessage(), hitLocalCache, playIndex, tracked);
      MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId,
          "#reportVideoExceptionEvent PLAY_ERR_NET_DISCONNECT");

    } else if (e.type == ExoPlaybackException.TYPE_RENDERER) {
      ExoplayerErrorType exoplayerErrorType =
          RendererErrorMapper.INSTANCE.mapException(e.getRendererException());
      reporter.reportStreamEvent(sceneId, playErrNetDisconnect, playUrl, 0, exoplayerErrorType.getCode(),
          e.getRendererException().getMessage(), hitLocalCache, playIndex, tracked);
      MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#reportVideoExceptionEvent:" + e);
    } else if (e.type == ExoPlaybackException.TYPE_REMOTE) {
      ExoplayerErrorType exoplayerErrorType = ExoplayerErrorType.REMOTE_EXCEPTION;
      reporter.reportStreamEvent(sceneId, playErrNetDisconnect, playUrl, 0, exoplayerErrorType.getCode(),
          e.getMessage(), hitLocalCache, playIndex, tracked);
      MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#reportVideoExceptionEvent:" + e);
    } else if (outOfMemory) {
      ExoplayerErrorType exoplayerErrorType = ExoplayerErrorType.OUT_OFF_MEMORY_EXCEPTION;

      reporter.reportStreamEvent(sceneId, playErrNetDisconnect, playUrl, 0, exoplayerErrorType.getCode(),
          e.getSourceException().getCause().getMessage(), hitLocalCache, playIndex, tracked);
      MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#reportVideoExceptionEvent:" + e);
    } else if (e.type == ExoPlaybackException.TYPE_UNEXPECTED) {
      ExoplayerErrorType exoplayerErrorType = ExoplayerErrorType.UNEXPECTED_EXCEPTION;

      reporter.reportStreamEvent(sceneId, playErrNetDisconnect, playUrl, 0, exoplayerErrorType.getCode(),
          e.getUnexpectedException().getMessage(), hitLocalCache, playIndex, tracked);
      MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#reportVideoExceptionEvent:" + e);
    }
  }

  /**
   * Clears per-attempt stats once an attempt finishes. state, clickPlayTime and the loading
   * counters are left unchanged.
   */
  private void resetPlayState() {
    if (playUrl != null) {
      hitLocalCache = PlayerUtils.isCached(playUrl.getUrl());
    }
    playDelay = 0;
    cacheBytes = 0;
    txUuid = null;
  }

  public void setPlayDelay(long delay){
    if (delay > 0){
      playDelay = delay;
    }
  }

  /**
   * Only a pending start (PLAY_START) is reported as a cancel. A successful play is closed as a
   * normal user end instead, and every other state does nothing.
   */
  public void cancelPlay() {
    if (state == State.PLAY_START) {
      // action 7: cancel
      reporter.reportActionEvent(sceneId, 7, playUrl,
          0, null, hitLocalCache, playIndex, tracked);


      // Elapsed time since the click: for example, a click at 1000 and a cancel at 4000 give 3000.
      // The -1 in the last argument leaves duration out.
      long playTime = clickPlayTime > 0 ? System.currentTimeMillis() - clickPlayTime : 0;
      reporter.reportPlayingStats(sceneId, 7, playUrl,
          hitLocalCache, playIndex, tracked, cacheBytes, txUuid,
          playTime, playDelay, -1);
      MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#reportVideoPlayEvent cancel");

      state = State.CANCEL;

      resetPlayState();
    } else if (state == State.PLAY_SUCCESS) {
      reportUserEnd();
    }
  }

  public void setTxUuid(String txUuid){
    if (TextUtils.isEmpty(txUuid)){
      return;
    }
    MmsPlayerLogger.logDebugTagged("PlayerReporterState","onGetTxUuid " +txUuid);
    this.txUuid = txUuid;
  }

  /**
   * reportPlayFail also requires PLAY_START, so it must run before state becomes PLAY_ERROR.
   */
  public void onPlayFail(ExoPlaybackException error) {
    if (state == State.PLAY_START) {
      reportPlayFail(error);
      MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#onPlayVideoFail");
      state = State.PLAY_ERROR;
      resetPlayState();
    }
  }

  public  void onPlaying() {
    if (state == State.PLAY_START) {
      // action 2: playing
      reporter.reportActionEvent(sceneId, 2, playUrl,
          0, "", hitLocalCache, playIndex, tracked);
      MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#reportVideoPlayEvent");
    }
  }

  /**
   * The error code is 1000 plus error.type, so an exception of type 2 is sent as 1002.
   */
  public void reportPlayFail(ExoPlaybackException error) {
    if (state == State.PLAY_START) {
      // action 6: fail
      reporter.reportActionEvent(sceneId, 6, playUrl,
          1000 + error.type, error.getMessage(),
          hitLocalCache, playIndex, tracked);
      MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#reportVideoPlayEvent fail");
    }
  }

  public void onPlaySuccess() {
    if (state == State.PLAY_START) {
      // action 3: success
      reporter.reportActionEvent(sceneId, 3, playUrl, 0, "",
          hitLocalCache, playIndex, tracked);
      MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#reportVideoPlayEvent success");
      state = State.PLAY_SUCCESS;
    }
  }

  /**
   * Sends the final playing stats with the time since the click, then resets and moves to
   * PLAY_END. After that, later cancel or end calls do nothing.
   */
  public void reportUserEnd() {
    if (state == State.PLAY_SUCCESS) {

      long playTime = clickPlayTime > 0 ? System.currentTimeMillis() - clickPlayTime : 0;
      reporter.reportPlayingStats(sceneId, 3, playUrl,
          hitLocalCache, playIndex, tracked, cacheBytes, txUuid,
          playTime, playDelay, -1);
      resetPlayState();
      state = State.PLAY_END;
      MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#reportUserEndPlayEvent success");
    }
  }

  /**
   * In INIT, errors are reported as preload errors; during PLAY_START or PLAY_SUCCESS, they are
   * reported as play errors. The two ranges do not overlap, so at most one event is sent. IDLE,
   * PLAY_ERROR, CANCEL and PLAY_END send nothing.
   */
  public void reportError(ExoPlaybackException error){
    if (this.state == State.INIT) {
      reportException(error, "PRE_LOADING_ERR");
      MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#reportVideoExceptionEvent PRE_LOADING_ERR");
    }
    if (state >= State.PLAY_START && state < State.PLAY_ERROR) {
      reportException(error, "PLAY_ERR_NET_DISCONNECT");
    }
  }

  public void onLoading() {
    if (state >= State.PLAY_START && state < State.PLAY_ERROR) {
      loadingCount++;
      if (loadingCount > 1){
        reporter.reportStreamEvent(sceneId, "PLAY_EVT_PLAY_LOADING", playUrl, 0, 0, null,
            hitLocalCache, playIndex, tracked);

        MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#reportVideoExceptionEvent PLAY_EVT_PLAY_LOADING");
      }
      // The timer restarts on every call, so the reported rebuffer time runs from the latest
      // loading start.
      loading = true;
      loadingStartTime = System.currentTimeMillis();
    }
  }

  /**
   * reportUserEnd runs first and already sets PLAY_END. The end stream event sent afterwards
   * therefore carries the hitLocalCache value that resetPlayState recomputed.
   */
  public void onPlayEnd() {
    if (state == State.PLAY_SUCCESS) {
      reportUserEnd();
      reporter.reportStreamEvent(sceneId, "PLAY_EVT_PLAY_END", playUrl, 0, 0, null,
          hitLocalCache, playIndex, tracked);
      MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#reportVideoExceptionEvent PLAY_EVT_PLAY_END");
      state = State.PLAY_END;
    }
  }

  public void onLoadingEnd() {
    // Startup lag: while still in PLAY_START, the time since the click is reported when it exceeds
    // 50 ms. For example, a click at 1000 and a loading end at 1300 give 300.
    if (state == State.PLAY_START){
      if (clickPlayTime > 0) {
        int lag = (int) (System.currentTimeMillis() - clickPlayTime);
        if (lag > 50) {
          reporter.reportLagEvent(sceneId, lag, playUrl,
              hitLocalCache, playIndex, tracked);
          MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#reportVideoLagEvent lag " + lag + "ms");
        }
      }
    }

    // First-package cost is the cache start time minus preparePlayTime, kept only when both are
    // positive. For example, a prepare at 5000 and a start at 5200 give 200. The URL's entry is
    // then removed from the cache manager.
    if (playUrl != null && playUrl.getUrl() != null){
      long startTime =
          ExoPlayerCacheManager.getInstance().getStartTime(playUrl.getUrl());
      long firstPullTime = preparePlayTime;
      long hitCacheTime = startTime - firstPullTime;
      if (hitCacheTime > 0 && firstPullTime > 0) {
        this.cacheBytes = hitCacheTime;
      }
      ExoPlayerCacheManager.getInstance().removeStartTime(playUrl.getUrl());
    }
    // A rebuffer end is reported only when paired with an onLoading and only after the first
    // loading, so initial buffering never produces a lag or VOD_LOADING_END event.
    if (loading) {
      loading = false;
      if (loadingCount > 1) {
        long vodLoadingEndTime = System.currentTimeMillis() - loadingStartTime;
        // Lag events need more than 10 ms. The stream event is sent regardless, with the duration
        // measured again and cast to int.
        if (vodLoadingEndTime > 10) {
            reporter.reportLagEvent(sceneId, (int) vodLoadingEndTime, playUrl, hitLocalCache, playIndex, tracked);
        }
        reporter.reportStreamEvent(sceneId, "PLAY_EVT_VOD_LOADING_END", playUrl,
            (int) (System.currentTimeMillis() - loadingStartTime), 0, null,
            hitLocalCache, playIndex, tracked);

        MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#reportVideoExceptionEvent PLAY_EVT_VOD_LOADING_END");
      }
    }
  }

  /**
   * Starts a new cycle in INIT from any state and clears timestamps, counters and per-attempt
   * stats. playUrl, sceneId, tracked and hitLocalCache are kept.
   */
  public  void preparePlayer() {
    state = State.INIT;
    preparePlayTime = System.currentTimeMillis();
    loadingCount = 0;
    loading = false;
    loadingStartTime = 0;
    firstFrameReported = false;
    clickPlayTime = 0;
    playDelay = 0;
    cacheBytes = 0;
    txUuid = null;
    MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#onPreparePlayer");
  }

  public void onFirstFrame() {
    if (firstFrameReported){
      return;
    }
    // INIT means the frame arrived before any start, so it is reported as a preload with both
    // times set to now. PLAY_START through CANCEL report timing from the click, while IDLE and
    // PLAY_END report nothing.
    if (state >= State.INIT && state < State.PLAY_END){
      long currentTimeMillis = System.currentTimeMillis();
      if (state == State.INIT) {
        reporter.reportFirstFrameEvent(sceneId, playUrl,
            currentTimeMillis, currentTimeMillis,
            hitLocalCache, true, playIndex, tracked);

        MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#reportVideoFirstFrameEvent preload");
      } else {
        // isPreload is true when the click was more than 50 ms from the prepare. For example, a
        // prepare at 1000 and a click at 3000 give 2000, so true; a click at 1030 gives false.
        reporter.reportFirstFrameEvent(sceneId, playUrl,
            clickPlayTime, currentTimeMillis,
            hitLocalCache, Math.abs(clickPlayTime - preparePlayTime) > 50, playIndex, tracked);

        MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#reportVideoFirstFrameEvent time:" + (currentTimeMillis - clickPlayTime) + " (mClickPlayTime - firstPullTime):" + (clickPlayTime - preparePlayTime));
      }
    }
    // The flag is set even when nothing was reported, so a frame in IDLE or PLAY_END blocks later
    // first-frame reports until preparePlayer or onStartPlay runs.
    firstFrameReported = true;
  }

  /**
   * Ignored while starting or playing. From any other state, including CANCEL, PLAY_ERROR and
   * PLAY_END, it begins a new attempt without calling preparePlayer, so preparePlayTime keeps its
   * earlier value.
   */
  public  void onStartPlay() {
    if (state == State.PLAY_SUCCESS){
      return;
    }
    if (state == State.PLAY_START) {
      return;
    }
    state = State.PLAY_START;
    clickPlayTime = System.currentTimeMillis();
    firstFrameReported = false;
    loadingCount = 0;
    loading = false;

    reporter.reportPreloadEvent(sceneId, playUrl, hitLocalCache, playIndex, tracked);
    MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#reportUserStartPlayEvent");

    onPlaying();
  }

  /**
   * Sends action 8 with no state check, so it reports even outside a play; duration is omitted
   * when negative.
   */
  public void reportPlayProgress(long userPlayingTime, long duration){
    // action 8: progress
    reporter.reportPlayingStats(sceneId, 8, playUrl,
        hitLocalCache, playIndex, tracked, cacheBytes, txUuid,
        userPlayingTime, playDelay, duration);
  }

  public void setTracked(boolean tracked) {
    this.tracked = tracked;
  }

  public void setPlayUrl(PlayerUrl playUrl, int index) {
    this.playUrl = playUrl;
    this.playIndex = index;
    hitLocalCache = PlayerUtils.isCached(playUrl.getUrl());
    MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#setPlayUrl playUrl:" +  playUrl + ",index:" + index + ",isHitLocalCache:" + hitLocalCache);
  }

  public void setSceneId(int sceneId) {
    this.sceneId = sceneId;
    MmsPlayerLogger.logDebugTagged("PlayerReporterState@" + playerId, "#setSceneId sceneId:" + sceneId);
  }
}
