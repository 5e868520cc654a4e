/*
 * Fills the five package-private dependency fields of CustomerOrderView from Dagger providers.
 * injectMembers calls get on each provider every time it runs, in a fixed order, and passes each
 * result to a static setter. The static setters can also assign a single field on their own. The
 * presenter, the navigator and the others are used by setupViews, so injection must finish before
 * then, which the CustomerOrderView constructor ensures by injecting first.
 */
package com.dalveren.app.ui.customer.order;
import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

public final class CustomerOrderViewMembersInjector implements MembersInjector<CustomerOrderView> {
  private final Provider<Navigator> navigatorProvider;
  private final Provider<CustomerOrderPresenter> presenterProvider;
  private final Provider<LoadingOverlay> loadingControllerProvider;
  private final Provider<PresenterScope> sessionManagerProvider;
  private final Provider<ChatBadgeStore2> dataStoreProvider;

  /**
   * Stores the providers only, and nothing is resolved until injectMembers runs.
   */
  public CustomerOrderViewMembersInjector(Provider<Navigator> navigatorProvider, Provider<CustomerOrderPresenter> presenterProvider, Provider<LoadingOverlay> loadingControllerProvider, Provider<PresenterScope> sessionManagerProvider, Provider<ChatBadgeStore2> dataStoreProvider) {
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.loadingControllerProvider = loadingControllerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  /**
   * Static entry point; it is the same as calling the constructor with these five providers.
   */
  public static MembersInjector<CustomerOrderView> create(Provider<Navigator> navigatorProvider, Provider<CustomerOrderPresenter> presenterProvider, Provider<LoadingOverlay> loadingControllerProvider, Provider<PresenterScope> sessionManagerProvider, Provider<ChatBadgeStore2> dataStoreProvider) {
    return new CustomerOrderViewMembersInjector(navigatorProvider, presenterProvider, loadingControllerProvider, sessionManagerProvider, dataStoreProvider);
  }

  @Override
  public void injectMembers(CustomerOrderView instance) {
    // Each call asks every provider again, so whether instances are shared depends on the
    // provider's scope.
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectLoadingController(instance, loadingControllerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectDataStore(instance, dataStoreProvider.get());
  }

    /**
     * Writes the field directly, which only works because CustomerOrderView's fields are
     * package-private in this same package.
     */
    public static void injectNavigator(CustomerOrderView instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectPresenter(CustomerOrderView instance,
                                       CustomerOrderPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectLoadingController(CustomerOrderView instance,
                                               LoadingOverlay loadingController) {
        instance.loadingController = loadingController;
    }

    public static void injectSessionManager(CustomerOrderView instance,
                                            PresenterScope sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void injectDataStore(CustomerOrderView instance, ChatBadgeStore2 dataStore) {
        instance.dataStore = dataStore;
    }
}
