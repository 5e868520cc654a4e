package com.dalveren.app.ui.order.rate;

import android.text.TextUtils;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.OrderItemInfo;
import com.dalveren.app.data.viewmodel.OrderRateItemInfo;
import com.dalveren.app.domain.interactor.OrderInteractor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.util.NetworkEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter of the order rating page ({@link OrderRateListView}): one rating row per item of
 * the stored order (an order not stored yet is asked of the server and shown once it arrives,
 * ORDER_DETAIL_LOADED); the done button sends the ratings (RATING_FINISH), taken they close the page (ORDER_RATE_SUCCESS), a refusal is told
 * (ORDER_RATE_ERROR).
 */
public class OrderRatePresenter extends BasePresenter<OrderRateListView> {

    final NetworkEventBus eventBus;
    final OrderInteractor interactor;

    private long orderId;

    private final OrderRateEventHandler eventHandler = new OrderRateEventHandler(this);

    public OrderRatePresenter(NetworkEventBus eventBus, OrderInteractor interactor) {
        this.eventBus = eventBus;
        this.interactor = interactor;
    }

    /** The list view's name for {@link #takeView}. */
    public void attachView(OrderRateListView view) {
        takeView(view);
    }

    @Override
    public void onInit() {
        eventHandler.register();
        eventHandler.registerUI();
    }

    @Override
    public void onDestroy() {
        eventHandler.unregister();
        eventHandler.unregisterUI();
        view = null;
    }

    void onOrderLoaded(OrderDetail order) {
        if (order.getOrderId() == orderId) {
            show(rows(order));
        }
    }

    /** The done button: the rows' ratings are sent. */
    void onFinish() {
        if (view != null) {
            view.submitRatings();
        }
    }

    void onRateSuccess() {
        ThreadExecutors.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.finishActivity();
                }
            }
        });
    }

    void onRateError(final ResponseCommonData error) {
        ThreadExecutors.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (view != null && !TextUtils.isEmpty(error.errorMessage)) {
                    view.showError(error.errorMessage);
                }
            }
        });
    }

    /** Loads the order's items to rate; the user and source say who rates from where (not needed to list them). */
    public void load(final long orderId, final int shopId, int userId, int source) {
        this.orderId = orderId;
        interactor.loadOrderDetail(orderId, shopId);
    }

    /** Sends the ratings the rows hold. */
    public void submit(List<OrderRateItemInfo> ratings) {
        if (ratings == null || ratings.isEmpty()) {
            return;
        }
        if (view != null) {
            view.refresh();
        }
        interactor.rateOrder(ratings);
    }

    static List<OrderRateItemInfo> rows(OrderDetail order) {
        List<OrderRateItemInfo> rows = new ArrayList<>();
        if (order.getItems() != null) {
            for (OrderItemInfo item : order.getItems()) {
                rows.add(new OrderRateItemInfo(item));
            }
        }
        if (rows.isEmpty()) {
            // No item of the order is stored (the order lists carry its first item only): that one is rated.
            OrderItemInfo first = new OrderItemInfo();
            first.setOrderId(order.getOrderId());
            first.setShopId(order.getShopId());
            first.setItemName(order.getFirstItemName());
            first.setItemImage(order.getFirstItemImage() == null || order.getFirstItemImage().isEmpty()
                    ? null : order.getFirstItemImage().get(0));
            first.setItemPrice(order.getFirstItemPrice());
            first.setOrderPrice(order.getFirstOrderPrice());
            first.setCurrency(order.getCurrency());
            rows.add(new OrderRateItemInfo(first));
        }
        return rows;
    }

    private void show(final List<OrderRateItemInfo> rows) {
        ThreadExecutors.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.showOrders(rows);
                }
            }
        });
    }
}
