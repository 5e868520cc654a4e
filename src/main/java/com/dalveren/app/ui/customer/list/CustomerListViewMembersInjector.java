package com.dalveren.app.ui.customer.list;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Writes dependencies straight into package-private fields of CustomerListView, so those fields
 * must stay non-private. No value is checked for null.
 */
public final class CustomerListViewMembersInjector implements MembersInjector<CustomerListView> {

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
