package com.dalveren.app.ui.order;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.ui.actionbox.actionrequired.RatingPanelView;
import com.dalveren.app.ui.dialog.DialogView;
import com.dalveren.app.ui.order.detail.OrderDetailActivity;
import com.dalveren.app.ui.order.detail.OrderDetailFragment;
import com.dalveren.app.ui.order.detail.OrderDetailView;
import com.dalveren.app.ui.order.rate.OrderRateActivity;
import com.dalveren.app.ui.order.rate.OrderRateListView;
import com.dalveren.app.ui.order.views.OrderTotalView;

/**
 * The graph of the order screens (order detail, order rating): the host services and view
 * injectors their views ask the screen for, and the screens' own injection points.
 * OrderActivityComponent builds it.
 */
public interface OrderComponent extends
        ActivityHost,
        OrderTotalView.ComponentInjector,
        DialogView.Injector,
        RatingPanelView.RatingPanelComponent {

    void inject(OrderDetailActivity activity);

    void inject(OrderRateActivity activity);

    void inject(OrderRateListView view);

    void inject(OrderDetailFragment fragment);

    void inject(OrderDetailView view);
}
