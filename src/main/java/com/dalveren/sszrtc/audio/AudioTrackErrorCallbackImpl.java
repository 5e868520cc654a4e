/*
 * Forwards WebRTC audio-track failures for one remote user to a RemoteEventListener: init, start
 * and runtime errors are each logged with their message and reported as onRemoteAudioError(userId,
 * 6000, null).
 */
package com.dalveren.sszrtc.audio;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sszrtc.interfaces.RemoteEventListener;
import com.dalveren.sszrtc.utils.LogUtils2;

import org.webrtc.voiceengine.WebRtcAudioTrack;

public final class AudioTrackErrorCallbackImpl implements WebRtcAudioTrack.ErrorCallback {
    private static final String TAG = "AudioTrackErrorCallbackImpl";

    private final String userId;
    private final RemoteEventListener listener;

    /**
     * userId may be null and is passed on unchanged with every report; the listener is stored
     * without a null check and first used when an error arrives.
     */
    public AudioTrackErrorCallbackImpl(@Nullable String userId, @NonNull RemoteEventListener listener) {
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void onWebRtcAudioTrackError(String errorMessage) {
        LogUtils2.error(TAG, "onWebRtcAudioTrackError, message: " + errorMessage);
        this.listener.onRemoteAudioError(this.userId, 6000, null);
    }

    @Override
    public void onWebRtcAudioTrackInitError(String errorMessage) {
        LogUtils2.error(TAG, "onWebRtcAudioTrackInitError, message: " + errorMessage);
        this.listener.onRemoteAudioError(this.userId, 6000, null);
    }

    @Override
    public void onWebRtcAudioTrackStartError(WebRtcAudioTrack.AudioTrackStartErrorCode errorCode, String errorMessage) {
        LogUtils2.error(TAG, "onWebRtcAudioTrackStartError, code: " + errorCode.name() + ", message: " + errorMessage);
        this.listener.onRemoteAudioError(this.userId, 6000, null);
    }
}
