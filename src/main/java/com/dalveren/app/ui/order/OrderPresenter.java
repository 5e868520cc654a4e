package com.dalveren.app.ui.order;

import android.content.Context;
import android.text.TextUtils;

import com.ixtefen.android.appkit.thread.ThreadExecutors;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.app.domain.interactor.OrderInteractor;
import com.dalveren.app.domain.interactor.SellerDataInteractor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.CancelCheckoutRequest;
import com.dalveren.app.network.request.order.CancelOrderRequest;
import com.dalveren.app.network.request.order.GetOrderDetailRequest;
import com.dalveren.app.network.request.order.ShipOrderRequest;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.dialog.DialogView;
import com.dalveren.app.ui.dialog.ShippingInfoViewImpl;
import com.dalveren.app.ui.order.rate.OrderRateActivity_;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;

/**
 * The order actions an order page offers, with the screen's loading overlay while one runs: the
 * buyer cancels the checkout of an unpaid order, changes its payment (the checkout page), chats
 * with the other side; the seller ships an order (its courier and tracking number in the shipping
 * form) or cancels it, from an order card's buttons; either side rates a completed order (the rating page)
 * and opens the refund page of a return requested. The order's shop is asked of the server when
 * the order is shown. A failed action hides the overlay and tells the server's message.
 */
public class OrderPresenter {

    final Context context;
    final Navigator navigator;
    final LoadingOverlay loadingOverlay;
    final EventBusHelper uiEventBus;
    final NetworkEventBus dataEventBus;
    final SellerDataInteractor sellerDataInteractor;

    private final OrderEventHandler eventHandler = new OrderEventHandler(this);
    private OrderDetail ratedOrder;

    public OrderPresenter(Context context, Navigator navigator, LoadingOverlay loadingOverlay,
            EventBusHelper uiEventBus, NetworkEventBus dataEventBus, SellerDataInteractor sellerDataInteractor) {
        this.context = context;
        this.navigator = navigator;
        this.loadingOverlay = loadingOverlay;
        this.uiEventBus = uiEventBus;
        this.dataEventBus = dataEventBus;
        this.sellerDataInteractor = sellerDataInteractor;
    }

    /** The page starts: order update errors reach {@link #onActionError}, the order cards' buttons their actions. */
    public void onInit() {
        eventHandler.register();
        eventHandler.registerUI();
    }

    public void onDestroy() {
        eventHandler.unregister();
        eventHandler.unregisterUI();
    }

    /** The shipping form of the order; confirmed, the order is shipped with its courier and tracking number. */
    public void ship(final OrderDetail order) {
        final DialogView form = ShippingInfoViewImpl.build(context);
        DialogHelper.showCustomDialog(context, null, form, true, context.getString(R.string.sp_label_ok),
                context.getString(R.string.sp_label_cancel), new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositive() {
                        loadingOverlay.show();
                        new ShipOrderRequest().setShipParams(order.getOrderId(), form.getLogistic(),
                                form.getTrackingCode(), null);
                    }
                });
    }

    /** The order shipped (told from the network thread): the stored order is shown again. */
    public void onShipped(long orderId) {
        onActionDone();
        new OrderInteractor(dataEventBus).loadOrderDetail(orderId, 0);
    }

    /** Confirmed, the order is cancelled; the server's answer stores it and shows it again. */
    public void cancelOrder(final OrderDetail order) {
        DialogHelper.showConfirmDialog(context, R.string.sp_txt_cancel_this_order, R.string.sp_label_cancel,
                R.string.sp_label_ok, new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositive() {
                        new CancelOrderRequest().setCancelParams(order.getOrderId(), order.getShopId(), 0);
                    }
                });
    }

    /** The rating page of the order's items; once rated, the order is asked of the server again. */
    public void rate(OrderDetail order) {
        ratedOrder = order;
        OrderRateActivity_.intent(context).orderId(order.getOrderId()).shopId(order.getShopId())
                .userId(order.getUserId()).start();
    }

    /** The ratings were taken (told from the network thread): the rated order comes again with its new state. */
    public void onRated() {
        if (ratedOrder != null) {
            new GetOrderDetailRequest().setOrderParams(ratedOrder.getOrderId(), ratedOrder.getShopId());
        }
    }

    /** The refund page of the order's latest return request, read off the main thread. */
    public void openReturn(final OrderDetail order) {
        ThreadExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final DBReturnItem item = new OrderInteractor(dataEventBus).getLatestReturn(order.getOrderId());
                if (item != null) {
                    ThreadExecutors.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            navigator.openReturnDetail(order.isSelling(), item.getReturnId());
                        }
                    });
                }
            }
        });
    }

    /** The order is on screen: its shop is brought up to date. */
    public void onOrderShown(OrderDetail order) {
        sellerDataInteractor.loadShop(order.getShopId());
    }

    public void cancelCheckout(long checkoutId) {
        loadingOverlay.show();
        new CancelCheckoutRequest().setCheckoutId(checkoutId);
    }

    /** The checkout page, where the payment is chosen. */
    public void changePayment(OrderDetail order) {
        navigator.openCheckoutDetail(order.getCheckoutId(), order.getOrderId(), order.getShopId());
    }

    /** A chat with the other side of the order: the buyer when selling, the shop when buying. */
    public void chat(OrderDetail order) {
        navigator.openChat(order.getUserId(), order.getShopId(), null, order.getUsername());
    }

    /** An action is done (told from the network thread): the overlay goes on the main thread. */
    public void onActionDone() {
        ThreadExecutors.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadingOverlay.hide();
            }
        });
    }

    /** Told from the network thread: the overlay and the message go on the main thread. */
    public void onActionError(final ResponseCommonData error) {
        ThreadExecutors.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadingOverlay.hide();
                ToastManager.getInstance().showToast(TextUtils.isEmpty(error.errorMessage)
                        ? context.getString(R.string.sp_unknown_error) : error.errorMessage);
            }
        });
    }
}
