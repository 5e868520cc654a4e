/*
 * Forwards source frames to an AudioEncodePipeline held weakly, so this listener alone does not
 * keep the pipeline reachable.
 */
package com.dalveren.sz.mediacamera.recorder;

import com.dalveren.sz.mediacamera.contracts.RawFrame;
import com.dalveren.sz.mediacamera.contracts.source.MediaSource;

import java.lang.ref.WeakReference;

class WeakSourceListener implements MediaSource.SourceLifecycleListener {

  private WeakReference<AudioEncodePipeline> pipelineRef;

  public WeakSourceListener(AudioEncodePipeline pipeline) {
    pipelineRef = new WeakReference<>(pipeline);
  }

  @Override
  public void onSourceStopped(RawFrame frame) {
    // Frames delivered through onSourceStopped go to handleFrame; once the pipeline has been
    // collected, they are dropped.
    if (pipelineRef != null) {
      AudioEncodePipeline pipeline = pipelineRef.get();
      if (pipeline != null) {
        pipeline.handleFrame(frame);
      }
    }
  }

  @Override
  public void onSourceStarted(RawFrame frame) {

  }
}
