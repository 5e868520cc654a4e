/*
 * Member injector that sets the event bus field on a page row, reading it from its provider on
 * each injectMembers call.
 */
package com.dalveren.app.ui.product.add;

import javax.inject.Provider;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;

public final class PageItemViewInjector implements MembersInjector<PageItemView> {
  private final Provider<EventBusHelper> eventBusProvider;

  public PageItemViewInjector(Provider<EventBusHelper> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<PageItemView> create(Provider<EventBusHelper> eventBusProvider) {
    return new PageItemViewInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(PageItemView instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

    /**
     * Writes the package-private field directly and can be called without an injector instance.
     */
    public static void injectEventBus(PageItemView instance,EventBusHelper eventBus){
        instance.eventBus=eventBus;
    }
}
