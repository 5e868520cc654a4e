/*
 * Holds the snapshot listener and camera capturer given at construction as final public fields; no
 * other state is kept.
 */
package com.dalveren.sz.mediacamera.graphics;

import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturer;
import com.dalveren.sz.mediaplayer.contracts.SnapshotListener;

public class RenderConfig {
  public final SnapshotListener renderer;
  public final CameraCapturer camera;

  // the float argument is accepted but not kept
  public RenderConfig(SnapshotListener renderer, float recorderHeropath, CameraCapturer camera) {
    this.renderer = renderer;
    this.camera = camera;
  }
}
