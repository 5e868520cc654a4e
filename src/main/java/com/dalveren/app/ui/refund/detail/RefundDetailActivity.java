/*
 * Shows the refund detail screen for one order and shop. injectComponent builds a RefundComponent
 * from the user component and an ActivityModule for this activity, then injects the activity from
 * it. onCreateContent builds the detail view from orderId and shopId and sets it as the main view.
 * get() hands out that same component, so it returns null until injectComponent has run.
 */
package com.dalveren.app.ui.refund.detail;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.refund.RefundComponent;
import com.dalveren.app.ui.refund.RefundComponentImpl;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class RefundDetailActivity extends BaseActivity2 implements Provider2<RefundComponent> {

    private RefundComponent refundComponent;

    /**
     * RefundDetailActivity_ fills orderId and shopId from intent extras; each stays 0 when its
     * extra is missing.
     */
    long orderId;

    int shopId;

    @Override
    public RefundComponent get() {
        return refundComponent;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        RefundComponentImpl.Builder builder = RefundComponentImpl.builder();
        builder.userComponent(userComponent);
        builder.activityModule(new ActivityModule(this));
        // The component must exist before inject, which injects this activity from
        // it.
        refundComponent = builder.build();
        refundComponent.inject(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        RefundDetailViewBase view = RefundDetailView.create(this, orderId, shopId);
        setMainView(view);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setStyle(0);
        config.setTitle(R.string.sp_txt_cancel_this_order);
    }
}
