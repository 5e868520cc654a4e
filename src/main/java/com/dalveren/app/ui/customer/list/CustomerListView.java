/*
 * Shows a scrolling list of customers and connects it to its presenter. The constructor has the
 * hosting context's Injector fill the navigator, presenter, overlay, scope and adapter fields.
 * initViews then binds the adapter, empty view and endless-scroll helper, and starts the
 * presenter. The presenter sends rows back through setCustomers and drives the loading overlay
 * through startRefresh and stopRefresh. The lifecycle methods forward to the scroll helper, and
 * openChat passes a customer's ids and name to the navigator.
 */
package com.dalveren.app.ui.customer.list;

import android.content.Context;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.tracking.NotiTracker;
import com.dalveren.app.ui.base.BaseAdapter2;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.common.EndlessScrollHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.List;

public class CustomerListView extends RelativeLayout {

    ListView listView;

    PresenterScope userManager;

    LoadingOverlay refresher;

    Navigator settings;

    CustomerListPresenter presenter;

    CustomerListAdapter adapter;
    private EndlessScrollHelper listHelper;

    public CustomerListView(Context context) {
        super(context);
        // The hosting activity provides the component that injects this view
        Injector injector = ((Provider2<Injector>) context).get2();
        injector.inject(this);
    }

    /**
     * listHelper is only created in initViews, so onResume, onPause and onDestroy must not run
     * before it.
     */
    public void onResume() {
        listHelper.onResume();
    }

    public void onPause() {
        listHelper.onPause();
    }

    public void startRefresh() {
        refresher.show();
    }

    public void stopRefresh() {
        refresher.hide();
    }

    public void openChat(UserBriefInfo viewModel) {
        settings.openChat(viewModel.getUserId(), viewModel.getShopId(), "", viewModel.getUserName());
    }

    void initViews() {
        // The presenter is registered with the scope and given this view before any list wiring,
        // so it can call back into the view once started.
        userManager.register(presenter);
        presenter.takeView(this);

        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.emptyView));
        listHelper = new EndlessScrollHelper(listView);
        listHelper.setLoadMoreListener(presenter);

        // start() comes last so the presenter's first refresh or data calls find the adapter,
        // empty view and load-more listener already in place.
        presenter.start();

        NotiTracker.logImpressionPage("my_customers");
    }

    public void setCustomers(List<UserBriefInfo> viewModelList) {
        // A null list is ignored and the rows already shown stay; a non-null list replaces the
        // adapter's items and redraws.
        if (viewModelList != null) {
            adapter.setItems(viewModelList);
            adapter.notifyDataSetChanged();
        }
    }

    public void onDestroy() {
        listHelper.onDestroy();
    }

    public static class CustomerListAdapter extends BaseAdapter2<UserBriefInfo> {
        protected CustomerListAdapter() {
        }

        @Override
        protected DataConsumer<UserBriefInfo> createItemView(Context context, int type) {
            return MyCustomerItemViewBuilder.build(context);
        }
    }

    public interface Injector {
        void inject(CustomerListView view);
    }
}
