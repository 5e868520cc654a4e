/*
 * Screen listing the user's customers, with search and chat actions in its action bar.
 * injectComponent builds the MyCustomerView component, keeps it for get() and injects this
 * activity. onCreateContent then shows a CustomerListViewImpl created for this activity.
 */
package com.dalveren.app.ui.customer.list;

import com.dalveren.app.ui.actionbar.ActionBarController;
import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.tracking.NotiTracker;
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig;
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarItem;
import com.dalveren.app.ui.actionbar.ChatActionItem;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.customer.CustomerComponentImpl;
import com.dalveren.app.ui.customer.MyCustomerView;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class MyCustomerListActivity extends BaseActivity2 implements Provider2<MyCustomerView> {

    private MyCustomerView view;

    @Override
    public MyCustomerView get() {
        return view;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        CustomerComponentImpl.Builder builder = CustomerComponentImpl.builder();
        builder.userComponent(userComponent);
        builder.activityModule(new ActivityModule(this));
        view = builder.build();
        view.injectCustomerList(this);
    }

    @Override
    protected void onCreateContent(Bundle bundle) {
        setMainView(CustomerListViewImpl.create(this));
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig actionBarConfig) {
        actionBarConfig.setType(1);
        actionBarConfig.setTitle(R.string.sp_my_customers);
        actionBarConfig.setStyle(0);
        actionBarConfig.addAction(new SearchAction());
        // Besides whatever ChatActionItem does itself, a click logs a page-click event with the
        // "my_customers" key.
        actionBarConfig.addAction(new ChatActionItem(this,
                v -> NotiTracker.logClickPage("my_customers")
        ));
    }

    /**
     * Opens the action bar's search field on click.
     */
    private class SearchAction extends ActionBarItem {
        public SearchAction() {
            super("ACTIVITY_SEARCH_FRIENDS", R.drawable.com_ixtefen_shopee_ic_search);
        }

        @Override
        public void onClick() {
            getActionBarController().openSearch();
        }
    }
}
