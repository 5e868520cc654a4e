/*
 * Supplies a new MediaBrowserState on every get() call through one shared factory instance, so
 * callers never receive the same state object.
 */
package com.dalveren.app.ui.chat2.mediabrowser.data;

public final class MediaBrowserDataFactory implements dagger.internal.Factory<MediaBrowserState> {
  private static final MediaBrowserDataFactory instance = new MediaBrowserDataFactory();

  public static MediaBrowserDataFactory getInstance() {
    return instance;
  }

  @Override
  public MediaBrowserState get() {
    return new MediaBrowserState();
  }
}
