/*
 * Fills the five injectable fields of a CustomerListView from providers. The providers are stored
 * at construction and resolved only when injectMembers runs. That method gets one value from each
 * provider, in the order navigator, presenter, overlay, scope, adapter. It assigns each value
 * through a static setter, and those setters can also be called on their own. The fields are
 * package-private, so the setters live in the same package as the view.
 */
package com.dalveren.app.ui.customer.list;

import javax.inject.Provider;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

public final class CustomerListViewMembersInjector implements MembersInjector<CustomerListView> {
  private final Provider<Navigator> settingsProvider;
  private final Provider<CustomerListPresenter> presenterProvider;
  private final Provider<LoadingOverlay> refresherProvider;
  private final Provider<PresenterScope> userManagerProvider;
  private final Provider<CustomerListView.CustomerListAdapter> adapterProvider;

  /**
   * Only providers are kept here, so no dependency is created until injectMembers is called.
   */
  public CustomerListViewMembersInjector(Provider<Navigator> settingsProvider, Provider<CustomerListPresenter> presenterProvider, Provider<LoadingOverlay> refresherProvider, Provider<PresenterScope> userManagerProvider, Provider<CustomerListView.CustomerListAdapter> adapterProvider) {
    this.settingsProvider = settingsProvider;
    this.presenterProvider = presenterProvider;
    this.refresherProvider = refresherProvider;
    this.userManagerProvider = userManagerProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Same result as calling the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<CustomerListView> create(Provider<Navigator> settingsProvider, Provider<CustomerListPresenter> presenterProvider, Provider<LoadingOverlay> refresherProvider, Provider<PresenterScope> userManagerProvider, Provider<CustomerListView.CustomerListAdapter> adapterProvider) {
    return new CustomerListViewMembersInjector(settingsProvider, presenterProvider, refresherProvider, userManagerProvider, adapterProvider);
  }

  @Override
  public void injectMembers(CustomerListView instance) {
    injectSettings(instance, settingsProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectRefresher(instance, refresherProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }


    public static void injectSettings(CustomerListView instance, Navigator settings) {
        instance.settings = settings;
    }

    public static void injectPresenter(CustomerListView instance, CustomerListPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectRefresher(CustomerListView instance, LoadingOverlay refresher) {
        instance.refresher = refresher;
    }

    public static void injectUserManager(CustomerListView instance, PresenterScope userManager) {
        instance.userManager = userManager;
    }

    public static void injectAdapter(CustomerListView instance, CustomerListView.CustomerListAdapter adapter) {
        instance.adapter = adapter;
    }
}
