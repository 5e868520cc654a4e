/*
 * Helper built with a login store; attach forwards the given frame layout to its private render
 * step.
 */
package com.dalveren.app.ui.tracklog;

import android.widget.FrameLayout;

import com.dalveren.app.data.store.LoginStore;

public class TrackLogHelper {
  public TrackLogHelper(LoginStore loginStore) {

  }
  public void attach(FrameLayout logsLayout) {
    render(logsLayout);
  }
  private void render(FrameLayout logsLayout){
  }
}
