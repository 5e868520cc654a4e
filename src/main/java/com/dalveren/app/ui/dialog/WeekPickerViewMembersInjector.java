/*
 * Copies a PresenterScope and an EventBusHelper from Dagger providers into a WeekPickerView's
 * package-visible fields. injectMembers fills userSession and then dataProvider. WeekPickerView
 * reaches this work through the WeekPickerInjector in its constructor, before setupWeeks passes
 * dataProvider to the adapter.
 */
package com.dalveren.app.ui.dialog;

import javax.inject.Provider;

import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

public final class WeekPickerViewMembersInjector implements MembersInjector<WeekPickerView> {
  private final Provider<PresenterScope> userSessionProvider;
  private final Provider<EventBusHelper> dataProviderProvider;

  public WeekPickerViewMembersInjector(Provider<PresenterScope> userSessionProvider, Provider<EventBusHelper> dataProviderProvider) {
    this.userSessionProvider = userSessionProvider;
    this.dataProviderProvider = dataProviderProvider;
  }

  public static MembersInjector<WeekPickerView> create(Provider<PresenterScope> userSessionProvider, Provider<EventBusHelper> dataProviderProvider) {
    return new WeekPickerViewMembersInjector(userSessionProvider, dataProviderProvider);
  }

  @Override
  public void injectMembers(WeekPickerView instance) {
    // Each call asks both providers for a value. Sharing between views depends on how each binding
    // is scoped.
    injectUserSession(instance, userSessionProvider.get());
    injectDataProvider(instance, dataProviderProvider.get());
  }



    public static void injectUserSession(WeekPickerView instance, PresenterScope userSession) {
        instance.userSession = userSession;
    }

    /**
     * Static so that one field can be injected into an existing view without building this class.
     */
    public static void injectDataProvider(WeekPickerView instance, EventBusHelper dataProvider) {
        instance.dataProvider = dataProvider;
    }
}
