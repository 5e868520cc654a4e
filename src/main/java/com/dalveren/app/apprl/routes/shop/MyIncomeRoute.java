/*
 * Maps MY_INCOME to the income screen behind the login gate. Only the path and screen class are
 * defined here; the launch intent is inherited.
 */
package com.dalveren.app.apprl.routes.shop;

import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.income.MyIncomeActivity_;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class MyIncomeRoute extends LoginGatedRoute {
    @Override
    public ExactPathMatcher getPath() {
        return new ExactPathMatcher("MY_INCOME");
    }

    @Override
    public Class<MyIncomeActivity_> getActivity() {
        return MyIncomeActivity_.class;
    }
}
