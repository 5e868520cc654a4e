package com.dalveren.app.ui.refund.cancel;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.refund.RefundComponent;
import com.dalveren.app.ui.refund.RefundComponentImpl;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

/** The cancel page of an order (extras "orderId", "shopId"), in the refund graph. */
public class RefundCancelActivity extends BaseActivity2 implements Provider2<RefundComponent> {

    private RefundComponent component;

    @Override
    public RefundComponent get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        RefundComponentImpl.Builder builder = RefundComponentImpl.builder();
        builder.userComponent(userComponent);
        builder.activityModule(new ActivityModule(this));
        component = builder.build();
        component.inject(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        long orderId = getIntent().getLongExtra("orderId", 0);
        int shopId = getIntent().getIntExtra("shopId", 0);
        setMainView(new RefundCancelView(this, orderId, shopId));
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setStyle(0);
        config.setTitle(R.string.sp_txt_cancel_this_order);
    }
}
