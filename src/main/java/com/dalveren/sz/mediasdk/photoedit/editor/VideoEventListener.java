/*
 * Callbacks for video completion, playback progress and size changes, set on the preview's video
 * view.
 */
package com.dalveren.sz.mediasdk.photoedit.editor;

public interface VideoEventListener {

  void onCompleted();

  void onProgress(int current);

  void onVideoSizeChanged(int width, int height);
}
