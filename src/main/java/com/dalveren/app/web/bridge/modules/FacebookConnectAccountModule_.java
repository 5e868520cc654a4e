package com.dalveren.app.web.bridge.modules;

import android.app.Activity;
import android.content.Context;

public final class FacebookConnectAccountModule_ extends FacebookConnectAccountModule {
  private Context context_;

  private FacebookConnectAccountModule_(Context context) {
    context_ = context;
    init_();
  }

  public static FacebookConnectAccountModule_ getInstance_(Context context) {
    return new FacebookConnectAccountModule_(context);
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
