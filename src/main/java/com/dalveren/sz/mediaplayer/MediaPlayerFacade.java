/*
 * Wraps one LivePlayer, created per facade, behind the MediaPlayerApi interface. Most calls pass
 * straight through, but the facade does three things itself: it picks a play type from the URL, it
 * accepts only SSZMediaVideoPlayerView as a view, and it rewraps listener callbacks so they carry
 * the facade as the player. The static block calls FfmpegLibrary once, when the class loads,
 * before any instance exists.
 */
package com.dalveren.sz.mediaplayer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;

import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.mediaplayer.contracts.MediaPlayerApi;
import com.dalveren.sz.mediaplayer.contracts.PlayerCallback;
import com.dalveren.sz.mediaplayer.contracts.PlayerConfig;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.sz.mediaplayer.player.LivePlayer;
import com.dalveren.sz.mediaplayer.view.SSZMediaVideoPlayerView;

/**
 * Adapts LivePlayer to MediaPlayerApi, and each method forwards to a single LivePlayer call (of the
 * same name, but for resume, which is resumeAfterPause, and setLoop, which is setRepeatMode).
 */
public class MediaPlayerFacade implements MediaPlayerApi {
    private LivePlayer player;

    static {
        // Runs at class load, before the first constructor call, and its boolean result is
        // discarded.
        FfmpegLibrary.isAvailable();
    }

    public MediaPlayerFacade(Context context) {
        this.player = new LivePlayer(context);
    }

    private boolean isHlsUrl(String url) {
        return URLUtil.isNetworkUrl(url) && (url.endsWith(".m3u") || url.endsWith(".m3u8"));
    }

    public void clearView() {
        // Passing null detaches the current view from the player rather than attaching one.
        player.setVideoView(null);
    }

    public float getCurrentPosition() {
        return player.getPosition();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resumeAfterPause();
    }

    public void seekTo(long position) {
        // The second argument is always true, so callers cannot choose it.
        player.seekTo(position, true);
    }

    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    public void setPlayConfig(PlayerConfig config) {
        player.setSourceConfig(config);
    }

    public void setLoop(boolean loop) {
        player.setRepeatMode(loop);
    }

    public void setMute(boolean mute) {
        player.setMuted(mute);
    }

    public void setPlayerView(View view) {
        // Any other View throws IllegalArgumentException, and so does null, because instanceof is
        // false for null.
        if (view instanceof SSZMediaVideoPlayerView) {
            player.setVideoView((SSZMediaVideoPlayerView) view);
        } else {
            throw new IllegalArgumentException("Unsupported player view: " + view);
        }
    }

    public void setRenderMode(int mode) {
        player.setRenderMode(mode);
    }

    public void setPlayerListener(final PlayerCallback playerListener) {
        if (playerListener == null) {
            player.setListener(null);
        } else {
            // Adapts PlayerEventListener to PlayerCallback: onNetStatus maps to onStatus, and both
            // calls add this facade as the player argument.
            player.setListener(new PlayerEventListener() {
                @Override
                public void onEvent(int code, Bundle param) {
                    playerListener.onEvent(MediaPlayerFacade.this, code, param);
                }

                @Override
                public void onNetStatus(Bundle bundle) {
                    playerListener.onStatus(MediaPlayerFacade.this, bundle);
                }
            });
        }
    }

    public void setVolume(int volume) {
        player.setVolume(volume);
    }

    // HLS playlists use play type 3, everything else play type 2
    public int openSource(String url) {
        if (isHlsUrl(url)) {
            return player.startPlay(url, 3);
        }
        return player.startPlay(url, 2);
    }

    public int startPlay(String url, int type) {
        // Unlike openSource, this uses the caller's type as given, with no URL check.
        return player.startPlay(url, type);
    }

    public int stopPlay(boolean clearLastFrame) {
        return player.stopPlay(clearLastFrame);
    }
}
