/*
 * Wraps a native player object and forwards each playback, rendering and listener call to it.
 * Every method first checks that the native object exists and otherwise returns at once; in that
 * case getCurrentPosition returns -1 and the boolean methods return false. release stops playback,
 * releases the native player and drops the reference, so every later call on this instance returns
 * at once without reaching native code.
 */
package com.velviria.player;

import com.dalveren.sz.mediaplayer.contracts.SnapshotListener;

import android.view.Surface;

import java.util.HashMap;

public class MMCMediaPlayer {
    /**
     * Event kinds passed to PlayEventListener.onPlayEvent, together with an MMCBundle of details.
     */
    public enum PLAY_STATE {
        onPlayBegin,          // 开始播放
        onGetMediaInfo,       // 成功获取媒体信息
        onPlayProgress,
        onCacheProgress,
        onPlayEnd,           // 结束播放
        onReconnect,         // 重连
        onDisconnect,
        onMetaData,
        onPlayFailed,
        onSwitchFailed,
        onVideoDecodeFail,
        pnSei,
        onAudioDecodeFail;
    }

    private MMCPlayerNative mNativePlayer;

    public MMCMediaPlayer(PlayEventListener listener) {
        // If the factory yields null, every method below takes its early return from the start.
        mNativePlayer = MMCPlayerNative.createNativePlayer(listener);
    }

    /**
     * True once release has run, or when creation yielded null.
     */
    private boolean checkPlayerIsNull() {
        if (mNativePlayer == null) {
            return true;
        }
        return false;
    }

    public void setRenderSurface(Surface surface) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setRenderTargetView(surface);
    }

    public void setRenderMode(int mode) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setRenderMode(mode);
    }

    public void setRenderRotation(int rotation) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setRenderRotation(rotation);
    }

    public boolean enableVideoHardware(boolean isOpen) {
        if (checkPlayerIsNull()) {
            return false;
        }
        return mNativePlayer.enableVideoHardware(isOpen);
    }

    public boolean enableAudioHardware(boolean isOpen) {
        if (checkPlayerIsNull()) {
            return false;
        }
        return mNativePlayer.enableAudioHardware(isOpen);
    }

    public void setDataSource(String path, boolean isAC3Format) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setDataSource(path, isAC3Format);
    }

    public void onSurfaceSizeChanged(int width, int height) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.onSurfaceSizeChanged(width, height);
    }

    public void prepare() {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.prepare();
    }

    public void play() {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.play();
    }

    public void stop() {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.stop();
    }

    public void setPlayListener(PlayEventListener listener) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setPlayListener(listener);
    }

    public void unregisterPlayListener() {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.unregisterPlayListener();
    }

    public void setDefaultPlayEventListener(MMCDefaultPlayEventListener listener) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setDefaultPlayEventListener(listener);
    }

    public void unregisterDefaultPlayEventListener() {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.unregisterDefaultPlayEventListener();
    }

    public void pause() {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.pause();
    }

    public void resume() {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.resume();
    }

    public void seek(int seekTime, boolean isAccurateSeek) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.seek(seekTime, isAccurateSeek);
    }

    public long getCurrentPosition() {
        if (checkPlayerIsNull()) {
            // -1 means there is no native player to ask.
            return -1;
        }
        return mNativePlayer.getCurrentPosition();
    }

    public void snapshot(SnapshotListener listener) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.snapShot(listener);
    }

    public void release() {
        if (checkPlayerIsNull()) {
            return;
        }
        // Stops playback before the native object is released; stop runs its own null check, which
        // passes at this point.
        stop();
        mNativePlayer.release();
        // Clearing the field turns all later calls into early returns, so a second release does
        // nothing.
        mNativePlayer = null;
    }

    public void setVolume(int volume) {
        if (checkPlayerIsNull()) {
            return;
        }
        mNativePlayer.setVolume(volume);
    }

    public void onDrawFrame(int texture, int[] params, float[] values, boolean updateTexture) {

        if (checkPlayerIsNull()) {
            return;
        }

        mNativePlayer.onDrawFrame(texture, params, values, updateTexture);
    }

    public void setMute(boolean isMute) {
        if (checkPlayerIsNull()) {
            return;
        }

        mNativePlayer.setMute(isMute);
    }

    public boolean isPlaying() {
        if (checkPlayerIsNull()) {
            return false;
        }

        return mNativePlayer.isPlay();
    }

    /**
     * Callbacks from the player; the same interface type is accepted by the constructor and by
     * setPlayListener.
     */
    public interface PlayEventListener {
        public void onNetStatus(HashMap<String, String> status);
        public void onPlayEvent(PLAY_STATE state, MMCBundle param);
        public void onAudioProcess();
        public void onVideoProcess();
        public void onMonitorStatus();
    }
}
