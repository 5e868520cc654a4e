package com.dalveren.app.web.bridge.modules;

import android.app.Activity;
import android.content.Context;

public final class ICCameraModule3_ extends ICCameraModule3 {
  private Context context_;

  private ICCameraModule3_(Context context) {
    context_ = context;
    init_();
  }

  public static ICCameraModule3_ getInstance_(Context context) {
    return new ICCameraModule3_(context);
  }

  private void init_() {
    if (context_ instanceof Activity) {
      mActivity = (Activity) context_;
    }
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
