package com.dalveren.app.ui.refund.detail;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.app.domain.interactor.OrderInteractor;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.util.NetworkEventBus;

/** Reads the order's latest return request off the main thread and shows it on the refund page. */
public class RefundDetailPresenter extends BasePresenter<RefundDetailViewBase> {

    final NetworkEventBus eventBus;
    final OrderInteractor interactor;

    public RefundDetailPresenter(NetworkEventBus eventBus, OrderInteractor interactor) {
        this.eventBus = eventBus;
        this.interactor = interactor;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    public void load(final long orderId) {
        ThreadExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final DBReturnItem item = interactor.getLatestReturn(orderId);
                ThreadExecutors.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        if (item != null) {
                            view.showRefund(item);
                        } else {
                            view.showNoRefund();
                        }
                    }
                });
            }
        });
    }
}
