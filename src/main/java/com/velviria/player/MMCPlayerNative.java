package com.velviria.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.dalveren.sz.ffmpeg.LibraryLoader;
import com.dalveren.sz.mediaplayer.contracts.SnapshotListener;

import java.util.HashMap;

/**
 * The native MMC player (libmmcplayer). Without the library createNativePlayer gives null and
 * MMCMediaPlayer does nothing. The native side reports through onNativeEvent and
 * onNativeNetStatus; they reach the listeners here, the default listener by plain calls.
 */
final class MMCPlayerNative {

    private static final LibraryLoader LOADER = new LibraryLoader("mmcplayer");

    private long mNativeHandle;
    private volatile MMCMediaPlayer.PlayEventListener mListener;
    private volatile MMCDefaultPlayEventListener mDefaultListener;

    private MMCPlayerNative(MMCMediaPlayer.PlayEventListener listener) {
        mListener = listener;
    }

    static MMCPlayerNative createNativePlayer(MMCMediaPlayer.PlayEventListener listener) {
        if (!LOADER.isAvailable()) {
            return null;
        }
        MMCPlayerNative player = new MMCPlayerNative(listener);
        player.mNativeHandle = nativeCreate(player);
        return player.mNativeHandle == 0 ? null : player;
    }

    void setPlayListener(MMCMediaPlayer.PlayEventListener listener) {
        mListener = listener;
    }

    void unregisterPlayListener() {
        mListener = null;
    }

    void setDefaultPlayEventListener(MMCDefaultPlayEventListener listener) {
        mDefaultListener = listener;
    }

    void unregisterDefaultPlayEventListener() {
        mDefaultListener = null;
    }

    void setRenderTargetView(Surface surface) {
        nativeSetSurface(mNativeHandle, surface);
    }

    void setRenderMode(int mode) {
        nativeSetRenderMode(mNativeHandle, mode);
    }

    void setRenderRotation(int rotation) {
        nativeSetRenderRotation(mNativeHandle, rotation);
    }

    boolean enableVideoHardware(boolean enable) {
        return nativeEnableHardware(mNativeHandle, true, enable);
    }

    boolean enableAudioHardware(boolean enable) {
        return nativeEnableHardware(mNativeHandle, false, enable);
    }

    void setDataSource(String path, boolean isAC3Format) {
        nativeSetDataSource(mNativeHandle, path, isAC3Format);
    }

    void onSurfaceSizeChanged(int width, int height) {
        nativeSurfaceSizeChanged(mNativeHandle, width, height);
    }

    void prepare() {
        nativeCommand(mNativeHandle, 0);
        MMCDefaultPlayEventListener listener = mDefaultListener;
        if (listener != null) {
            listener.onPlayPrepare();
        }
    }

    void play() {
        nativeCommand(mNativeHandle, 1);
    }

    void pause() {
        nativeCommand(mNativeHandle, 2);
    }

    void resume() {
        nativeCommand(mNativeHandle, 3);
    }

    void stop() {
        nativeCommand(mNativeHandle, 4);
    }

    void seek(int seekTime, boolean isAccurateSeek) {
        nativeSeek(mNativeHandle, seekTime, isAccurateSeek);
    }

    long getCurrentPosition() {
        return nativeGetCurrentPosition(mNativeHandle);
    }

    boolean isPlay() {
        return nativeIsPlaying(mNativeHandle);
    }

    void setVolume(int volume) {
        nativeSetVolume(mNativeHandle, volume);
    }

    void setMute(boolean mute) {
        nativeSetMute(mNativeHandle, mute);
    }

    void onDrawFrame(int texture, int[] params, float[] values, boolean updateTexture) {
        nativeDrawFrame(mNativeHandle, texture, params, values, updateTexture);
    }

    /**
     * The current frame, given to the listener on the main thread (null when there is none).
     */
    void snapShot(final SnapshotListener listener) {
        final Bitmap bitmap = nativeSnapshot(mNativeHandle);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSnapshot(bitmap));
        }
    }

    void release() {
        nativeRelease(mNativeHandle);
        mNativeHandle = 0;
        mListener = null;
        mDefaultListener = null;
    }

    // called from native
    private void onNativeEvent(int state, int event, HashMap<String, Object> params) {
        MMCMediaPlayer.PLAY_STATE playState = MMCMediaPlayer.PLAY_STATE.values()[state];
        MMCBundle bundle = new MMCBundle(event, params);
        MMCMediaPlayer.PlayEventListener listener = mListener;
        if (listener != null) {
            listener.onPlayEvent(playState, bundle);
        }
        MMCDefaultPlayEventListener defaultListener = mDefaultListener;
        if (defaultListener == null) {
            return;
        }
        switch (playState) {
            case onPlayBegin:
                defaultListener.onPlayBegin();
                break;
            case onGetMediaInfo:
                defaultListener.onLoadSuccess();
                break;
            case onPlayProgress:
                defaultListener.onPlayProgress();
                break;
            case onCacheProgress:
                defaultListener.onUploadProgress(bundle);
                break;
            case onPlayEnd:
                defaultListener.onPlayEnd();
                break;
            case onReconnect:
            case onSwitchFailed:
                defaultListener.onNetworkError();
                break;
            case onDisconnect:
                defaultListener.onDisconnect();
                break;
            case onVideoDecodeFail:
            case onAudioDecodeFail:
                defaultListener.onDecodeFailed();
                break;
            case onPlayFailed:
                defaultListener.onPlayError();
                break;
            default:
                break;
        }
    }

    // called from native
    private void onNativeNetStatus(HashMap<String, String> status) {
        MMCMediaPlayer.PlayEventListener listener = mListener;
        if (listener != null) {
            listener.onNetStatus(status);
        }
        MMCDefaultPlayEventListener defaultListener = mDefaultListener;
        if (defaultListener != null) {
            defaultListener.onUploadNetStatus(status);
        }
    }

    private static native long nativeCreate(MMCPlayerNative player);

    private static native void nativeSetSurface(long handle, Surface surface);

    private static native void nativeSetRenderMode(long handle, int mode);

    private static native void nativeSetRenderRotation(long handle, int rotation);

    private static native boolean nativeEnableHardware(long handle, boolean video, boolean enable);

    private static native void nativeSetDataSource(long handle, String path, boolean isAC3Format);

    private static native void nativeSurfaceSizeChanged(long handle, int width, int height);

    private static native void nativeCommand(long handle, int command);

    private static native void nativeSeek(long handle, int timeMs, boolean accurate);

    private static native long nativeGetCurrentPosition(long handle);

    private static native boolean nativeIsPlaying(long handle);

    private static native void nativeSetVolume(long handle, int volume);

    private static native void nativeSetMute(long handle, boolean mute);

    private static native void nativeDrawFrame(long handle, int texture, int[] params, float[] values, boolean updateTexture);

    private static native Bitmap nativeSnapshot(long handle);

    private static native void nativeRelease(long handle);
}
