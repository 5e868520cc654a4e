package com.dalveren.app.react.util.image;

import com.dalveren.app.ui.common.LoadingOverlay;

public final class MediaControllerProxyActivityInjector implements dagger.b<ImageMediaHost> {
  public static void injectDependency(ImageMediaHost instance, LoadingOverlay loadingOverlay) {
    // Assigns the field directly, so that field must stay visible within this package.
    instance.loadingOverlay = loadingOverlay;
  }
}
