/*
 * Dagger members injector for ProductSelectionView. create wraps four providers, and injectMembers
 * pulls one value from each. It writes them through the static inject methods into the view's
 * package-visible fields in order: actionBar, presenter, dataHelper and userInfo. Each static
 * method can also be called alone to set one field.
 */
package com.dalveren.app.ui.chat2.product;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.util.PresenterScope;

public final class ProductSelectionMembersInjector
    implements MembersInjector<ProductSelectionView>
{
  private final Provider<ActionBarController> actionBarProvider;
  private final Provider<ProductSelectionPresenter> presenterProvider;
  /**
   * Its value is stored in the view's dataHelper field, not in a field named after this provider.
   */
  private final Provider<PresenterScope> presenterScopeProvider;
  private final Provider<UserInfo> userInfoProvider;

  /**
   * The providers are stored unchecked. A null one only fails when injectMembers calls get on it.
   */
  public ProductSelectionMembersInjector(Provider<ActionBarController> actionBarProvider, Provider<ProductSelectionPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<UserInfo> userInfoProvider) {
    this.actionBarProvider = actionBarProvider;
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<ProductSelectionView> create(Provider<ActionBarController> actionBarProvider, Provider<ProductSelectionPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<UserInfo> userInfoProvider) {
    return new ProductSelectionMembersInjector(actionBarProvider, presenterProvider, presenterScopeProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(ProductSelectionView instance) {
    injectActionBar(instance, actionBarProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }


    public static void injectActionBar(ProductSelectionView productSelectionView, ActionBarController actionbarcontroller)
    {
        productSelectionView.actionBar = actionbarcontroller;
    }

    public static void injectPresenter(ProductSelectionView productSelectionView, ProductSelectionPresenter productSelectionPresenter)
    {
        productSelectionView.presenter = productSelectionPresenter;
    }

    public static void injectPresenterScope(ProductSelectionView productSelectionView, PresenterScope presenterscope)
    {
        // The PresenterScope goes into dataHelper. Code that reads the scope on the view must use
        // that name.
        productSelectionView.dataHelper = presenterscope;
    }

    public static void injectUserInfo(ProductSelectionView productSelectionView, UserInfo userinfo)
    {
        // Package-visible field write, possible because both classes share a package.
        productSelectionView.userInfo = userinfo;
    }
}
