package com.dalveren.app.ui.refund;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.ui.refund.cancel.RefundCancelActivity;
import com.dalveren.app.ui.refund.cancel.RefundCancelView;
import com.dalveren.app.ui.refund.detail.RefundDetailActivity;
import com.dalveren.app.ui.refund.detail.RefundDetailViewBase;

/**
 * The graph RefundComponentImpl builds: the host services and view injectors the screen's views ask for,
 * and the screen's own injection points.
 */
public interface RefundComponent extends
        ActivityHost {
    void inject(RefundCancelActivity refundCancelActivity);

    void inject(RefundDetailViewBase refundDetailViewBase);

    void inject(RefundCancelView refundCancelView);

    void inject(RefundDetailActivity refundDetailActivity);
}
