/*
 * Dagger members injector for ProductListBaseView. create stores four providers. injectMembers
 * takes one value from each and writes actionBar, activity, presenter and dataManager through the
 * static inject methods, in that order. The view's constructor triggers this through its
 * component, so these fields are set before afterViews uses them.
 */
package com.dalveren.app.ui.chat2.product.myshop;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.util.PresenterScope;

public final class ProductListMembersInjector
    implements MembersInjector<ProductListBaseView>
{
  private final Provider<ActionBarController> actionBarProvider;
  /**
   * Supplies the Activity stored on the view. None of the view's methods read it.
   */
  private final Provider<Activity> activityProvider;
  private final Provider<ProductListPresenter> presenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;

  /**
   * Providers are stored without checks. A null one fails only at injection time.
   */
  public ProductListMembersInjector(Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider, Provider<ProductListPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider) {
    this.actionBarProvider = actionBarProvider;
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
  }

  public static MembersInjector<ProductListBaseView> create(Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider, Provider<ProductListPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider) {
    return new ProductListMembersInjector(actionBarProvider, activityProvider, presenterProvider, presenterScopeProvider);
  }

  @Override
  public void injectMembers(ProductListBaseView instance) {
    injectActionBar(instance, actionBarProvider.get());
    injectActivity(instance, activityProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
  }


    public static void injectActionBar(ProductListBaseView productListBaseView, ActionBarController actionbarcontroller)
    {
        productListBaseView.actionBar = actionbarcontroller;
    }

    public static void injectActivity(ProductListBaseView productListBaseView, Activity activity)
    {
        productListBaseView.activity = activity;
    }

    public static void injectPresenter(ProductListBaseView productListBaseView, ProductListPresenter productlistpresenter)
    {
        // The view attaches itself to this presenter in afterViews.
        productListBaseView.presenter = productlistpresenter;
    }

    public static void injectPresenterScope(ProductListBaseView productListBaseView, PresenterScope presenterscope)
    {
        // The PresenterScope goes into dataManager, which afterViews uses to register the
        // presenter.
        productListBaseView.dataManager = presenterscope;
    }
}
