package com.dalveren.app.ui.refund.detail;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.app.ui.refund.RefundComponent;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/**
 * The refund page of an order ({@link RefundDetailView} binds its layout): the latest return
 * request of the order, its refund amount, its number, its reason code and its state; an order
 * without one says so.
 */
public class RefundDetailViewBase extends ScrollView {

    /** Bound by {@link RefundDetailView}. */
    TextView refundAmount;
    TextView payment;
    TextView reason;
    TextView explanation;
    int sp12PixelSize;

    /** Set by {@link RefundDetailViewMembersInjector}. */
    RefundDetailPresenter presenter;
    PresenterScope presenterScope;

    protected final long orderId;
    protected final int shopId;

    public RefundDetailViewBase(Context context, long orderId, int shopId) {
        super(context);
        this.orderId = orderId;
        this.shopId = shopId;
        ((RefundComponent) ((Provider2<?>) context).get()).inject(this);
    }

    /** The views are bound: the notes get the small text size and the refund is loaded. */
    protected void initViews() {
        explanation.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp12PixelSize);
        presenterScope.register(presenter);
        presenter.takeView(this);
        presenter.load(orderId);
    }

    public void showRefund(DBReturnItem item) {
        refundAmount.setText(PriceFormatter.format(item.getRefundAmount(), item.getCurrency()));
        payment.setText(item.getReturnSn());
        reason.setText(String.valueOf(item.getReason()));
        explanation.setText(getResources().getString(R.string.sp_refund_n_return_requested));
    }

    public void showNoRefund() {
        refundAmount.setText(null);
        payment.setText(null);
        reason.setText(null);
        explanation.setText(getResources().getString(R.string.sp_label_no_return_and_refund_update_yet, ""));
    }
}
