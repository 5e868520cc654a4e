package com.dalveren.sz.player.render;

import android.view.View;

/**
 * The view a player draws into: it shows the video at the video's aspect, whole (fit) or filling
 * the space (fill, cropped), and tells its listener when its own size changes.
 */
public interface RenderView {
    int RENDER_MODE_FIT = 0;
    int RENDER_MODE_FILL = 1;

    interface OnRenderSizeChangeListener {
        void onRenderSizeChange(int width, int height);
    }

    View getView();

    void setRenderMode(int renderMode);

    void setRenderRotation(int rotation);

    void setVideoSize(int width, int height);

    void setOnRenderSizeChangeListener(OnRenderSizeChangeListener listener);
}
