/*
 * Maps MY_CUSTOMERS to the customer list screen behind the login gate. The path and screen class
 * are all it adds; the launch intent comes from inherited code.
 */
package com.dalveren.app.apprl.routes.shop;

import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.customer.list.MyCustomerActivity_;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class MyCustomersRoute extends LoginGatedRoute {
    @Override
    public ExactPathMatcher getPath() {
        return new ExactPathMatcher("MY_CUSTOMERS");
    }

    @Override
    public Class<MyCustomerActivity_> getActivity() {
        return MyCustomerActivity_.class;
    }
}
