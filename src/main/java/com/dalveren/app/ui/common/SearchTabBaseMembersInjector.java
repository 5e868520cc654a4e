/*
 * Dagger members injector for SearchTabBase that fills its tabListener field with a ShadowLayout
 * and its tracker field with an ActionTracker, each taken from its own provider.
 */
package com.dalveren.app.ui.common;

import javax.inject.Provider;

import com.dalveren.app.tracking.ActionTracker;

import dagger.MembersInjector;

public final class SearchTabBaseMembersInjector
  implements MembersInjector<SearchTabBase>
{
  private final Provider<ShadowLayout> tabListenerProvider;
  private final Provider<ActionTracker> trackerProvider;

  public SearchTabBaseMembersInjector(Provider<ShadowLayout> tabListenerProvider, Provider<ActionTracker> trackerProvider) {
    this.tabListenerProvider = tabListenerProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<SearchTabBase> create(Provider<ShadowLayout> tabListenerProvider, Provider<ActionTracker> trackerProvider) {
    return new SearchTabBaseMembersInjector(tabListenerProvider, trackerProvider);
  }

  /**
   * Each call pulls new values from both providers and assigns the listener before the tracker.
   */
  @Override
  public void injectMembers(SearchTabBase instance) {
    injectTabListener(instance, tabListenerProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * These static setters let a component assign one field without constructing the injector.
   */
  public static void injectTabListener(SearchTabBase tab, ShadowLayout shadowLayout)
  {
    tab.tabListener = shadowLayout;
  }
  
  public static void injectTracker(SearchTabBase tab, ActionTracker tracker)
  {
    tab.tracker = tracker;
  }
}
