/*
 * Forwards WebRTC audio-record failures to a LocalEventListener: init, start and runtime errors
 * are each logged with their message and then reported as onLocalAudioError(3402, null), so the
 * listener sees the same code for every stage.
 */
package com.dalveren.sszrtc.audio;

import androidx.annotation.NonNull;

import com.dalveren.sszrtc.interfaces.LocalEventListener;
import com.dalveren.sszrtc.utils.LogUtils2;

import org.webrtc.voiceengine.WebRtcAudioRecord;

public final class AudioRecordErrorCallbackImpl implements WebRtcAudioRecord.WebRtcAudioRecordErrorCallback {
    private static final String TAG = "AudioRecordErrorCallbackImpl";

    private final LocalEventListener listener;

    /**
     * The listener is stored without a null check and first used when an error arrives.
     */
    public AudioRecordErrorCallbackImpl(@NonNull LocalEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onWebRtcAudioRecordError(String errorMessage) {
        LogUtils2.error(TAG, "onWebRtcAudioRecordError, message: " + errorMessage);
        this.listener.onLocalAudioError(3402, null);
    }

    @Override
    public void onWebRtcAudioRecordInitError(String errorMessage) {
        LogUtils2.error(TAG, "onWebRtcAudioRecordInitError, message: " + errorMessage);
        this.listener.onLocalAudioError(3402, null);
    }

    @Override
    public void onWebRtcAudioRecordStartError(WebRtcAudioRecord.AudioRecordStartErrorCode errorCode, String errorMessage) {
        LogUtils2.error(TAG, "onWebRtcAudioRecordStartError, code: " + errorCode.name() + ", message: " + errorMessage);
        this.listener.onLocalAudioError(3402, null);
    }
}
