/*
 * Dagger members injector for ProductListCell: it holds providers for the activity, list presenter
 * and presenter scope, and injectMembers takes one value from each and writes it into the cell's
 * package-private fields. The static inject methods set one field each, so they can be used
 * without the providers.
 */
package com.dalveren.app.ui.chat2.product;

import android.app.Activity;

import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProductListCellMembersInjector implements MembersInjector<ProductListCell> {
  private final Provider<Activity> activityProvider;
  private final Provider<ProductListPresenter> productListPresenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;

  public ProductListCellMembersInjector(Provider<Activity> activityProvider, Provider<ProductListPresenter> productListPresenterProvider, Provider<PresenterScope> presenterScopeProvider) {
    this.activityProvider = activityProvider;
    this.productListPresenterProvider = productListPresenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
  }

  public static MembersInjector<ProductListCell> create(Provider<Activity> activityProvider, Provider<ProductListPresenter> productListPresenterProvider, Provider<PresenterScope> presenterScopeProvider) {
    return new ProductListCellMembersInjector(activityProvider, productListPresenterProvider, presenterScopeProvider);
  }

  @Override
  public void injectMembers(ProductListCell instance) {
    // Each injection asks the providers anew; whether that yields a shared or a fresh instance is
    // up to their scope.
    injectActivity(instance, activityProvider.get());
    injectPresenter(instance, productListPresenterProvider.get());
    injectDataHelper(instance, presenterScopeProvider.get());
  }

    /**
     * Direct field writes are why this class must sit in the same package as ProductListCell.
     */
    public static void injectActivity(ProductListCell productListCell, Activity activity) {
        productListCell.activity = activity;
    }

    public static void injectPresenter(ProductListCell productListCell, ProductListPresenter productListPresenter) {
        productListCell.presenter = productListPresenter;
    }

    public static void injectDataHelper(ProductListCell productListCell, PresenterScope presenterScope) {
        productListCell.dataHelper = presenterScope;
    }
}
