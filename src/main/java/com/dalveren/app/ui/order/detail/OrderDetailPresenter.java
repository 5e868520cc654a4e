package com.dalveren.app.ui.order.detail;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.interactor.OrderDetailInteractor;
import com.dalveren.app.domain.interactor.OrderInteractor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.order.OrderPresenter;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The order detail page's presenter: loads the order (with its checkout) and shows it when it
 * arrives (ORDER_DETAIL_LOADED for this order); the page's actions go through the
 * {@link OrderPresenter}, a failed checkout cancel (CANCEL_CHECKOUT_ERROR) is told, a done one
 * (CANCEL_CHECKOUT_SUCCESS) shows the order again, as do the checkouts once stored (CHECKOUT_LIST_SAVED) and the
 * returns of the order's side (RETURN_LIST_SAVED).
 */
public class OrderDetailPresenter extends BasePresenter<OrderDetailFragment> {

    final NetworkEventBus eventBus;
    final EventBusHelper uiEventBus;
    final OrderPresenter orderPresenter;
    final OrderDetailInteractor interactor;

    private final OrderDetailEventRegistrar registrar = new OrderDetailEventRegistrar(this);
    private OrderDetail order;
    private long orderId;
    /** The order's checkout was asked for once (an order that came from the server came without it). */
    private boolean checkoutAsked;
    /** The returns of the order's side were asked for once (a return request of the order shows on its buttons). */
    private boolean returnsAsked;

    private final EventBusListener loadedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            final OrderDetail loaded = (OrderDetail) event.data;
            if (loaded.getOrderId() != orderId) {
                return;
            }
            ThreadExecutors.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showOrder(loaded);
                }
            });
        }
    };

    public OrderDetailPresenter(NetworkEventBus eventBus, EventBusHelper uiEventBus,
            OrderPresenter orderPresenter, OrderDetailInteractor interactor) {
        this.eventBus = eventBus;
        this.uiEventBus = uiEventBus;
        this.orderPresenter = orderPresenter;
        this.interactor = interactor;
    }

    @Override
    public void onInit() {
        registrar.register();
        orderPresenter.onInit();
        EventBus.register(OrderInteractor.ORDER_DETAIL_LOADED, loadedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onDestroy() {
        registrar.unregister();
        orderPresenter.onDestroy();
        EventBus.unregister(OrderInteractor.ORDER_DETAIL_LOADED, loadedListener, EventBus.BusType.NETWORK_BUS);
        view = null;
    }

    public void load(long orderId, int shopId) {
        this.orderId = orderId;
        interactor.load(orderId, shopId);
    }

    void showOrder(OrderDetail loaded) {
        order = loaded;
        if (loaded.getCheckoutId() > 0 && loaded.getCheckoutItem() == null && !checkoutAsked) {
            checkoutAsked = true;
            interactor.load(orderId, loaded.getShopId());
        }
        if (!returnsAsked) {
            returnsAsked = true;
            interactor.loadReturns(loaded.isSelling());
        }
        if (view != null) {
            view.showOrder(loaded);
            orderPresenter.onOrderShown(loaded);
        }
    }

    public void cancelCheckout() {
        if (order != null && order.getCheckoutId() > 0) {
            orderPresenter.cancelCheckout(order.getCheckoutId());
        }
    }

    public void changePayment() {
        if (order != null) {
            orderPresenter.changePayment(order);
        }
    }

    public void chat() {
        if (order != null) {
            orderPresenter.chat(order);
        }
    }

    /** The checkout is cancelled: the overlay goes and the order, stored anew, is shown again. */
    public void onCancelCheckoutDone() {
        orderPresenter.onActionDone();
        if (order != null) {
            interactor.load(orderId, order.getShopId());
        }
    }

    /** Checkouts were stored: the order is shown again with its checkout when it still lacked it. */
    public void onCheckoutsSaved() {
        if (order != null && order.getCheckoutId() > 0 && order.getCheckoutItem() == null) {
            interactor.load(orderId, order.getShopId());
        }
    }

    /** Returns were stored: the order is shown again with its latest return request. */
    public void onReturnsSaved() {
        if (order != null) {
            interactor.load(orderId, order.getShopId());
        }
    }

    public void onCancelCheckoutError(ResponseCommonData error) {
        orderPresenter.onActionError(error);
    }
}
