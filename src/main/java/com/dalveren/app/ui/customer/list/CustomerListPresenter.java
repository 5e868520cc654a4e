package com.dalveren.app.ui.customer.list;

import android.text.TextUtils;
import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.domain.interactor.CustomerInteractor;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.common.EndlessScrollHelper;
import com.dalveren.app.ui.follow.search.SearchMyCustomerInteractor;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter of the seller's customer list ({@link CustomerListView}): the stored customers
 * are shown and pages asked of the server as the list scrolls; words typed in the search bar
 * search the customers instead (the results for the latest words are shown), and clearing them
 * brings the list back.
 */
public class CustomerListPresenter extends BasePresenter<CustomerListView>
        implements EndlessScrollHelper.LoadMoreListener {

    final NetworkEventBus eventBus;
    final EventBusHelper uiEventBus;
    final CustomerInteractor interactor;
    final SearchMyCustomerInteractor searchInteractor;

    private String keyword = "";

    private final EventBusListener listListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            if (keyword.isEmpty()) {
                show((List<UserBriefInfo>) event.data);
            }
        }
    };

    private final EventBusListener searchListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            Pair<String, List<UserBriefInfo>> result = (Pair<String, List<UserBriefInfo>>) event.data;
            if (!keyword.isEmpty() && keyword.equals(result.first)) {
                show(result.second);
            }
        }
    };

    private final EventBusListener emptyListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            if (!keyword.isEmpty()) {
                show(new ArrayList<UserBriefInfo>());
            }
        }
    };

    private final EventBusListener textListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            String text = (String) event.data;
            keyword = text == null ? "" : text.trim();
            if (keyword.isEmpty()) {
                interactor.loadCustomers();
            } else {
                searchInteractor.execute(new SearchMyCustomerInteractor.SearchParams(keyword, 0,
                        CustomerInteractor.PAGE_SIZE));
            }
        }
    };

    public CustomerListPresenter(NetworkEventBus eventBus, EventBusHelper uiEventBus,
            CustomerInteractor interactor, SearchMyCustomerInteractor searchInteractor) {
        this.eventBus = eventBus;
        this.uiEventBus = uiEventBus;
        this.interactor = interactor;
        this.searchInteractor = searchInteractor;
    }

    @Override
    public void onInit() {
        EventBus.register(CustomerInteractor.MY_CUSTOMER_LIST_LOAD, listListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SEARCH_USER_LOAD", searchListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SEARCH_USER_EMPTY", emptyListener, EventBus.BusType.NETWORK_BUS);
        uiEventBus.subscribeUi(ActionBarView2.SEARCH_TEXT_CHANGED, textListener);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(CustomerInteractor.MY_CUSTOMER_LIST_LOAD, listListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SEARCH_USER_LOAD", searchListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SEARCH_USER_EMPTY", emptyListener, EventBus.BusType.NETWORK_BUS);
        uiEventBus.postToUi(ActionBarView2.SEARCH_TEXT_CHANGED, textListener);
        view = null;
    }

    /** The list is shown: the stored customers at once, and the first page asked of the server. */
    public void start() {
        if (view != null) {
            view.startRefresh();
        }
        interactor.loadCustomers();
        interactor.requestPage(0);
    }

    @Override
    public void onLoadMore(int total) {
        if (keyword.isEmpty()) {
            // the customers shown (the list's loading row is counted in total)
            interactor.requestPage(total - 1);
        }
    }

    private void show(final List<UserBriefInfo> customers) {
        ThreadExecutors.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.stopRefresh();
                    view.setCustomers(customers);
                }
            }
        });
    }
}
