/*
 * Member injector for the page list view. It holds one provider for each of the five injected
 * fields: presenter, loading overlay, adapter, activity and presenter scope. On injectMembers it
 * takes one value from each provider and assigns it through a matching static setter. The static
 * setters write the package-private fields directly and can be called on their own.
 */
package com.dalveren.app.ui.product.add;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

public final class FacebookPageListViewInjector implements MembersInjector<FacebookPageListView> {
  private final Provider<FacebookPagePresenter> presenterProvider;
  private final Provider<LoadingOverlay> navigatorProvider;
  private final Provider<FacebookPageListView.PageItemFactory> adapterProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<PresenterScope> helperProvider;

  public FacebookPageListViewInjector(Provider<FacebookPagePresenter> presenterProvider, Provider<LoadingOverlay> navigatorProvider, Provider<FacebookPageListView.PageItemFactory> adapterProvider, Provider<Activity> activityProvider, Provider<PresenterScope> helperProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.adapterProvider = adapterProvider;
    this.activityProvider = activityProvider;
    this.helperProvider = helperProvider;
  }

  /**
   * Static factory equal to the constructor; it takes the same five providers in the same order.
   */
  public static MembersInjector<FacebookPageListView> create(Provider<FacebookPagePresenter> presenterProvider, Provider<LoadingOverlay> navigatorProvider, Provider<FacebookPageListView.PageItemFactory> adapterProvider, Provider<Activity> activityProvider, Provider<PresenterScope> helperProvider) {
    return new FacebookPageListViewInjector(presenterProvider, navigatorProvider, adapterProvider, activityProvider, helperProvider);
  }

  @Override
  public void injectMembers(FacebookPageListView instance) {
    // Each provider is read once per call, so a view gets whatever instance its provider returns
    // at that moment, shared or new depending on the binding.
    injectPresenter(instance, presenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectActivity(instance, activityProvider.get());
    injectHelper(instance, helperProvider.get());
  }

    public static void injectPresenter(FacebookPageListView instance, FacebookPagePresenter presenter){
        instance.presenter=presenter;
    }

    public static void injectNavigator(FacebookPageListView instance, LoadingOverlay navigator){
        instance.navigator=navigator;
    }

    public static void injectAdapter(FacebookPageListView instance, FacebookPageListView.PageItemFactory adapter){
        instance.adapter=adapter;
    }

    /**
     * This activity is the one that returnResult later sets the result on and finishes.
     */
    public static void injectActivity(FacebookPageListView instance, Activity activity){
        instance.activity=activity;
    }

    public static void injectHelper(FacebookPageListView instance, PresenterScope helper){
        instance.helper=helper;
    }
}
