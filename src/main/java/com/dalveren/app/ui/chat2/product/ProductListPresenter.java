/*
 * Presenter behind ProductListCell. An event registration from EventHandlerFactory is registered
 * in onInit and removed in onDestroy; the two load callbacks check a (request id, items) pair
 * against the expected id and the current tab before passing rows to the view. currentTab starts
 * at 0, with tab 0 taking recent items and tab 1 shop items.
 */
package com.dalveren.app.ui.chat2.product;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.domain.interactor.ItemListInteractor;
import com.dalveren.app.domain.interactor.OfferMakeInteractor;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.common.LoadMoreScrollListener;
import com.dalveren.app.util.NetworkEventBus;

import java.util.ArrayList;
import java.util.List;

public class ProductListPresenter extends BasePresenter2<ProductListCell> implements LoadMoreScrollListener.LoadMoreListener {
    private int currentTab = 0;

    private int requestId;
    private final EventBusRegistration eventBusHandler;

    public ProductListPresenter(NetworkEventBus eventBus, UserInfo userInfo, OfferMakeInteractor offerMakeInteractor, ItemListInteractor interactor) {
        userInfo.getShopId();
        this.eventBusHandler = EventHandlerFactory.forChatProductListPresenter(this);
    }

    @Override
    public void onDestroy() {
        this.eventBusHandler.unregister();
    }

    @Override
    public void onInit() {
        this.eventBusHandler.register();
    }

    @Override
    public void onLoadMore(int position) {
    }

    void onRecentItemsLoaded(Pair<Integer, List<ItemDetail>> data) {
        // Accepts only request id 1 on tab 0; for example a pair (1, list) on tab 0 replaces the
        // rows, while (2, list) is dropped.
        if (data.first.equals(1) && this.currentTab == 0) {
            this.view.setItems((List) data.second);
        }
    }

    void onShopItemsLoaded(Pair<Integer, List<ItemDetail>> data) {
        if (data.first.intValue() == this.requestId && this.currentTab == 1) {
            List<ItemDetail> items = new ArrayList<>((List) data.second);
            List<ItemDetail> sale = new ArrayList<>();
            // Keeps only items with a positive shop id, and the size check runs after each add, so
            // at most six are kept: the sixth add makes the size 6, which is above 5, and the loop
            // stops.
            for (ItemDetail item : items) {
                if (item.getShopId() > 0) {
                    sale.add(item);
                }
                if (sale.size() > 5) {
                    break;
                }
            }
            this.view.setItems(sale);
        }
    }
}
