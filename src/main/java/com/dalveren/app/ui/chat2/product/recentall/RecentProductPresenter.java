/*
 * Drives the recent-products list. It keeps the shop id, the paging offset and a lowercase search
 * keyword, asks ProductListInteractor2 for items, and pushes results that arrive as (shopId,
 * items) events back to the view. Search is debounced: a change posts a SearchTask on the view
 * with a 500 ms delay, and fetchProducts reads the keyword field only when the task runs.
 * Event-bus registration follows the lifecycle hooks. A view must be attached before any method
 * that touches view runs.
 */
package com.dalveren.app.ui.chat2.product.recentall;

import android.text.TextUtils;
import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.domain.interactor.ProductListInteractor2;
import com.dalveren.app.network.request.ChatItemsRequest;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.common.LoadMoreScrollListener;

import java.util.ArrayList;
import java.util.List;

public class RecentProductPresenter extends BasePresenter2<RecentProductListView> implements LoadMoreScrollListener.LoadMoreListener {

    /**
     * Holds the last count reported by the load-more listener. It stays 0 until onLoadMore runs,
     * and onEventMainThread compares against it.
     */
    private int totalCount;
    private int offset = 0;
    private String keyword = "";
    private int shopId;
    private final ProductListInteractor2 recentInteractor;
    private final EventBusRegistration eventRegistration;
    private SearchTask searchTask;

    // Delayed search; a cancelled task skips the fetch.
    private class SearchTask implements Runnable {
        /**
         * scheduled is true from posting until run finishes. cancelled is set only by
         * scheduleSearch when it replaces this task, and a cancelled task is never reset.
         */
        public boolean scheduled = false;
        public boolean cancelled = false;

        @Override
        public void run() {
            if (!cancelled) {
                fetchProducts();
            }
            scheduled = false;
        }
    }

    public RecentProductPresenter(UserInfo userInfo, ProductListInteractor2 recentInteractor) {
        this.shopId = userInfo.getShopId();
        this.recentInteractor = recentInteractor;
        this.eventRegistration = EventHandlerFactory.forRecentProductPresenter(this);
        this.searchTask = new SearchTask();
    }

    /**
     * Resets paging and stores the trimmed, lowercased keyword, then posts the current task only
     * if none is pending. A pending task reads keyword when it runs, so it uses the newest value.
     * For example, "Ab " followed by "abc" within 500 ms posts once and fetches with "abc". A null
     * keyword throws at trim().
     */
    private void search(String keyword) {
        this.offset = 0;
        this.keyword = keyword.trim().toLowerCase();

        if (!searchTask.scheduled) {
            searchTask.scheduled = true;
            view.postDelayed(searchTask, 500);
        }
    }

    private void requestShopProducts(int shopId) {
        ChatItemsRequest chatItemsRequest = new ChatItemsRequest();
        chatItemsRequest.fetchChatItems(shopId, false);
    }

    /**
     * Unlike search, this always posts. If a task is pending, that task is flagged cancelled and a
     * fresh one takes its place. The old Runnable still runs when its delay ends, but it skips the
     * fetch.
     */
    private void scheduleSearch() {
        if (searchTask.scheduled) {
            searchTask.cancelled = true;
            searchTask = new SearchTask();
        }

        searchTask.scheduled = true;
        view.postDelayed(searchTask, 500);
    }

    /**
     * showEmptyState is called right after the fetch starts, so the label text reflects whether a
     * keyword is set, not whether any results came back.
     */
    private void fetchProducts() {
        recentInteractor.fetchItems(shopId, offset, false, keyword);
        view.showEmptyState(!TextUtils.isEmpty(keyword));
    }

    void refresh() {
        fetchProducts();
    }

    void reload() {
        fetchProducts();
    }

    void clearSearch() {
        search("");
    }

    void searchKeyword(String keyword) {
        search(keyword);
    }

    void searchKeywordChanged(String keyword) {
        search(keyword);
    }

    /**
     * A null action bar view leaves keyword and offset untouched.
     */
    public void onSearchViewChanged(ActionBarView2 actionBarView) {
        if (actionBarView != null) {
            this.offset = 0;
            this.keyword = actionBarView.getText().trim().toLowerCase();
            scheduleSearch();
        }
    }

    /**
     * offset becomes the reported count. For example, 20 rows already loaded means the next fetch
     * starts at offset 20.
     */
    @Override
    public void onLoadMore(int totalCount) {
        this.totalCount = totalCount;
        this.offset = totalCount;
        fetchProducts();
    }

    @Override
    public void onDestroy() {
        eventRegistration.unregister();
    }

    @Override
    public void onInit() {
        eventRegistration.register();
    }

    @Override
    public void onStart() {
        eventRegistration.unregisterUI();
    }

    @Override
    public void onStop() {
        eventRegistration.registerUI();
    }

    /**
     * Sets shop and offset, fetches through the interactor, then calls fetchChatItems on a new
     * ChatItemsRequest for the same shop.
     */
    public void load(int shopId, int offset, String keyword) {
        this.shopId = shopId;
        this.offset = offset;
        fetchProducts();
        requestShopProducts(shopId);
    }

    /**
     * Events for other shops are dropped, and the list is copied before it reaches the view. The
     * load-more state comes from comparing size + 1 with totalCount. For example, 19 items with
     * totalCount 20 calls disableLoadMore, and any other pair calls enableLoadMore.
     */
    void onEventMainThread(Pair<Integer, List<ItemDetail>> event) {
        if (event.first == shopId) {
            final List<ItemDetail> products = new ArrayList<>(event.second);

            view.setItems(products);

            if (products.size() + 1 == totalCount) {
                view.disableLoadMore();
            } else {
                view.enableLoadMore();
            }
        }
    }
}
