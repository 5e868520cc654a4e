package com.dalveren.app.ui.refund.cancel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.ui.refund.RefundComponent;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/** The cancel page of an order: what it does, and the button that cancels the order. */
public class RefundCancelView extends LinearLayout {

    /** Set by {@link RefundCancelViewMembersInjector}. */
    RefundCancelPresenter presenter;
    PresenterScope presenterScope;

    private final long orderId;
    private final int shopId;

    public RefundCancelView(Context context, long orderId, int shopId) {
        super(context);
        this.orderId = orderId;
        this.shopId = shopId;
        setOrientation(VERTICAL);
        ((RefundComponent) ((Provider2<?>) context).get()).inject(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp16);
        setPadding(padding, padding, padding, padding);
        TextView text = new TextView(context);
        text.setText(R.string.sp_txt_cancel_this_order);
        addView(text);
        Button confirm = new Button(context);
        confirm.setText(R.string.sp_label_ok);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cancelOrder(RefundCancelView.this.orderId, RefundCancelView.this.shopId);
            }
        });
        addView(confirm);
        presenterScope.register(presenter);
        presenter.takeView(this);
    }

    void close() {
        ((Activity) getContext()).finish();
    }
}
