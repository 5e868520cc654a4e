/*
 * Turns load events from media sources into numeric event codes for a PlayerEventListener and, for
 * some cancelled loads, acts on the LivePlayer directly. A failed load that was not cancelled is
 * reported and checked for a nested file-not-found cause; a cancelled one is matched on its HTTP
 * error type to replay a live stream or to report a timeout and cancel player tasks.
 */
package com.dalveren.sz.mediaplayer.player.listeners;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.sz.mediaplayer.player.LivePlayer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;

public class PlayerErrorListener implements MediaSourceEventListener {
    private final LivePlayer player;
    private PlayerEventListener errorListener;

    public PlayerErrorListener(PlayerEventListener listener, LivePlayer player) {
        this.errorListener = listener;
        this.player = player;
    }

    @Override
    public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                  LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        if (errorListener != null && player != null && this.player.needsProgressUpdate()) {
            errorListener.onEvent(2014, null);
        }
    }

    @Override
    public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                  LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                  LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                  LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {

        // With a listener set, failures that were not cancelled report 2103 first; the early
        // return means the HTTP checks below only see cancelled loads.
        if (!wasCanceled) {
            if (errorListener != null) {
                errorListener.onEvent(2103, null);
                if (error != null) {
                    Throwable cause = error.getCause();
                    // Looks two causes deep, so a FileNotFoundException wrapped once inside the
                    // direct cause adds the -2303 report, while a direct cause of that type does
                    // not.
                    if (cause != null && cause.getCause() != null) {
                        Throwable internalCause = cause.getCause();
                        if (internalCause instanceof FileNotFoundException) {
                            errorListener.onEvent(-2303, null);
                        }
                    }
                }
            }
            return;
        }

        // The response-code type is tested first because it is a subclass of
        // HttpDataSourceException and would otherwise fall into the timeout branch.
        if (error instanceof HttpDataSource.InvalidResponseCodeException) {
            HttpDataSource.InvalidResponseCodeException errorResponse = (HttpDataSource.InvalidResponseCodeException) error;
            if (errorResponse.responseCode == 404) {
                // A 404 on a live stream with a positive data type restarts playback from the
                // failed load's media start time.
                if (player.isLiveType()) {
                    if (mediaLoadData.dataType > 0) {
                        player.replayFrom(mediaLoadData.mediaStartTimeMs);
                    }
                }
            }
        } else if (error instanceof HttpDataSource.HttpDataSourceException) {
            Throwable cause = error.getCause();
            if (cause != null && cause instanceof SocketTimeoutException) {
                if (errorListener != null) {
                    errorListener.onEvent(-2301, null);
                }
                // Tasks are cancelled even when no listener is set.
                player.cancelTasks();
            }
        }
    }

    public void K(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                  MediaLoadData mediaLoadData) {

    }

    /**
     * Only the listener is dropped; replay and task cancellation on the player still happen for
     * later errors.
     */
    public void clearListener() {
        errorListener = null;
    }

    public void U(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public void u(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }
}
