package com.dalveren.app.ui.customer.order;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.data.viewmodel.CustomerOrderInfo;
import com.dalveren.app.domain.interactor.OrderInteractor;
import com.dalveren.app.network.processors.customerorders.CustomerOrdersProcessor;
import com.dalveren.app.domain.interactor.SellerDataInteractor;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.common.EndlessScrollHelper;
import com.dalveren.app.ui.order.OrderPresenter;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The presenter of a customer's orders ({@link CustomerOrderView}): the stored orders of the
 * customer (of one order list when a filter is given) are shown at once and again whenever an
 * order of theirs arrives (ORDER_DETAIL_LOADED) or a page of them is stored (CUSTOMER_ORDERS_SAVED);
 * pages are asked of the server as the list scrolls.
 */
public class CustomerOrderPresenter extends BasePresenter<CustomerOrderView>
        implements EndlessScrollHelper.LoadMoreListener {

    static final int PAGE_SIZE = 20;

    final NetworkEventBus eventBus;
    final EventBusHelper uiEventBus;
    final OrderPresenter orderPresenter;
    final SellerDataInteractor sellerDataInteractor;
    final OrderInteractor interactor;

    private int userId;
    private int statusFilter;
    /** The first of the customer's orders the next page asks for (the list shows one filter's). */
    private int offset;

    private final EventBusListener orderListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            showStored();
        }
    };

    public CustomerOrderPresenter(NetworkEventBus eventBus, EventBusHelper uiEventBus,
            OrderPresenter orderPresenter, SellerDataInteractor sellerDataInteractor,
            OrderInteractor interactor) {
        this.eventBus = eventBus;
        this.uiEventBus = uiEventBus;
        this.orderPresenter = orderPresenter;
        this.sellerDataInteractor = sellerDataInteractor;
        this.interactor = interactor;
    }

    @Override
    public void onInit() {
        EventBus.register(OrderInteractor.ORDER_DETAIL_LOADED, orderListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register(CustomerOrdersProcessor.CUSTOMER_ORDERS_SAVED, orderListener, EventBus.BusType.NETWORK_BUS);
        orderPresenter.onInit();
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(OrderInteractor.ORDER_DETAIL_LOADED, orderListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister(CustomerOrdersProcessor.CUSTOMER_ORDERS_SAVED, orderListener, EventBus.BusType.NETWORK_BUS);
        orderPresenter.onDestroy();
        view = null;
    }

    public void loadOrders(int userId, int statusFilter) {
        this.userId = userId;
        this.statusFilter = statusFilter;
        showStored();
        offset = 0;
        interactor.requestCustomerOrders(userId, offset, PAGE_SIZE);
    }

    @Override
    public void onLoadMore(int total) {
        offset += PAGE_SIZE;
        interactor.requestCustomerOrders(userId, offset, PAGE_SIZE);
    }

    private void showStored() {
        ThreadExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final CustomerOrderInfo info = interactor.getCustomerOrders(userId, statusFilter);
                ThreadExecutors.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.hideLoading();
                            view.bindInfo(info);
                        }
                    }
                });
            }
        });
    }
}
