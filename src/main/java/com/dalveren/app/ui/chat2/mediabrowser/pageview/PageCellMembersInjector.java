/*
 * Injects an EventBusHelper into a MediaMoreItemView. injectMembers draws a helper from the
 * provider on each call, and the static setter lets other wiring code assign a bus directly.
 */
package com.dalveren.app.ui.chat2.mediabrowser.pageview;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.util.EventBusHelper;

public final class PageCellMembersInjector implements MembersInjector<MediaMoreItemView> {
  private final Provider<EventBusHelper> dataHelperProvider;

  public PageCellMembersInjector(Provider<EventBusHelper> dataHelperProvider) {
    this.dataHelperProvider = dataHelperProvider;
  }

  public static MembersInjector<MediaMoreItemView> create(Provider<EventBusHelper> dataHelperProvider) {
    return new PageCellMembersInjector(dataHelperProvider);
  }

  @Override
  public void injectMembers(MediaMoreItemView instance) {
    // The provider is queried on each injection, so whether views share one bus depends on how
    // that provider is bound.
    injectDataHelper(instance, dataHelperProvider.get());
  }


  public static void injectDataHelper(MediaMoreItemView instance, EventBusHelper bus) {
    instance.uiEventBus = bus;
  }
}
