package com.dalveren.sz.mediacamera.apis;

import com.dalveren.sz.mediacamera.contracts.RawFrame;
import com.dalveren.sz.mediacamera.contracts.source.MediaSource;
import com.dalveren.sz.mediacamera.encoder.EncoderController;

/**
 * Hands the capture sources' frames to the encoders: the camera's frame source reports its frames as
 * {@code onSourceStarted} (to the video encoder), the audio sources (microphone, music) their blocks as
 * {@code onSourceStopped} (to the audio encoder). The encoders drop frames while they are not started.
 */
class EncoderSourceBridge implements MediaSource.SourceLifecycleListener {
    private final EncoderController encoder;

    EncoderSourceBridge(EncoderController encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onSourceStarted(RawFrame frame) {
        encoder.encodeVideo(frame);
    }

    @Override
    public void onSourceStopped(RawFrame frame) {
        encoder.encodeAudio(frame);
    }
}
