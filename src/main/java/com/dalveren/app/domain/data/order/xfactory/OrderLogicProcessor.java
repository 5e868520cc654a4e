package com.dalveren.app.domain.data.order.xfactory;

import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction.ActionButton;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.co.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * The rules the order cards share: whether an order can still ship, how near its ship-by date
 * is, the texts of the ship and pickup lines, and the buttons every card offers (ship, cancel,
 * contact, details). A button posts its event with the order on the UI bus.
 */
public class OrderLogicProcessor {
    /** A ship-by date less than a day away counts as near. */
    private static final int NEAR_DEADLINE_S = 24 * 3600;

    /** An order can ship while it has neither been shipped nor cancelled. */
    public boolean isShippable(OrderDetail order) {
        return order.getShippingConfirmTime() <= 0 && order.getCancelTime() <= 0 && !order.isComplete();
    }

    public boolean isDeadlineNear(OrderDetail order) {
        int shipBy = order.getShipByDate();
        return isShippable(order) && shipBy > 0 && shipBy - BBTimeHelper.getCurrentTimeSeconds() <= NEAR_DEADLINE_S;
    }

    /** "Ship by <date>", or "" while the order has no ship-by date. */
    public String getShipSummary(OrderDetail order) {
        if (order.getShipByDate() <= 0 || !isShippable(order)) {
            return "";
        }
        return ResourceHelper.getFormattedString(R.string.sp_ship_by_date, formatDate(order.getShipByDate()));
    }

    /** The pickup line: the day the courier comes, or "" while no pickup is arranged. */
    public String getSummaryText(OrderDetail order) {
        String pickup = order.getPickupTimeString();
        return TextUtils.isEmpty(pickup) ? "" : ResourceHelper.getFormattedString(R.string.sp_parcel_pickup_on_day, pickup);
    }

    /** Arranged pickups show their details; other orders still to ship are shipped from here. */
    public CharSequence getShipButtonText(OrderDetail order) {
        return order.getPickupTime() > 0 ? ResourceHelper.getString(R.string.sp_check_details)
                : ResourceHelper.getString(R.string.sp_prompt_arrange_logistics);
    }

    public CharSequence getShipActionText(OrderDetail order) {
        return getShipButtonText(order);
    }

    public CharSequence getActionText(OrderDetail order) {
        return isShippable(order) ? getShipButtonText(order) : ResourceHelper.getString(R.string.sp_check_details);
    }

    private static ActionButton button(CharSequence label, final String event, final OrderDetail order, final EventBusHelper eventBus) {
        return new ActionButton(label, ActionButton.MODE_VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post(event, new EventBusEvent(order));
            }
        });
    }

    /** No button. */
    public ActionButton defaultAction(OrderDetail order, EventBusHelper eventBus) {
        return new ActionButton();
    }

    public ActionButton createShipAction(OrderDetail order, EventBusHelper eventBus) {
        return button(getShipButtonText(order), "GOTO_SHIP_PAGE", order, eventBus);
    }

    /** Ship while the order can ship; afterwards follow the parcel. */
    public ActionButton shippingAction(OrderDetail order, EventBusHelper eventBus) {
        return isShippable(order) ? createShipAction(order, eventBus) : deliveryAction(order, eventBus);
    }

    public ActionButton deliveryAction(OrderDetail order, EventBusHelper eventBus) {
        return button(ResourceHelper.getString(R.string.sp_check_details), "GOTO_PICKUP_DETAIL_PAGE", order, eventBus);
    }

    /** Cash on delivery: the seller still ships it, the buyer pays the courier. */
    public ActionButton codAction(OrderDetail order, EventBusHelper eventBus) {
        return isShippable(order) ? createShipAction(order, eventBus) : deliveryAction(order, eventBus);
    }

    public ActionButton cancelOrderButton(OrderDetail order, EventBusHelper eventBus) {
        return button(ResourceHelper.getString(R.string.sp_txt_cancel_this_order), "ORDER_CANCEL", order, eventBus);
    }

    /** Cancelling is offered while the order has not shipped. */
    public ActionButton getCancelAction(OrderDetail order, EventBusHelper eventBus) {
        return isShippable(order) ? cancelOrderButton(order, eventBus) : defaultAction(order, eventBus);
    }

    public ActionButton requestCancellationButton(OrderDetail order, EventBusHelper eventBus) {
        return button(ResourceHelper.getString(R.string.order_list_cancellation_requested),
                "ORDER_GOTO_REQUESTED_CANCEL_DETAIL", order, eventBus);
    }

    /** Opens the chat with the other side of the order. */
    public ActionButton contactSupportButton(OrderDetail order, EventBusHelper eventBus) {
        int label = order.isSelling() ? R.string.sp_contact_buyer : R.string.sp_contact_seller;
        return button(ResourceHelper.getString(label), "ORDER_GOTO_CHAT", order, eventBus);
    }

    public ActionButton getDetailAction(OrderDetail order, EventBusHelper eventBus) {
        return button(ResourceHelper.getString(R.string.sp_check_details), "GOTO_PICKUP_DETAIL_PAGE", order, eventBus);
    }

    /** The payment receipt of a paid order. */
    public ActionButton viewReceiptButton(OrderDetail order, EventBusHelper eventBus) {
        if (order.getPayTime() <= 0) {
            return defaultAction(order, eventBus);
        }
        return button(ResourceHelper.getString(R.string.order_view_receipt), "ORDER_VIEW_RECEIPT", order, eventBus);
    }

    private static String formatDate(int epochSeconds) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(epochSeconds * 1000L));
    }
}
