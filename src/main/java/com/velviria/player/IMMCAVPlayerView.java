package com.velviria.player;

import android.view.View;

import com.dalveren.sz.mediaplayer.contracts.SnapshotListener;

/**
 * A view the native player draws into: it hands the player its surface and fits the video to
 * itself by render mode (0 fills, 1 fits) and rotation.
 */
public interface IMMCAVPlayerView {

    View getView();

    void setPlayer(MMCMediaPlayer player);

    void setVideoSize(int videoWidth, int videoHeight);

    void setRenderMode(int renderMode);

    void setRenderRotation(int rotation);

    void setRenderOrientation(int orientation);

    void setRenderModeAndOrientation(int renderMode, int orientation);

    void setRenderModeAndRotation(int renderMode, int rotation);

    void setVideoSizeAndRotation(int videoWidth, int videoHeight, int rotation);

    void setVideoRotation(int rotation);

    void snapshot(SnapshotListener listener);

    void release();
}
