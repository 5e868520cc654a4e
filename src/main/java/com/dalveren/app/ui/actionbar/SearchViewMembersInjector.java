/*
 * Dagger members injector for ActionBarView2: it holds one Provider for each of five dependencies.
 * In injectMembers it asks each provider for a value and writes it into the matching field of the
 * view. Each static inject method sets one field directly, so a graph can also call them one at a
 * time. The extra names at the end forward to those setters, leaving a single assignment per
 * field.
 */
package com.dalveren.app.ui.actionbar;

import javax.inject.Provider;

import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

public final class SearchViewMembersInjector implements MembersInjector<ActionBarView2> {
  /**
   * The providers go unread until injectMembers, so each injection asks them afresh and may get a
   * new or a shared instance each time.
   */
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<ActionBarView2.ActionBarPresenter> searchHelperProvider;
  private final Provider<PresenterScope> presenterScopeProvider;
  private final Provider<EventBusHelper> eventBusHelperProvider;

  public SearchViewMembersInjector(Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<Navigator> navigatorProvider, Provider<ActionBarView2.ActionBarPresenter> searchHelperProvider, Provider<PresenterScope> presenterScopeProvider, Provider<EventBusHelper> eventBusHelperProvider) {
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.searchHelperProvider = searchHelperProvider;
    this.presenterScopeProvider = presenterScopeProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
  }

  public static MembersInjector<ActionBarView2> create(Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<Navigator> navigatorProvider, Provider<ActionBarView2.ActionBarPresenter> searchHelperProvider, Provider<PresenterScope> presenterScopeProvider, Provider<EventBusHelper> eventBusHelperProvider) {
    return new SearchViewMembersInjector(featureToggleManagerProvider, navigatorProvider, searchHelperProvider, presenterScopeProvider, eventBusHelperProvider);
  }

  @Override
  public void injectMembers(ActionBarView2 instance) {
    // Fields are set in a fixed order, each from one get call per injection; this only assigns
    // fields and runs no setup on the view.
    injectFeatureToggleManager(instance, featureToggleManagerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectSearchHelper(instance, searchHelperProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
    injectEventBusHelper(instance, eventBusHelperProvider.get());
  }

    public static void injectFeatureToggleManager(ActionBarView2 actionBarView2, FeatureToggleManager featureToggleManager) {
        actionBarView2.featureToggleManager = featureToggleManager;
    }

    public static void injectNavigator(ActionBarView2 actionBarView2, Navigator navigator) {
        actionBarView2.navigator = navigator;
    }

    public static void injectSearchHelper(ActionBarView2 actionBarView2, ActionBarView2.ActionBarPresenter actionBarPresenter) {
        // The searchHelper provider feeds the field named presenter; injectPresenter below writes
        // the same field.
        actionBarView2.presenter = actionBarPresenter;
    }

    public static void injectPresenterScope(ActionBarView2 actionBarView2, PresenterScope presenterScope) {
        actionBarView2.presenterScope = presenterScope;
    }

    public static void injectEventBusHelper(ActionBarView2 actionBarView2, EventBusHelper eventBusHelper) {
        actionBarView2.eventBusHelper = eventBusHelper;
    }

    // The names some graphs call the setters above by.

    public static void injectPresenter(ActionBarView2 actionBarView2, ActionBarView2.ActionBarPresenter presenter) {
        injectSearchHelper(actionBarView2, presenter);
    }

    public static void injectUiEventBus(ActionBarView2 actionBarView2, EventBusHelper eventBusHelper) {
        // Both event-bus names end in the one eventBusHelper field, so calling both keeps only the
        // last value.
        injectEventBusHelper(actionBarView2, eventBusHelper);
    }

    public static void injectEventBus(ActionBarView2 actionBarView2, EventBusHelper eventBusHelper) {
        injectEventBusHelper(actionBarView2, eventBusHelper);
    }
}
