package com.dalveren.sz.mediaplayer.player.listeners;

import com.google.android.exoplayer2.source.v;
import com.google.android.exoplayer2.source.w;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.sz.mediaplayer.player.LivePlayer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Forwards load outcomes from the player to a PlayerEventListener. clearListener() silences these
 * events, but the player actions in S still run.
 */
public class PlayerErrorListener implements w {
    private final LivePlayer player;
    private PlayerEventListener errorListener;

    public PlayerErrorListener(PlayerEventListener listener, LivePlayer player) {
        this.errorListener = listener;
        this.player = player;
    }

    @Override
    public void F(int windowIndex, v.a mediaPeriodId,
                  w.b loadEventInfo, w.c mediaLoadData) {
        // Both references are checked here, so this callback does nothing after clearListener() or
        // when built without a player.
        if (errorListener != null && player != null && this.player.needsProgressUpdate()) {
            errorListener.onEvent(2014, null);
        }
    }

    @Override
    public void L(int windowIndex, v.a mediaPeriodId,
                  w.b loadEventInfo, w.c mediaLoadData) {

    }

    @Override
    public void p(int windowIndex, v.a mediaPeriodId,
                  w.b loadEventInfo, w.c mediaLoadData) {

    }

    @Override
    public void S(int windowIndex, v.a mediaPeriodId,
                  w.b loadEventInfo, w.c mediaLoadData, IOException error, boolean wasCanceled) {

        // Loads that were not canceled only report events and return. The HTTP status and timeout
        // handling below runs only when wasCanceled is true.
        if (!wasCanceled) {
            if (errorListener != null) {
                errorListener.onEvent(2103, null);
                if (error != null) {
                    Throwable cause = error.getCause();
                    // The FileNotFoundException is looked for two causes deep, not on error itself
                    // or on its direct cause. When present, -2303 always follows 2103.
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

        // InvalidResponseCodeException extends HttpDataSourceException, so it must be tested first
        // or the 404 branch would never be reached.
        if (error instanceof HttpDataSource.InvalidResponseCodeException) {
            HttpDataSource.InvalidResponseCodeException errorResponse = (HttpDataSource.InvalidResponseCodeException) error;
            if (errorResponse.responseCode == 404) {
                if (player.isLiveType()) {
                    if (mediaLoadData.a > 0) {
                        player.replayFrom(mediaLoadData.c);
                    }
                }
            }
        } else if (error instanceof HttpDataSource.HttpDataSourceException) {
            Throwable cause = error.getCause();
            if (cause != null && cause instanceof SocketTimeoutException) {
                if (errorListener != null) {
                    errorListener.onEvent(-2301, null);
                }
                // Runs even after the listener has been cleared.
                player.cancelTasks();
            }
        }
    }

    @Override
    public void K(int windowIndex, v.a mediaPeriodId) {
    }

    @Override
    public void o(int windowIndex, v.a mediaPeriodId, w.c mediaLoadData) {

    }

    @Override
    public void y(int windowIndex, v.a mediaPeriodId,
                  w.c mediaLoadData) {

    }

    public void clearListener() {
        errorListener = null;
    }

    @Override
    public void U(int windowIndex, v.a mediaPeriodId) {
    }

    @Override
    public void u(int windowIndex, v.a mediaPeriodId) {
    }
}
