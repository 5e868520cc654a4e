/*
 * Picks the OrderAction that describes how a checkout is shown by testing rules on payment type,
 * payment status and status in a fixed order and returning the first match. Each matching unpaid
 * state gets its own view class. Any checkout no rule covers falls to the nested
 * CheckoutDetailOrderView, which uses the checkout id as its order id and offers a details button
 * that opens the buyer payment web page.
 */
package com.dalveren.app.domain.data.order.xfactory;

import android.view.View;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.domain.data.order.buyer.unpaid.UnpaidAwaitingPaymentView;
import com.dalveren.app.domain.data.order.buyer.unpaid.UnpaidCodView;
import com.dalveren.app.domain.data.order.buyer.unpaid.UnpaidFailedPaymentView;
import com.dalveren.app.domain.data.order.buyer.unpaid.UnpaidLogisticsNotStartedView;
import com.dalveren.app.domain.data.order.buyer.unpaid.UnpaidNoPaymentNeededView;
import com.dalveren.app.domain.data.order.buyer.unpaid.UnpaidPaymentType29View;
import com.dalveren.app.domain.data.order.buyer.unpaid.UnpaidPaymentType3View;
import com.dalveren.app.domain.data.order.buyer.unpaid.UnpaidPendingPaymentView;
import com.dalveren.app.domain.data.order.buyer.unpaid.UnpaidPendingVerificationView;
import com.dalveren.app.domain.data.order.buyer.unpaid.UnpaidProcessingPaymentView;
import com.dalveren.app.domain.data.order.buyer.unpaid.UnpaidUnsupportedFailedView;
import com.dalveren.app.domain.data.order.buyer.unpaid.UnpaidUnsupportedPaymentView;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.util.AppUrls;
import com.dalveren.co.R;

public class CheckoutOrderViewFactory {

    /**
     * Fallback view that keeps its own reference to the checkout so it can read the id and build
     * the button's URL from it.
     */
    private static class CheckoutDetailOrderView extends OrderAction {
        private final CheckoutItem checkoutItem;

        public CheckoutDetailOrderView(CheckoutItem checkoutItem) {
            super(checkoutItem);
            this.checkoutItem = checkoutItem;
        }

        @Override
        public long getOrderId() {
            return this.checkoutItem.getCheckoutId();
        }

        @Override
        public OrderAction.ActionButton getDetailAction() {
            return new OrderAction.ActionButton(getString(R.string.sp_check_details), 0, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is built when the button is clicked, as the mall base URL plus
                    // "buyer/payment/" plus the checkout id; checkout id 42 gives mallUrl +
                    // "buyer/payment/42".
                    WebPageActivity_.intent(view.getContext()).url(AppUrls.mallUrl + "buyer/payment/" + CheckoutDetailOrderView.this.checkoutItem.getCheckoutId()).start();
                }
            });
        }
    }

    // Picks the order view from the checkout's payment type, payment status and status.
    public static OrderAction createOrderView(CheckoutItem checkoutItem) {
        // Payment type 2 has its own nested checks, and a miss does not return: payment status 102
        // with status 2 fails every branch here, then every general rule below, and ends in
        // CheckoutDetailOrderView.
        if (checkoutItem.getPaymentType() == 2) {
            if (checkoutItem.getPaymentStatus() == 102) {
                if (checkoutItem.getStatus() == 3) {
                    return new UnpaidProcessingPaymentView(checkoutItem);
                }
                if (checkoutItem.getStatus() == 1) {
                    return new UnpaidPendingPaymentView(checkoutItem);
                }
            }
            // Status 1 and status 3 both lead to the same view here.
            if (checkoutItem.getPaymentStatus() == 101 && (checkoutItem.getStatus() == 1 || checkoutItem.getStatus() == 3)) {
                return new UnpaidPendingVerificationView(checkoutItem);
            }
            // This must come before the bare status 1 test below; otherwise status 1 with payment
            // status 103 would be shown as awaiting payment.
            if (checkoutItem.getStatus() == 1 && checkoutItem.getPaymentStatus() == 103) {
                return new UnpaidFailedPaymentView(checkoutItem);
            }
            if (checkoutItem.getStatus() == 1) {
                return new UnpaidAwaitingPaymentView(checkoutItem);
            }
        }
        if (checkoutItem.getStatus() == 1 && checkoutItem.getPaymentType() == 1) {
            return new UnpaidCodView(checkoutItem);
        }
        if (checkoutItem.getStatus() == 1 && checkoutItem.getPaymentType() == 3) {
            return new UnpaidPaymentType3View(checkoutItem);
        }
        // Type 6 matches only while logistics has not started; otherwise it goes on to the later
        // rules.
        if (checkoutItem.getPaymentType() == 6 && checkoutItem.logisticsNotStarted()) {
            return new UnpaidLogisticsNotStartedView(checkoutItem);
        }
        // These six payment types match whatever the status or payment status is.
        if (checkoutItem.getPaymentType() == 14 || checkoutItem.getPaymentType() == 21 || checkoutItem.getPaymentType() == 15 || checkoutItem.getPaymentType() == 17 || checkoutItem.getPaymentType() == 23 || checkoutItem.getPaymentType() == 26) {
            return new UnpaidNoPaymentNeededView(checkoutItem);
        }
        // Type 29 in any other state can still match the unsupported-payment rules below when
        // isPaymentUnsupported is true.
        if (checkoutItem.getStatus() == 1 && checkoutItem.getPaymentStatus() == 103 && checkoutItem.getPaymentType() == 29) {
            return new UnpaidPaymentType29View(checkoutItem);
        }
        // This must come before the next rule, which makes the same status and unsupported tests
        // without the payment status check and would otherwise catch this case.
        if (checkoutItem.getStatus() == 1 && checkoutItem.isPaymentUnsupported() && checkoutItem.getPaymentStatus() == 103) {
            return new UnpaidUnsupportedFailedView(checkoutItem);
        }
        if (checkoutItem.getStatus() == 1 && checkoutItem.isPaymentUnsupported()) {
            return new UnpaidUnsupportedPaymentView(checkoutItem);
        }
        // Reached for every combination that no rule above matches.
        return new CheckoutDetailOrderView(checkoutItem);
    }
}
