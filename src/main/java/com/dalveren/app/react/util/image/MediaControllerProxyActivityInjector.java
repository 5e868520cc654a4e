/*
 * Dagger members injector that fills a ReactPhotoProxyActivity's loadingOverlay field from a
 * provider.
 */
package com.dalveren.app.react.util.image;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.dalveren.app.ui.common.LoadingOverlay;

public final class MediaControllerProxyActivityInjector implements MembersInjector<ReactPhotoProxyActivity> {
  private final Provider<LoadingOverlay> loadingOverlayProvider;

  public MediaControllerProxyActivityInjector(Provider<LoadingOverlay> loadingOverlayProvider) {
    this.loadingOverlayProvider = loadingOverlayProvider;
  }

  public static MembersInjector<ReactPhotoProxyActivity> create(Provider<LoadingOverlay> loadingOverlayProvider) {
    return new MediaControllerProxyActivityInjector(loadingOverlayProvider);
  }

  @Override
  public void injectMembers(ReactPhotoProxyActivity instance) {
    // Asks the provider on every call; whether that yields a fresh overlay depends on how the
    // provider is bound.
    injectDependency(instance, loadingOverlayProvider.get());
  }

  /**
   * Sets the field directly, for callers that already hold an overlay.
   */
  public static void injectDependency(ReactPhotoProxyActivity instance, LoadingOverlay loadingOverlay) {
    instance.loadingOverlay = loadingOverlay;
  }
}
