package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.data.store.MyCustomerIdStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.request.GetCustomListRequest;
import com.dalveren.app.util.NetworkEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's customer list: a page is asked of the server (its answer keeps the ids in the
 * customer id store); the stored customers, each with the user brief the user store holds, are
 * posted as MY_CUSTOMER_LIST_LOAD on the network bus.
 */
public class CustomerInteractor {

    public static final String MY_CUSTOMER_LIST_LOAD = "MY_CUSTOMER_LIST_LOAD";
    public static final int PAGE_SIZE = 20;

    private final NetworkEventBus eventBus;
    private final MyCustomerIdStore idStore;
    private final UserStore userStore;

    public CustomerInteractor(NetworkEventBus eventBus, MyCustomerIdStore idStore, UserStore userStore) {
        this.eventBus = eventBus;
        this.idStore = idStore;
        this.userStore = userStore;
    }

    /** Asks the server for the page of customers starting at {@code offset}. */
    public void requestPage(int offset) {
        new GetCustomListRequest().setPaging(offset, PAGE_SIZE);
    }

    /** Posts the stored customers from a worker thread; a customer without a stored brief is left out. */
    public void loadCustomers() {
        ThreadExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<UserBriefInfo> customers = new ArrayList<>();
                for (Integer userId : idStore.getCustomerIds()) {
                    DBUserBrief brief = userStore.getUserBrief(userId);
                    if (brief != null) {
                        UserBriefInfo info = new UserBriefInfo();
                        DataMapper.fillUserBriefInfo(brief, info);
                        customers.add(info);
                    }
                }
                eventBus.registerNetworkCallback(MY_CUSTOMER_LIST_LOAD, new EventBusEvent(customers));
            }
        });
    }
}
