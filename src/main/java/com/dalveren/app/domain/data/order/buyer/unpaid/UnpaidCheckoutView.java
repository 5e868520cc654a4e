package com.dalveren.app.domain.data.order.buyer.unpaid;

import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.domain.data.order.OrderAction;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.util.AppUrls;
import com.dalveren.co.R;

/**
 * A buyer's checkout that is not paid yet (CheckoutOrderViewFactory picks the kind). Every kind
 * shows the unpaid status and opens the checkout's payment page; the kinds differ in their text.
 */
abstract class UnpaidCheckoutView extends OrderAction {
    protected final CheckoutItem checkoutItem;

    UnpaidCheckoutView(CheckoutItem checkoutItem) {
        super(checkoutItem);
        this.checkoutItem = checkoutItem;
    }

    /** The text under the checkout (a string resource). */
    protected abstract int detailTextRes();

    /** The payment page button's label. */
    protected int actionLabelRes() {
        return R.string.sp_check_details;
    }

    @Override
    public long getOrderId() {
        return checkoutItem.getCheckoutId();
    }

    @Override
    public String getDetailText() {
        return getString(detailTextRes());
    }

    @Override
    public String getStatus() {
        return getString(R.string.sp_label_order_status_unpaid);
    }

    /** The pay-by date, when the checkout has one. */
    @Override
    public String getSummary() {
        if (checkoutItem.getPayByDate() <= 0) {
            return "";
        }
        return ResourceHelper.getFormattedString(R.string.buyer_unpaid_pay_by, BBTimeHelper.formatDate(checkoutItem.getPayByDate(), "CO"));
    }

    @Override
    public ActionButton getDetailAction() {
        return new ActionButton(getString(actionLabelRes()), ActionButton.MODE_VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebPageActivity_.intent(view.getContext())
                        .url(AppUrls.mallUrl + "buyer/payment/" + checkoutItem.getCheckoutId()).start();
            }
        });
    }
}
