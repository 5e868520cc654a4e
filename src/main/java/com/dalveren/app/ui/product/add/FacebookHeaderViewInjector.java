/*
 * Member injector that sets the event bus field on a page-list header, reading the value from its
 * provider on each injectMembers call.
 */
package com.dalveren.app.ui.product.add;

import javax.inject.Provider;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;

public final class FacebookHeaderViewInjector implements MembersInjector<FacebookHeaderBase> {
  private final Provider<EventBusHelper> eventBusProvider;

  public FacebookHeaderViewInjector(Provider<EventBusHelper> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<FacebookHeaderBase> create(Provider<EventBusHelper> eventBusProvider) {
    return new FacebookHeaderViewInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(FacebookHeaderBase instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

    /**
     * Static, so the field can be set on an instance without building an injector.
     */
    public static void injectEventBus(FacebookHeaderBase instance, EventBusHelper eventBus){
        instance.eventBus=eventBus;
    }
}
