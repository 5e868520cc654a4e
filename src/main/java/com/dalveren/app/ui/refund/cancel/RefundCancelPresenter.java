package com.dalveren.app.ui.refund.cancel;

import com.dalveren.app.domain.interactor.OrderInteractor;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.util.NetworkEventBus;

/**
 * Cancels an order from the cancel page: the request goes to the server (whose answer updates the
 * order everywhere) and the page closes.
 */
public class RefundCancelPresenter extends BasePresenter<RefundCancelView> {

    /** No reason picked on the page. */
    static final int REASON_NONE = 0;

    final NetworkEventBus eventBus;
    final OrderInteractor interactor;

    public RefundCancelPresenter(NetworkEventBus eventBus, OrderInteractor interactor) {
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

    public void cancelOrder(long orderId, int shopId) {
        interactor.cancelOrder(orderId, shopId, REASON_NONE);
        if (view != null) {
            view.close();
        }
    }
}
