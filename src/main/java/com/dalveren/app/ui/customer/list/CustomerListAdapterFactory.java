/*
 * Supplies a fresh CustomerListAdapter on every get() call, so each injected view gets its own
 * adapter instance.
 */
package com.dalveren.app.ui.customer.list;

import dagger.internal.Factory;

public final class CustomerListAdapterFactory implements Factory<CustomerListView.CustomerListAdapter> {

    @Override
    public CustomerListView.CustomerListAdapter get() {
        return provideInstance();
    }

    public static CustomerListView.CustomerListAdapter provideInstance() {
        return new CustomerListView.CustomerListAdapter();
    }
}
