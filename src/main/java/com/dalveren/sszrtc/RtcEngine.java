/*
 * Defines the abstract engine API: preview, joining and leaving a room, messaging, encoder and
 * audio-route settings, listeners, views, muting and external audio input, all left to subclasses.
 * createEngine is the factory and always returns a new RtcEngineImpl. Two static values are shared
 * by every engine in the process: an audioMuted flag that is only stored and read here, and a log
 * listener that falls back to a LogcatHandler whenever none has been given. muteLocalAudio and
 * muteLocalVideo are final wrappers around the abstract stream methods.
 */
package com.dalveren.sszrtc;

import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.dalveren.sszrtc.audio.AudioEncoderConfiguration;
import com.dalveren.sszrtc.interfaces.LocalEventListener;
import com.dalveren.sszrtc.interfaces.LogListener;
import com.dalveren.sszrtc.interfaces.PublishStateListener;
import com.dalveren.sszrtc.interfaces.RemoteEventListener;
import com.dalveren.sszrtc.interfaces.ResultCallback;
import com.dalveren.sszrtc.protoo.ProtooConfig;
import com.dalveren.sszrtc.utils.interfaces.LogcatHandler;
import com.dalveren.sszrtc.video.VideoEncoderConfiguration;
import com.dalveren.sszrtc.view.RtcView;

import org.json.JSONObject;

public abstract class RtcEngine {
    /**
     * Static, so one value is shared by all engines; only setAudioMuted changes it and only
     * isAudioMuted reads it.
     */
    private static boolean audioMuted;
    private static LogListener eventHandler;

    protected RtcEngine() {}

    /**
     * Passing null installs a new LogcatHandler rather than clearing the handler, so
     * getEventHandler never returns null afterwards.
     */
    public static void setEventHandler(@Nullable final LogListener handler) {
        eventHandler = handler != null ? handler : new LogcatHandler();
    }

    public static void setAudioMuted(final boolean muted){
        audioMuted = muted;
    }

    /**
     * Each call builds a separate engine, while the static state above stays shared between them.
     */
    public static RtcEngine createEngine(Context context){
        return new RtcEngineImpl(context);
    }

    /**
     * Creates a LogcatHandler lazily when no handler has been set, so callers may log before
     * setEventHandler is ever called.
     */
    public static LogListener getEventHandler() {
        if (eventHandler == null) {
            eventHandler = new LogcatHandler();
        }
        return eventHandler;
    }

    public static boolean isAudioMuted() {
        return audioMuted;
    }

    /**
     * Final, so every subclass routes it the same way: it delegates with the initiative flag set
     * to true, and muteLocalVideo below does the same for video.
     */
    public final void muteLocalAudio(boolean enable){
        muteLocalAudioStream(enable,true);
    }

    public final void muteLocalVideo(boolean enable){
        muteLocalVideoStream(enable,true);
    }

    public abstract void enableAudioDevice();
    public abstract void disableAudioDevice();

    public abstract boolean startPreview();
    public abstract boolean isLocalAudioMuted();
    public abstract boolean isLocalVideoMuted();
    public abstract boolean stopPreview();
    public abstract void joinRoom(@NonNull JoinParams params);
    public abstract void leaveRoom();
    public abstract void release();

    public abstract String getVersion();
    public abstract void getRoomInfo(@NonNull String roomId, @Nullable ResultCallback<String> callback);
    public abstract void getRoomStatus(@Nullable String roomId, @Nullable ResultCallback<String> callback);
    public abstract void sendMessage(@Nullable String message, boolean self, @Nullable ResultCallback<String> callback);
    public abstract void sendCommand(@Nullable JSONObject command, @Nullable ResultCallback<String> callback);
    public abstract void setEncryptionKey(int keyLen, byte[] encryKey, byte[] encryKeyIv);

    public abstract void setAudioEncoderConfiguration(@NonNull AudioEncoderConfiguration configuration);
    public abstract void setAudioVolume(float volume);
    public abstract void setLogPath(@Nullable String path);
    public abstract void setSpeakerphoneEnabled(boolean enable);
    public abstract void setVideoEncoderConfiguration(@NonNull VideoEncoderConfiguration configuration);
    public abstract void setProtooConfig(@NonNull ProtooConfig config);

    public abstract void setRtcEventListener(@Nullable PublishStateListener listener);
    public abstract void setLocalAudioListener(@Nullable LocalEventListener listener);
    public abstract void setRemoteAudioListener(@Nullable RemoteEventListener listener);
    public abstract void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner);
    public abstract void setLocalView(@NonNull RtcView view);
    public abstract void setRemoteView(@Nullable RtcView view);
    public abstract void setLocalVideoEnabled(boolean enable);
    public abstract void setupWindowCapture(@NonNull Window window, boolean isWindowCapture);

    public abstract void muteLocalAudioStream(boolean enable,boolean initiative);
    public abstract void muteLocalVideoStream(boolean enable,boolean initiative);
    public abstract void pushExternalAudioFrame(byte[] data, int offset, int size, int sampleRate, long timestamp);
}
