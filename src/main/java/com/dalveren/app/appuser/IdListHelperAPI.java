package com.dalveren.app.appuser;

import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.CheckoutIdStore;
import com.dalveren.app.data.store.CustomerOrderIdStore;
import com.dalveren.app.data.store.MyCustomerIdStore;
import com.dalveren.app.data.store.order.ReturnListStore;

/** The id-list stores of the user graph (which ids each list screen shows, in order). */
public interface IdListHelperAPI {
    ActionBoxProbeStore provideActionIdListStore();

    MyCustomerIdStore myCustomerIdStore();

    CustomerOrderIdStore customerOrderIdStore();

    CheckoutIdStore checkoutIdStore();

    ReturnListStore returnIdStore();
}
