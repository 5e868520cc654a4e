/*
 * Wraps the SDK application base class and keeps the context it was built with, for callers that
 * obtain it through AppHolder.
 */
package com.dalveren.szconfigurationcenter;

import android.content.Context;

import com.dalveren.sdk.application.SdkApplication;

public class SzApplication extends SdkApplication {
  private final Context context;

  public SzApplication(Context context) {
    super(context);
    this.context = context;
  }

  public Context getContext() {
    return this.context;
  }
}
