package com.dalveren.react.modules.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

/**
 * A React page's video: the source plays once prepared unless paused, loops when asked, and can be
 * muted. Props may come in any order, so each one is kept and applied when the player is ready.
 */
public class ReactVideoView extends VideoView implements MediaPlayer.OnPreparedListener {

    private String source;
    private boolean paused;
    private boolean repeat;
    private boolean muted;
    private MediaPlayer player;

    public ReactVideoView(Context context) {
        super(context);
        setOnPreparedListener(this);
    }

    public void setSource(String source) {
        if (source == null ? this.source == null : source.equals(this.source)) {
            return;
        }
        this.source = source;
        player = null;
        if (source == null) {
            stopPlayback();
        } else {
            setVideoURI(Uri.parse(source));
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (player == null) {
            return;
        }
        if (paused) {
            pause();
        } else {
            start();
        }
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
        if (player != null) {
            player.setLooping(repeat);
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (player != null) {
            float volume = muted ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        player = mediaPlayer;
        setRepeat(repeat);
        setMuted(muted);
        setPaused(paused);
    }

    public void release() {
        player = null;
        stopPlayback();
    }
}
