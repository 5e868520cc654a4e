/*
 * Screen for one order's details. It builds its dependency component from the user component,
 * shows a CheckoutDetailsView for orderId and shopId, and sets an action bar with the
 * order-details title and a chat action. Child views reach the component through get(), and the
 * shown view is registered with the common helper under the activity's hash code.
 */
package com.dalveren.app.ui.order.detail;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ChatActionItem;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.order.OrderActivityComponent;
import com.dalveren.app.ui.order.OrderComponent;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class OrderDetailActivity extends BaseActivity2 implements Provider2<OrderComponent> {

    /**
     * Passed to the main view in onCreateContent; 0 if never set.
     */
    long orderId;
    /**
     * Also passed to the main view; 0 if never set.
     */
    long shopId;

    private OrderComponent component;
    private OrderDetailFragment presenter;

    @Override
    protected void injectComponent(UserComponent userComponent) {
        OrderActivityComponent.Builder builder = OrderActivityComponent.builder();
        builder.userComponent(userComponent);
        builder.activity(new ActivityModule(this));

        // get() returns null until this has run.
        component = builder.build();
        component.inject(this);
    }

    @Override
    public OrderComponent get() {
        return component;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // presenter is set here, and setupCommonHelper attaches it, so the helper must be set up after
        // onCreateContent.
        presenter = CheckoutDetailsView.create(this, orderId, shopId);
        setMainView(presenter);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig controller) {
        controller.setStyle(1);
        controller.setType(0);
        controller.setTitle(R.string.sp_label_order_details);
        controller.addAction(new ChatActionItem(this));
    }

    @Override
    protected void setupCommonHelper(CommonHelper helper) {
        // The activity's hashCode is the registration key.
        helper.register(hashCode(), presenter);
    }
}
