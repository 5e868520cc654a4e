package com.dalveren.app.web.bridge.modules;

import android.app.Activity;
import android.content.Context;

public final class FacebookConnectStatusModule_ extends FacebookConnectStatusModule {
  private Context context_;

  private FacebookConnectStatusModule_(Context context) {
    context_ = context;
    init_();
  }

  public static FacebookConnectStatusModule_ getInstance_(Context context) {
    return new FacebookConnectStatusModule_(context);
  }

  private void init_() {
    if (context_ instanceof Activity) {
      mActivity = (Activity) context_;
    }
    injectComponent();
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
