/*
 * Mutable record for one pooled SimpleExoPlayer: the key and URL it is bound to, flags copied from
 * the video model, and isAvailable and hasPrepared, which PlayerPool changes as it hands out,
 * prepares and returns players.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.dalveren.sz.mmsplayer.player.playerview.BasePlayerView;

import java.lang.ref.WeakReference;

public class PlayerModel {
    public String url;
    public boolean isLocal;
    public SimpleExoPlayer playerInstance;
    public String keyId;
    /**
     * Held weakly so the pool never keeps a view alive; getView returns null once the view is
     * collected or when none was set.
     */
    private WeakReference<BasePlayerView> view;
    public boolean isMute;
    public boolean isAutoPlay;
    public boolean isRepeat;
    public boolean hasPrepared;
    public boolean isAvailable = true;
    public long accessTime;

    public BasePlayerView getView() {
        return view == null ? null : view.get();
    }

    public void setView(BasePlayerView view) {
        this.view = new WeakReference<>(view);
    }

    @Override
    public String toString() {
        return "PlayerModel{" +" simpleExoPlayer=" + hashCode() +
                ", url='" + url + '\'' +
                ", keyId='" + keyId + '\'' +
                ", isLocal=" + isLocal +
                ", hasPrepare=" + hasPrepared +
                ", isAvailable=" + isAvailable +
                ", accessTime=" + accessTime +
                '}';
    }
}
