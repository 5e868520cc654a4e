/*
 * A Dagger members injector that sets the eventBus and regionConfig fields of a GotoCartView from
 * two providers. injectMembers fetches one value from each provider per call, and the static
 * setters can be used to assign given values directly.
 */
package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GotoCartViewMembersInjector implements MembersInjector<GotoCartView> {
  private final Provider<EventBusHelper> eventBusProvider;

  private final Provider<RegionConfig> regionConfigProvider;

  public GotoCartViewMembersInjector(Provider<EventBusHelper> eventBusProvider,
      Provider<RegionConfig> regionConfigProvider) {
    this.eventBusProvider = eventBusProvider;
    this.regionConfigProvider = regionConfigProvider;
  }

  public static MembersInjector<GotoCartView> create(Provider<EventBusHelper> eventBusProvider,
      Provider<RegionConfig> regionConfigProvider) {
    return new GotoCartViewMembersInjector(eventBusProvider, regionConfigProvider);
  }

  @Override
  public void injectMembers(GotoCartView instance) {
    // Each get() runs on every injection, so instances are shared only if the providers are scoped
    // that way.
    injectEventBus(instance, eventBusProvider.get());
    injectRegionConfig(instance, regionConfigProvider.get());
  }

  public static void injectEventBus(GotoCartView instance, EventBusHelper eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectRegionConfig(GotoCartView instance, RegionConfig regionConfig) {
    instance.regionConfig = regionConfig;
  }
}
