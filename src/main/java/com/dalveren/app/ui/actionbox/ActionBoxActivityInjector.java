package com.dalveren.app.ui.actionbox;

import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.util.Navigator;

import dagger.b;

/**
 * Writes the injected values straight into fields, so both fields must stay package-visible in
 * ActionBoxActivity.
 */
public final class ActionBoxActivityInjector implements b<ActionBoxActivity> {
  public static void injectActionRequiredCounter(ActionBoxActivity activity,
      ActionRequiredCounter actionRequiredCounter) {
    activity.actionRequiredCounter = actionRequiredCounter;
  }

  public static void injectTabSwitcher(ActionBoxActivity activity, Navigator tabSwitcher) {
    activity.tabSwitcher = tabSwitcher;
  }
}
