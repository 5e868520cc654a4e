package com.dalveren.app.ui.base;

import com.dalveren.app.util.NetworkEventBus;

import dagger.MembersInjector;

/**
 * Sets only eventBus on an EventBusActivity; nothing else is injected here.
 */
public final class ViewMembersInjector implements MembersInjector<EventBusActivity> {
  public static void injectAppUtil(EventBusActivity instance, NetworkEventBus appUtil) {
    instance.eventBus = appUtil;
  }
}
