package com.dalveren.app.ui.customer.order;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * These static setters write the package-private fields of CustomerOrderView directly. Making
 * those fields private would break them.
 */
public final class CustomerOrderViewMembersInjector implements dagger.b<CustomerOrderView> {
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
