/*
 * Wraps a MediaPlayerFacade and the SSZMediaVideoPlayerView it renders into, both built once in
 * the constructor. Every playback call is forwarded to the facade after a null check. release
 * stops playback, releases the view and drops both references; after that each call does nothing
 * and the getters return 0 or false. attachTo and detachFromParent move the render view between
 * containers.
 */
package com.dalveren.sz.wrapper;

import android.content.Context;
import android.view.ViewGroup;

import com.dalveren.sz.mediaplayer.contracts.PlayerCallback;
import com.dalveren.sz.mediaplayer.contracts.PlayerConfig;
import com.dalveren.sz.mediaplayer.MediaPlayerFacade;
import com.dalveren.sz.mediaplayer.view.SSZMediaVideoPlayerView;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

/**
 * 播放器包装器，提供简化的播放控制接口。
 */
public class PlayerController {

    private MediaPlayerFacade player;
    private SSZMediaVideoPlayerView videoView;
    private boolean showControls = false;

    public PlayerController(Context context, int renderMode, boolean keepScreenOn, boolean showControls) {
        setupPlayer(context, renderMode, keepScreenOn, showControls);
    }

    /**
     * Runs only from the constructor. The facade gets a fixed config: showControls and
     * keepScreenOn come from the caller, max buffer is 10.0f, and the cache is enabled with at
     * most 20 items.
     */
    private void setupPlayer(Context context, int renderMode, boolean keepScreenOn, boolean showControls) {
        this.showControls = showControls;
        // 初始化渲染视图。
        videoView = new SSZMediaVideoPlayerView(context, null, 0,
                renderMode);
        // 初始化播放器并设置渲染视图。
        player = new MediaPlayerFacade(context);
        PlayerConfig config = new PlayerConfig();
        config.setShowControls(showControls);
        config.setKeepScreenOn(keepScreenOn);
        config.setMaxBufferSeconds(10.0f);
        config.setEnableCache(true);
        config.setMaxCacheItems(20);
        player.setPlayConfig(config);
        // The renderMode argument only reaches the view; the facade always gets render mode 1, and
        // setPlayerView is called after the config is set.
        player.setRenderMode(1);
        player.setPlayerView(videoView);
    }

    /**
     * Removing the view from any current parent first is needed, because Android's addView throws
     * IllegalStateException for a child that already has a parent. This also lets the same view
     * move from one container to another.
     */
    public void attachTo(ViewGroup container) {
        detachFromParent();
        if (videoView != null) {
            container.addView(videoView);
        }
    }

    /**
     * 将视图从父容器中移除。
     */
    public void detachFromParent() {
        if (videoView != null) {
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if (parent != null) {
                parent.removeView(videoView);
            }
        }
    }

    public float getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public boolean isShowControls() {
        return showControls;
    }

    /**
     * 当前是否播放中。
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * 暂停播放。
     */
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Stops without rendering (stopPlay(false)) and releases the view, but leaves the view in its
     * container; only detachFromParent removes it.
     */
    public void release() {
        if (player != null) {
            player.stopPlay(false);
        }
        if (videoView != null) {
            videoView.release();
        }

        player = null;
        videoView = null;
    }

    /**
     * 恢复播放。
     */
    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    /**
     * 跳转到指定位置
     */
    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    /**
     * 设置是否自动播放。
     */
    public void setAutoPlay(boolean isAuto) {
        if (player != null) {
            player.setAutoPlay(isAuto);
        }
    }

    /**
     * 设置视频渲染滤镜。
     */
    public void setEffect(Renderable renderable) {

        if (videoView != null) {
            videoView.setEffect(renderable);

        }
    }

    /**
     * Auto replay maps to the facade's loop flag.
     */
    public void setAutoReplay(boolean isAuto) {
        if (player != null) {
            player.setLoop(isAuto);
        }
    }

    public void setMute(boolean isMute) {
        if (player != null) {
            player.setMute(isMute);
        }
    }

    public void setPlayerListener(PlayerCallback listener) {
        if (player != null) {
            player.setPlayerListener(listener);
        }
    }

    public void setVolume(float volume) {
        if (player != null) {
            // The float is scaled by 100 and the cast drops the fraction, e.g. 0.5 becomes 50 and
            // 0.999 becomes 99.
            player.setVolume((int) (volume * 100));
        }
    }

    public void startPlay(String videoPath, int type) {
        if (player != null) {
            player.startPlay(videoPath, type);
        }
    }

    public void stopPlay(boolean isRender) {
        if (player != null) {
            player.stopPlay(isRender);
        }
    }

}
