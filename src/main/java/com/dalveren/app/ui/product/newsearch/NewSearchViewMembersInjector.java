/*
 * Dagger members injector for NewSearchView. Five static methods each assign one dependency
 * straight to a view field. Because injectMembers sets nothing, the generated component has to
 * call these static methods for the view to receive anything.
 */
package com.dalveren.app.ui.product.newsearch;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

public final class NewSearchViewMembersInjector implements MembersInjector<NewSearchView> {
  /**
   * There is no null check here, so a null argument simply leaves the field null.
   */
  public static void injectActionBarController(
      NewSearchView view, ActionBarController actionBarController) {
    view.actionBarController = actionBarController;
  }

  public static void injectActionTracker(
      NewSearchView view, ActionTracker actionTracker) {
    view.actionTracker = actionTracker;
  }

  public static void injectFeatureToggleManager(
      NewSearchView view, FeatureToggleManager featureToggleManager) {
    view.featureToggleManager = featureToggleManager;
  }

  /**
   * Writes the field directly, so NewSearchView must expose navigator to this package.
   */
  public static void injectNavigator(NewSearchView view, Navigator navigator) {
    view.navigator = navigator;
  }

  public static void injectSettingConfigStore(
      NewSearchView view, SettingConfigStore settingConfigStore) {
    view.settingConfigStore = settingConfigStore;
  }

  // Fields are set through the static inject methods.
  public void injectMembers(NewSearchView view) {}
}
