/*
 * Dagger member injector for ActionBoxActivity. injectMembers pulls a value from each provider on
 * every call and writes it straight into the activity's package-private fields through the static
 * helpers, which is why it sits in the same package.
 */
package com.dalveren.app.ui.actionbox;

import javax.inject.Provider;

import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

public final class ActionBoxActivityInjector implements MembersInjector<ActionBoxActivity> {
  private final Provider<ActionRequiredCounter> actionRequiredCounterProvider;
  private final Provider<Navigator> tabSwitcherProvider;

  public ActionBoxActivityInjector(Provider<ActionRequiredCounter> actionRequiredCounterProvider, Provider<Navigator> tabSwitcherProvider) {
    this.actionRequiredCounterProvider = actionRequiredCounterProvider;
    this.tabSwitcherProvider = tabSwitcherProvider;
  }

  public static MembersInjector<ActionBoxActivity> create(Provider<ActionRequiredCounter> actionRequiredCounterProvider, Provider<Navigator> tabSwitcherProvider) {
    return new ActionBoxActivityInjector(actionRequiredCounterProvider, tabSwitcherProvider);
  }

  @Override
  public void injectMembers(ActionBoxActivity instance) {
    // Each provider's get() runs once per injectMembers call, the counter first, then the
    // navigator.
    injectActionRequiredCounter(instance, actionRequiredCounterProvider.get());
    injectTabSwitcher(instance, tabSwitcherProvider.get());
  }

  /**
   * Static so either field can be set on its own without an injector instance.
   */
  public static void injectActionRequiredCounter(ActionBoxActivity activity,
      ActionRequiredCounter actionRequiredCounter) {
    activity.actionRequiredCounter = actionRequiredCounter;
  }

  public static void injectTabSwitcher(ActionBoxActivity activity, Navigator tabSwitcher) {
    activity.tabSwitcher = tabSwitcher;
  }
}
