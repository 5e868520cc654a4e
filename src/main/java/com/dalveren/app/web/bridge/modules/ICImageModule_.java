package com.dalveren.app.web.bridge.modules;

import android.app.Activity;
import android.content.Context;

public final class ICImageModule_ extends ICImageModule {
  private Context context_;

  private ICImageModule_(Context context) {
    context_ = context;
    init_();
  }

  public static ICImageModule_ getInstance_(Context context) {
    return new ICImageModule_(context);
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
