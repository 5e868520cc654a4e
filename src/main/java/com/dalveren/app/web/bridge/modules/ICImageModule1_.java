package com.dalveren.app.web.bridge.modules;

import android.app.Activity;
import android.content.Context;

public final class ICImageModule1_ extends ICImageModule1 {
  private Context context_;

  private ICImageModule1_(Context context) {
    context_ = context;
    init_();
  }

  public static ICImageModule1_ getInstance_(Context context) {
    return new ICImageModule1_(context);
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
