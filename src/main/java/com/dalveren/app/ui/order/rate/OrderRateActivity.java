/*
 * Hosts the product-rating screen. injectComponent builds an order component from the user
 * component and an ActivityModule for this activity, keeps it, and injects the activity.
 * onCreateContent then builds the rating list view from the order, shop, user and source fields
 * and makes it the main view. The action bar gets the rate-product title and a done action keyed
 * "RATING_FINISH".
 */
package com.dalveren.app.ui.order.rate;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.order.OrderActivityComponent;
import com.dalveren.app.ui.order.OrderComponent;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class OrderRateActivity extends BaseActivity2
        implements Provider2<OrderComponent> {

    /**
     * These four values go unchanged to OrderRateListViewBuilder.build; nothing in this class
     * assigns them.
     */
    int source;
    long orderId;
    int shopId;
    int userId;

    private OrderComponent orderComponent;

    /**
     * Returns null until injectComponent has run.
     */
    @Override
    public OrderComponent get() {
        return orderComponent;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        OrderActivityComponent.Builder builder = OrderActivityComponent.builder();
        builder.userComponent(userComponent);
        builder.activity(new ActivityModule(this));
        orderComponent = builder.build();

        orderComponent.inject(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        OrderRateListView orderRateListView = OrderRateListViewBuilder.build(this, orderId, shopId, userId, source);
        setMainView(orderRateListView);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig builder) {
        builder.setType(1);
        builder.setStyle(0);
        builder.setTitle(R.string.sp_rate_product);
        builder.addAction("RATING_FINISH", R.drawable.com_ixtefen_shopee_ic_done);
    }
}
