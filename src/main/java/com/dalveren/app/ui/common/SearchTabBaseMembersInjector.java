package com.dalveren.app.ui.common;

import com.dalveren.app.tracking.ActionTracker;

import dagger.b;

public final class SearchTabBaseMembersInjector
  implements b<SearchTabBase>
{
  /**
   * Assign injected dependencies straight into the tab's fields, without checks.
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
