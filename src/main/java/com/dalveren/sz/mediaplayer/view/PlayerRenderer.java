/*
 * Contract for the surface that draws video inside SSZMediaVideoPlayerView: it is bound to an
 * ExoPlayer video component, told the video size, rotation and render mode, and given effects, and
 * it exposes the View that the host embeds.
 */
package com.dalveren.sz.mediaplayer.view;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

interface PlayerRenderer {

    void setPlayer(ExoPlayer.VideoComponent player);

    void setPlayerListener(PlayerEventListener listener);

    void setRenderMode(int renderMode);

    void setRenderRotation(int rotation);

    View getView();

    void setVideoSize(int width, int height, int rotation);

    void release();

    void setHidden(boolean hidden);

    void seek(long pos);

    void setEffectInfo(Renderable renderable);

}
