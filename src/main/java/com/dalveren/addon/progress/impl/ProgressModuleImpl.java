/*
 * Gives the progress addon a factory that builds an activity-bound progress controller for each
 * context it is handed.
 */
package com.dalveren.addon.progress.impl;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addon.progress.ProgressAddon;
import com.dalveren.addon.progress.ProgressBridge;

public class ProgressModuleImpl extends ProgressAddon {

  public ProgressModuleImpl() {
    super(new ProgressBridge.Factory() {
      @Override
      public ProgressBridge create(Context context) {
        // The cast requires each context to be an Activity; any other context throws
        // ClassCastException.
        return new ActivityProgressController((Activity) context);
      }
    });
  }
}
