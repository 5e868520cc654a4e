/*
 * Hosts the customer orders screen. It builds a customer component from the user component and an
 * ActivityModule for this activity, keeps it, and injects itself through it. The component is then
 * exposed through get(). The main view is an order layout built from userId, shopId and
 * recipientName, and the action bar shows the title with a chat action.
 */
package com.dalveren.app.ui.customer.order;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.tracking.NotiTracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ChatActionItem;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.customer.CustomerComponentImpl;
import com.dalveren.app.ui.customer.MyCustomerView;
import com.dalveren.app.util.Provider2;

public class CustomerOrdersBaseActivity extends BaseActivity2 implements Provider2<MyCustomerView> {

    /**
     * Stays -1 when the launching intent carries no userId extra.
     */
    int userId = -1;

    int shopId;

    String recipientName = "";

    String title = "";

    private MyCustomerView component;

    @Override
    public MyCustomerView get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        CustomerComponentImpl.Builder builder = CustomerComponentImpl.builder();
        builder.userComponent(userComponent);
        builder.activityModule(new ActivityModule(this));
        // The component is stored before injection so get() returns it to anything created later.
        component = builder.build();
        component.injectCustomerOrders(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setMainView(CustomerOrderLayoutView_.create(this, userId, shopId, recipientName));
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig actionBarConfig) {
        actionBarConfig.setType(1);
        // The title is prefixed with '@', so a title "shop" shows as "@shop".
        actionBarConfig.setTitle('@' + title);

        actionBarConfig.setType(0);

        // The chat action's callback only logs a page click.
        actionBarConfig.addAction(new ChatActionItem(this, view -> NotiTracker.logClickPage("my_customer_detail_page")));
    }
}
