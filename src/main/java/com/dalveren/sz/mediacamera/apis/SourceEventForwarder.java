/*
 * Passes source lifecycle frames to an EncoderController that it holds only by weak reference:
 * onSourceStarted hands the frame to encodeVideo, and onSourceStopped hands it to encodeAudio.
 * Once the controller has been collected, both callbacks drop the frame, so this forwarder never
 * keeps the controller alive.
 */
package com.dalveren.sz.mediacamera.apis;

import com.dalveren.sz.mediacamera.contracts.RawFrame;
import com.dalveren.sz.mediacamera.contracts.source.MediaSource;
import com.dalveren.sz.mediacamera.encoder.EncoderController;

import java.lang.ref.WeakReference;

/**
 * 简单转发器：把来自 MediaSource 的回调转发给弱引用持有的 EncoderController
 */
public class SourceEventForwarder implements MediaSource.SourceLifecycleListener {
    private WeakReference<EncoderController> encoderRef;

    public SourceEventForwarder(EncoderController controller) {
        encoderRef = new WeakReference<>(controller);
    }

    @Override
    public void onSourceStarted(RawFrame frame) {
        if (null != encoderRef) {
            EncoderController controller = encoderRef.get();
            if (null != controller) {
                controller.encodeVideo(frame);
            }
        }
    }

    @Override
    public void onSourceStopped(RawFrame frame) {
        if (null != encoderRef) {
            EncoderController controller = encoderRef.get();
            if (null != controller) {
                controller.encodeAudio(frame);
            }
        }
    }
}
