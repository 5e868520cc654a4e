package com.dalveren.app.ui.order.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.OrderItemInfo;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.domain.data.order.xfactory.OrderBinderFactory;
import com.dalveren.app.domain.interactor.OrderStatusMapper;
import com.dalveren.app.ui.base.ViewLifecycle;
import com.dalveren.app.ui.order.OrderComponent;
import com.dalveren.app.ui.order.list.binder.OrderItemBinder;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.List;

/**
 * The order detail page ({@link CheckoutDetailsView} binds its layout): the order's status, its
 * items, the totals of its checkout (total, promotion, paid, unique code, what is left to pay),
 * the payment method, and the actions: cancel an unpaid checkout, chat with the other side, and
 * the order's own buttons (as its card in a list: ship, cancel, pay, rate, return detail ...).
 * The screen's graph injects it; once its views are bound it loads the order.
 */
public class OrderDetailFragment extends FrameLayout implements ViewLifecycle {

    /** Bound by {@link CheckoutDetailsView}. */
    View checkoutInfoSection;
    View scrollView;
    View statusContainer;
    View statusBar;
    TextView statusText;
    View shipment;
    LinearLayout itemContainer;
    TextView orderTotal;
    TextView orderPromo;
    TextView orderPaid;
    TextView orderUniqueCode;
    TextView orderTotalPayment;
    TextView orderTotalValue;
    TextView orderPromoValue;
    TextView orderPaidValue;
    TextView orderUniqueCodeValue;
    TextView orderTotalPaymentValue;
    View buttonContainer;
    View emptyView;
    TextView paymentMethodValue;
    Button buttonUp;
    Button buttonBelow;
    Button buttonBelow1;
    Button buttonBelow2;
    Button buttonRight;
    String orderTotalLabel;
    String amountPayableLabel;
    int smallPadding;
    int largePadding;

    /** Set by {@link OrderDetailFragmentMembersInjector}. */
    Activity activity;
    Navigator navigator;
    OrderDetailPresenter presenter;
    PresenterScope presenterScope;

    protected final long orderId;
    protected final long shopId;

    public OrderDetailFragment(Context context, long orderId, long shopId) {
        super(context);
        this.orderId = orderId;
        this.shopId = shopId;
        ((OrderComponent) ((Provider2<?>) context).get()).inject(this);
    }

    /** The views are bound: the page starts empty and asks for the order. */
    protected void refreshViews() {
        orderTotal.setText(orderTotalLabel);
        orderTotalPayment.setText(amountPayableLabel);
        checkoutInfoSection.setPadding(largePadding, smallPadding, largePadding, smallPadding);
        statusContainer.setVisibility(GONE);
        buttonContainer.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        presenterScope.register(presenter);
        presenter.takeView(this);
        presenter.load(orderId, (int) shopId);
    }

    /** The change-payment link was tapped. */
    protected void openPaymentMethods() {
        presenter.changePayment();
    }

    public void showOrder(OrderDetail order) {
        emptyView.setVisibility(GONE);
        statusContainer.setVisibility(VISIBLE);
        statusText.setText(OrderStatusMapper.getStatusText(order.getListType(), false));
        itemContainer.removeAllViews();
        List<OrderItemInfo> items = order.getItems();
        if (items != null) {
            for (OrderItemInfo item : items) {
                TextView row = new TextView(getContext());
                row.setPadding(0, smallPadding, 0, smallPadding);
                StringBuilder text = new StringBuilder(item.getItemName() == null ? "" : item.getItemName());
                if (!TextUtils.isEmpty(item.getModelName())) {
                    text.append('\n').append(item.getModelName());
                }
                text.append('\n').append('x').append(item.getAmount()).append("  ")
                        .append(PriceFormatter.format(item.getItemPrice(), item.getCurrency()));
                row.setText(text);
                itemContainer.addView(row);
            }
        }
        orderTotalValue.setText(PriceFormatter.format(order.getTotalPrice(), order.getCurrency()));
        CheckoutItem checkout = order.getCheckoutItem();
        showCheckout(checkout);
        showActions(order, checkout);
    }

    private void showCheckout(CheckoutItem checkout) {
        int rows = checkout == null ? GONE : VISIBLE;
        setRow(orderPromo, orderPromoValue, checkout != null && !TextUtils.isEmpty(checkout.getPromDescription()));
        setRow(orderPaid, orderPaidValue, checkout != null && checkout.getPaidAmount() > 0);
        setRow(orderUniqueCode, orderUniqueCodeValue, checkout != null && checkout.hasValidUniqueCode());
        setRow(orderTotalPayment, orderTotalPaymentValue, checkout != null);
        paymentMethodValue.setVisibility(rows);
        if (checkout == null) {
            return;
        }
        orderPromoValue.setText(checkout.getPromDescription());
        orderPaidValue.setText(PriceFormatter.format(checkout.getPaidAmount(), checkout.getCurrency()));
        orderUniqueCodeValue.setText(String.valueOf(checkout.getUniqueCode()));
        orderTotalPaymentValue.setText(PriceFormatter.format(checkout.getPayable(), checkout.getCurrency()));
        paymentMethodValue.setText(checkout.getPaymentChannelName());
    }

    private static void setRow(View label, View value, boolean shown) {
        label.setVisibility(shown ? VISIBLE : GONE);
        value.setVisibility(shown ? VISIBLE : GONE);
    }

    /** Chat always; cancel while the order stands, its checkout is unpaid and its shipping has not started. */
    private void showActions(OrderDetail order, CheckoutItem checkout) {
        buttonContainer.setVisibility(VISIBLE);
        buttonUp.setVisibility(VISIBLE);
        buttonUp.setText(R.string.sp_label_chat);
        buttonUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.chat();
            }
        });
        boolean cancellable = order.getCancelTime() <= 0 && checkout != null && checkout.getPayable() > 0
                && checkout.logisticsNotStarted();
        buttonBelow.setVisibility(cancellable ? VISIBLE : GONE);
        buttonBelow.setText(R.string.sp_label_cancel);
        buttonBelow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cancelCheckout();
            }
        });
        OrderAction action = OrderBinderFactory.create(order);
        showAction(buttonBelow1, action.getDetailAction());
        showAction(buttonBelow2, OrderItemBinder.secondAction(action));
    }

    private static void showAction(Button button, OrderAction.ActionButton action) {
        button.setVisibility(action.getVisibility());
        button.setText(action.label);
        button.setEnabled(action.mode == OrderAction.ActionButton.MODE_VISIBLE);
        button.setOnClickListener(action.clickListener);
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
    }
}
