package com.dalveren.app.web.bridge.modules;

import android.app.Activity;
import android.content.Context;

public final class SaveMediaToDeviceAlbumModule_ extends SaveMediaToDeviceAlbumModule {
  private Context context_;

  private SaveMediaToDeviceAlbumModule_(Context context) {
    context_ = context;
    init_();
  }

  public static SaveMediaToDeviceAlbumModule_ getInstance_(Context context) {
    return new SaveMediaToDeviceAlbumModule_(context);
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
