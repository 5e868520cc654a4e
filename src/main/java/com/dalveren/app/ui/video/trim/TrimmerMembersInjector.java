package com.dalveren.app.ui.video.trim;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;

import dagger.MembersInjector;

public final class TrimmerMembersInjector
    implements MembersInjector<BaseVideoTrimmerView>
{

  /**
   * Fields are assigned directly without checks, so a null argument is stored as is.
   */
  public static void injectActivity(BaseVideoTrimmerView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectDependency(BaseVideoTrimmerView instance, LoadingOverlay loadingOverlay) {
    instance.loadingOverlay = loadingOverlay;
  }

}
