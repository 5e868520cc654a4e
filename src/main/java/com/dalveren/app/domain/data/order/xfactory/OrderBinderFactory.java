package com.dalveren.app.domain.data.order.xfactory;

import android.text.TextUtils;

import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.domain.data.order.buyer.cancelled.BuyerCancelledBySellerAction;
import com.dalveren.app.domain.data.order.buyer.cancelled.BuyerCancelledUnpaidAction;
import com.dalveren.app.domain.data.order.buyer.cancelled.CancelledByShopeeAction;
import com.dalveren.app.domain.data.order.buyer.toship.EscrowReturnDetailOrder;
import com.dalveren.app.domain.data.order.buyer.toship.ToShipBasicOrder;
import com.dalveren.app.domain.data.order.buyer.toship.ToShipCancelRequestedOrder;
import com.dalveren.app.domain.data.order.buyer.toship.ToShipCodSimpleOrder;
import com.dalveren.app.domain.data.order.buyer.toship.ToShipProductSoonOrder;
import com.dalveren.app.domain.data.order.buyer.toship.ToShipUnpaidOrder;
import com.dalveren.app.domain.data.order.seller.cancelled.CodCancelFailedSellerOrder;
import com.dalveren.app.domain.data.order.seller.cancelled.ShipOnTimeCancelFailedOrder;
import com.dalveren.app.domain.data.order.seller.completed.BuyerRatedOrder;
import com.dalveren.app.domain.data.order.seller.completed.SellerRateBuyerOrder;
import com.dalveren.app.domain.data.order.seller.shipping.EscrowShippedOrder;
import com.dalveren.app.domain.data.order.seller.shipping.ReturnRefundRequestedOrder;
import com.dalveren.app.domain.data.order.seller.toship.BuyerWaitShipDeadlineOrder;
import com.dalveren.app.domain.data.order.seller.toship.CancelRequestOrder;
import com.dalveren.app.domain.data.order.seller.toship.PickupTimeOrder;
import com.dalveren.app.domain.data.order.seller.unpaid.BankTransferUnpaidItem;
import com.dalveren.app.domain.data.order.seller.unpaid.ChannelUnpaidItem;
import com.dalveren.app.domain.data.order.seller.unpaid.CodUnpaidItem;
import com.dalveren.app.domain.data.order.seller.unpaid.CreditCardUnpaidItem;
import com.dalveren.app.domain.data.order.seller.unpaid.OfflineUnpaidItem;
import com.dalveren.app.domain.interactor.OrderStatusMapper;

/**
 * Picks the state an order card of an order list shows (its status, texts and buttons), from the
 * side of the order (selling or buying) and how far the order has come: unpaid (the unpaid list),
 * cancelled, return requested, completed, shipped, cancellation requested, else still to ship.
 * Payment methods are numbered as a checkout's payment types (CheckoutOrderViewFactory): 1 cash on
 * delivery, 2 bank transfer, 3 card.
 */
public final class OrderBinderFactory {

    private static final int PAYMENT_COD = 1;
    private static final int PAYMENT_BANK_TRANSFER = 2;
    private static final int PAYMENT_CARD = 3;

    private OrderBinderFactory() {
    }

    public static OrderAction create(OrderDetail order) {
        return order.isSelling() ? createSelling(order) : createBuying(order);
    }

    private static OrderAction createBuying(OrderDetail order) {
        if (order.getCancelTime() > 0) {
            if (order.getCancelUserId() != 0 && order.getCancelUserId() == order.getSellerId()) {
                return new BuyerCancelledBySellerAction(order);
            }
            return order.getPayTime() <= 0 ? new BuyerCancelledUnpaidAction(order) : new CancelledByShopeeAction(order);
        }
        // Unpaid orders open as their checkout, whose payment decides the card.
        if (order.getListType() == OrderStatusMapper.LIST_TYPE_UNPAID) {
            return order.getCheckoutItem() != null
                    ? CheckoutOrderViewFactory.createOrderView(order.getCheckoutItem()) : new ToShipUnpaidOrder(order);
        }
        if (order.returnRequested()) {
            return new EscrowReturnDetailOrder(order);
        }
        if (order.isComplete()) {
            boolean buyerRated = order.getBuyerRated() > 0;
            if (buyerRated && order.getSellerRated() > 0) {
                return new RatedBothOrderView(order);
            }
            if (buyerRated) {
                return new SellerRatingPendingOrderView(order);
            }
            return order.getRateByDate() > 0 ? new ToRateOrderView(order) : new CompletedOrderView(order);
        }
        if (order.getShippingConfirmTime() > 0) {
            return new ToShipBasicOrder(order);
        }
        if (order.getCancelDueDate() > 0) {
            return new ToShipCancelRequestedOrder(order);
        }
        return order.getPaymentMethod() == PAYMENT_COD ? new ToShipCodSimpleOrder(order) : new ToShipProductSoonOrder(order);
    }

    private static OrderAction createSelling(OrderDetail order) {
        if (order.getCancelTime() > 0) {
            return order.getPaymentMethod() == PAYMENT_COD
                    ? new CodCancelFailedSellerOrder(order) : new ShipOnTimeCancelFailedOrder(order);
        }
        if (order.getListType() == OrderStatusMapper.LIST_TYPE_UNPAID) {
            switch (order.getPaymentMethod()) {
                case PAYMENT_COD:
                    return new CodUnpaidItem(order);
                case PAYMENT_BANK_TRANSFER:
                    return new BankTransferUnpaidItem(order);
                case PAYMENT_CARD:
                    return new CreditCardUnpaidItem(order);
                default:
                    return TextUtils.isEmpty(order.getPaymentChannelName())
                            ? new OfflineUnpaidItem(order) : new ChannelUnpaidItem(order);
            }
        }
        if (order.returnRequested()) {
            return new ReturnRefundRequestedOrder(order);
        }
        if (order.isComplete()) {
            if (order.getSellerRated() <= 0 && order.getRateByDate() > 0) {
                return new SellerRateBuyerOrder(order);
            }
            return order.getBuyerRated() > 0 ? new BuyerRatedOrder(order) : new CompletedOrderView(order);
        }
        if (order.getShippingConfirmTime() > 0) {
            return new EscrowShippedOrder(order);
        }
        if (order.getCancelDueDate() > 0) {
            return new CancelRequestOrder(order);
        }
        return order.getPickupTime() > 0 ? new PickupTimeOrder(order) : new BuyerWaitShipDeadlineOrder(order);
    }
}
