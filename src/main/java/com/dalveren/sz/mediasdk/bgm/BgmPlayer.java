/*
 * Background music player that wraps one AudioMediaPlayer and forwards its events to a
 * BgmPlaybackListener on the main thread. It registers with the process lifecycle observer on
 * construction. It stops playback when the app goes to the background and resumes it on return if
 * it was playing or temporarily paused. An error marks the track for reload, which the next seekTo
 * performs by replaying the stored path before seeking. release frees the player and unregisters,
 * and the methods that touch the player check it for null, so calls made after release skip it.
 */
package com.dalveren.sz.mediasdk.bgm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.audioplayer.AudioMediaPlayer;
import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

public class BgmPlayer implements MediaSDKProcessLifecycleObserver.ProcessLifecycleListener {

    private AudioMediaPlayer player;
    private Handler handler;
    private BgmPlaybackListener callback;
    private final Context context;
    private String musicPath;
    private long lastPosition;
    private final MediaSDKProcessLifecycleObserver lifecycleObserver;
    /**
     * Set after a player error; the next seekTo clears it and reloads musicPath first.
     */
    private boolean needsReload = false;
    /**
     * Whether the player was playing at the last background switch, so onForeground2 restarts only
     * what was running.
     */
    private boolean resumeOnForeground;
    /**
     * Set by pauseTemporarily and cleared by pause and onForeground2, so a temporary pause is
     * undone on return to the foreground but a plain pause is not.
     */
    private boolean pausedTemporarily;

    public BgmPlayer(Context context) {
        this.context = context;
        this.lifecycleObserver = MediaSDKProcessLifecycleObserver.getInstance();
        this.lifecycleObserver.addListener(this);
        // All four player callbacks are posted to the main looper, so the listener runs on the
        // main thread.
        handler = new Handler(Looper.getMainLooper());
        initPlayer();
    }

    private void initPlayer() {
        player = new AudioMediaPlayer(context);
        player.setListener(new AudioMediaPlayer.PlaybackListener() {
            @Override
            public void onPrepared() {
                handler.post(() -> notifyResumed());
            }

            @Override
            public void onSeekCompleted() {
                handler.post(() -> notifyStarted());
            }

            @Override
            public void onInputEnded() {
                handler.post(() -> notifyCompleted());
            }

            @Override
            public void onError() {
                handler.post(() -> notifyStopped());
            }

            private void notifyCompleted() {
                MediaLog.e("AudioPlayer", "BGM missing onCompletion: ");
                // With looping on, seeking back triggers onSeekCompleted, which then reports
                // onStarted to the listener.
                if (player != null && player.isLooping()) {
                    player.seekTo((int) lastPosition);
                }
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            private void notifyStopped() {
                // onError
                if (callback != null) {
                    callback.onStopped();
                }
                // The flag is set after the listener runs, so a seekTo made from inside onStopped
                // still sees no reload pending.
                needsReload = true;
            }

            private void notifyResumed() {
                if (callback != null) {
                    callback.onResumed();
                }
            }

            private void notifyStarted() {
                // onSeekComplete
                if (callback != null) {
                    callback.onStarted();
                }
            }
        });
    }

    @Override
    public void onForeground2() {
        MediaLog.d("AudioPlayer", "onAppChangeToForeground: ------");
        // Either flag triggers resume; pausedTemporarily is cleared here, while resumeOnForeground
        // keeps its value until the next background switch.
        if (player != null && (resumeOnForeground || pausedTemporarily)) {
            pausedTemporarily = false;
            player.resume();
        }
    }

    @Override
    public void onBackground2() {
        MediaLog.d("AudioPlayer", "onAppChangeToBackground: -------");
        // Captured before stop() is called so it reflects playback at the moment of the switch.
        resumeOnForeground = player != null && player.isPlaying();
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Returns the current position in ms rather than a state code, and -1 without a player where
     * getCurrentPosition gives 0.
     */
    public int getPlaybackState() {
        return player != null ? player.getCurrentPositionMs() : -1;
    }

    public long getCurrentPosition() {
        // Current position in ms from the player, or 0 without a player.
        return player != null ? player.getCurrentPositionMs() : 0;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        return player.isPlaying();
    }

    /**
     * Uses stop() like the background path, and clears pausedTemporarily so a later foreground
     * switch does not restart this pause.
     */
    public void pause() {
        if (player != null) {
            player.stop();
            MediaLog.i("AudioPlayer", "BGM missing mPlayer.isPlaying() after pause: " + player.isPlaying());
        }
        pausedTemporarily = false;
    }

    public void pauseTemporarily() {
        if (player != null && player.isPlaying()) {
            pausedTemporarily = true;
            player.stop();
        }
    }

    /**
     * Starts playing the new path right away when a player exists; the path is kept even after
     * release.
     */
    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
        if (player != null) {
            player.play(musicPath);
        }
    }

    public void release() {
        if (player == null) {
            return;
        }
        // Drops queued event posts first so none reach the listener after the player is gone.
        handler.removeCallbacksAndMessages(null);
        player.release();
        player = null;
        // 移除监听
        if (lifecycleObserver != null) {
            lifecycleObserver.removeListener(this);
        }
    }

    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.resume();
            MediaLog.i("AudioPlayer", "BGM missing mPlayer.isPlaying() after resume: " + player.isPlaying());
        }
    }

    /**
     * When a reload is pending, setMusicPath plays the stored path again before the seek is
     * applied.
     */
    public void seekTo(int seekMs) {
        MediaLog.i("AudioPlayer", "seekTo: " + seekMs);
        if (player == null) {
            return;
        }
        if (needsReload) {
            needsReload = false;
            setMusicPath(musicPath);
        }
        player.seekTo(seekMs);
    }

    public void setPlaybackListener(BgmPlaybackListener listener) {
        this.callback = listener;
    }

    public interface BgmPlaybackListener {

        void onStarted();

        void onCompleted();

        void onStopped();

        void onResumed();

    }

}
