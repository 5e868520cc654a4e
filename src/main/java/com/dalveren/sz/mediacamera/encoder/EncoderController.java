/*
 * Owns one AudioEncoder and one HybridVideoEncoder, both feeding the same ChannelDispatcher and
 * EncoderCallback, and is created only through EncoderBuilder. start brings up audio, then video,
 * and sets started only if both succeed; encodeAudio and encodeVideo ignore frames until then.
 * updateConfig swaps in new configs and marks a change as pending. The encoder then restarts on
 * whichever thread next encodes a frame, before that frame. A frame that fails to encode triggers
 * a restart with true and an onEncodeFrameFail report, and that frame is not retried.
 */
package com.dalveren.sz.mediacamera.encoder;

import com.dalveren.sz.mediacamera.config.AudioConfig;
import com.dalveren.sz.mediacamera.config.VideoConfig2;
import com.dalveren.sz.mediacamera.contracts.RawFrame;
import com.dalveren.sz.mediacamera.contracts.encoder.EncoderCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

public class EncoderController {

    private AudioEncoder audioEncoder;
    private HybridVideoEncoder videoEncoder;
    private EncoderCallback listener;
    private boolean started = false;
    /**
     * Volatile so that a flag set by updateConfig on another thread is seen by the thread that
     * encodes frames.
     */
    private volatile boolean audioConfigPending = false;
    private volatile boolean videoConfigPending = false;

    private EncoderController() {
    }

    /**
     * Both encoders share the dispatcher and the listener; build stores the listener on the
     * controller before this runs.
     */
    public void init(VideoConfig2 videoConfig, AudioConfig audioConfig, ChannelDispatcher callback, EncoderCallback listener) {
        audioEncoder = new AudioEncoder(audioConfig, callback, listener);
        videoEncoder = new HybridVideoEncoder(videoConfig, callback, listener);
    }

    // store type 0 is audio
    public void encodeAudio(RawFrame rawBuffer) {
        if (started && audioEncoder != null) {
            // A pending config is applied before this frame by restarting with false, which keeps
            // the current audio backend. The result is reported with store type 0, and the flag is
            // cleared either way.
            if (this.audioConfigPending) {
                boolean success = audioEncoder.restart(false);
                if (success) {
                    if (listener != null) {
                        listener.onChangeConfigSuccess(0);
                    }
                } else {
                    if (listener != null) {
                        listener.onChangeConfigError(0);
                    }
                }
                audioConfigPending = false;
            }
            // The restart with true forces AudioEncoder onto the soft path; the failed frame is
            // dropped.
            boolean encodeSuccess = audioEncoder.encodeFrame(rawBuffer);
            if (!encodeSuccess) {
                audioEncoder.restart(true);
                if (listener != null) {
                    listener.onEncodeFrameFail(0);
                }
            }
        }
    }

    // store type 1 is video
    public void encodeVideo(RawFrame rawBuffer) {
        if (started && videoEncoder != null) {
            // Same deferred switch as for audio, reported with store type 1.
            if (this.videoConfigPending) {
                boolean success = videoEncoder.restartEncoder(false);
                if (success) {
                    if (listener != null) {
                        listener.onChangeConfigSuccess(1);
                    }
                } else {
                    if (listener != null) {
                        listener.onChangeConfigError(1);
                    }
                }
                videoConfigPending = false;
            }
            boolean encodeSuccess = videoEncoder.encodeFrame(rawBuffer);
            if (!encodeSuccess) {
                // Restarts the video encoder with true and drops the failed frame.
                videoEncoder.restartEncoder(true);
                if (listener != null) {
                    listener.onEncodeFrameFail(1);
                }
            }
        }
    }

    public boolean start() {
        // A call after a successful start returns true without touching the encoders.
        if (!started) {
            audioEncoder.flush();
            boolean audioSuccess = audioEncoder.start();
            MediaLog.d("MORGAN", "audio start:" + audioSuccess);
            // If audio fails, video is not started and started stays false, so a later start tries
            // both again.
            if (!audioSuccess) {
                return audioSuccess;
            }
            videoEncoder.onRelease();
            boolean videoSuccess = videoEncoder.startEncoder();
            MediaLog.d("MORGAN", "video start:" + videoSuccess);
            if (!videoSuccess) {
                return videoSuccess;
            }
            started = true;
        }
        return started;
    }

    /**
     * Frames passed in after this are ignored until start succeeds again.
     */
    public void stop() {
        if (audioEncoder != null) {
            audioEncoder.stop();
        }
        if (videoEncoder != null) {
            videoEncoder.stopEncoder();
        }
        started = false;
    }

    /**
     * New configs always replace the old ones. A restart is marked as pending only while started;
     * otherwise the next start uses the new configs.
     */
    public void updateConfig(AudioConfig audio, VideoConfig2 video) {
        if (audioEncoder != null) {
            audioEncoder.updateConfig(audio);
            if (started) {
                audioConfigPending = true;
            }
        }
        if (videoEncoder != null) {
            videoEncoder.setConfig(video);
            if (started) {
                videoConfigPending = true;
            }
        }
    }

    /**
     * build creates the encoders at once with whatever values are set then, null for any setter
     * not called.
     */
    public static class EncoderBuilder {
        private VideoConfig2 videoConfig;
        private AudioConfig audioConfig;
        private ChannelDispatcher callback;
        private EncoderCallback listener;

        public EncoderController build() {
            EncoderController controller = new EncoderController();
            controller.listener = this.listener;
            controller.init(this.videoConfig, this.audioConfig, this.callback, this.listener);
            return controller;
        }

        public EncoderBuilder setVideoConfig(VideoConfig2 config) {
            this.videoConfig = config;
            return this;
        }

        public EncoderBuilder setAudioConfig(AudioConfig config) {
            this.audioConfig = config;
            return this;
        }

        public EncoderBuilder setCallback(ChannelDispatcher callback) {
            this.callback = callback;
            return this;
        }

        public EncoderBuilder setListener(EncoderCallback listener) {
            this.listener = listener;
            return this;
        }

    }

}
