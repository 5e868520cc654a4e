package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.util.EventBusHelper;

import dagger.b;

/**
 * Static setters for GotoCartView's event bus and region config.
 */
public final class GotoCartViewMembersInjector implements b<GotoCartView> {
  public static void injectEventBus(GotoCartView instance, EventBusHelper eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectRegionConfig(GotoCartView instance, RegionConfig regionConfig) {
    instance.regionConfig = regionConfig;
  }
}
