/*
 * Presenter for the shop product list, switching between plain listing and keyword search. With an
 * empty keyword, loads go through ItemListInteractor tagged 7. With a keyword, a debounced
 * SearchTask submits a SearchItemRequest, onSearchResult collects the returned item ids, and
 * ProductSearchInteractor loads those items tagged with this presenter's hashCode. Each result
 * callback checks its tag or request id before touching the view. keyword, pageOffset, totalCount,
 * searchSessionId and itemIds are shared state that the callbacks, paging methods and SearchTask
 * read and change.
 */
package com.dalveren.app.ui.chat2.product.myshop;

import android.text.TextUtils;
import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.domain.interactor.ItemListInteractor;
import com.dalveren.app.domain.interactor.product.ProductSearchInteractor;
import com.dalveren.app.network.request.GetItemListRequest2;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.extended.search.SearchItemRequest;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.common.LoadMoreScrollListener;

import java.util.ArrayList;
import java.util.List;

public class ProductListPresenter extends BasePresenter2<ProductListBaseView>
        implements LoadMoreScrollListener.LoadMoreListener {
    private final ItemListInteractor itemInteractor;
    private final ProductSearchInteractor productInteractor;
    private final EventBusRegistration eventBus;

    /**
     * Read once from UserInfo at construction and sent with every search.
     */
    private final int shopId;
    private String keyword;
    /**
     * Set only by onLoadMore, and compared against the shown count in both load callbacks.
     */
    private int totalCount;
    /**
     * Advances by 20 per load-more and resets to 0 whenever the keyword is set or re-read from the
     * search view.
     */
    private int pageOffset = 0;
    /**
     * Id of the newest submitted search. Results for any other request are dropped, so only the
     * latest search changes itemIds.
     */
    private String searchSessionId;
    private SearchTask searchTask;
    /**
     * Item ids from search results. They accumulate across pages and go to ProductSearchInteractor
     * whenever a keyword is set.
     */
    private List<Pair<Integer, Long>> itemIds;

    public ProductListPresenter(UserInfo userInfo,
                                ItemListInteractor itemInteractor,
                                ProductSearchInteractor productInteractor) {
        this.shopId = userInfo.getShopId();
        this.itemInteractor = itemInteractor;
        this.productInteractor = productInteractor;
        this.eventBus = EventHandlerFactory.forMyShopProductListPresenter(this);
        this.searchTask = new SearchTask();
        this.itemIds = new ArrayList<>();
    }

    @Override
    public void onInit() {
        // Paired with onDestroy, which unregisters the same registration.
        eventBus.register();
    }

    @Override
    public void onDestroy() {
        eventBus.unregister();
    }

    @Override
    public void onStart() {
        // Removes the UI handlers. onStop below adds them back. The view calls onStart when its
        // tab is hidden and onStop when it is shown.
        eventBus.unregisterUI();
    }

    @Override
    public void onStop() {
        eventBus.registerUI();
    }

    void reloadItems() {
        loadItems(false);
    }

    void onItemsLoaded(Pair<Integer, List<ItemDetail>> data) {

        // Results tagged with anything other than this presenter's hashCode belong to another load
        // and are ignored.
        if (!data.first.equals(this.hashCode())) {
            return;
        }

        // Copied, so the view holds its own list rather than the event's.
        List<ItemDetail> products = new ArrayList<>(data.second);

        view.showItems(products);

        // Example: with 20 products and a totalCount of 21 from the last onLoadMore, startPaging
        // runs. Any other total runs pausePaging.
        if (products.size() + 1 == totalCount) {
            view.startPaging();
        } else {
            view.pausePaging();
        }
    }

    void onSearchItemsLoaded(Pair<Integer, List<ItemDetail>> data) {

        // Only results tagged 7 are handled here.
        if (!data.first.equals(7)) {
            return;
        }

        // Shows at most pageOffset + 20 rows. With pageOffset 20 and 55 results, rows 0 to 39 are
        // shown. With 30 results, all 30 are shown.
        List<ItemDetail> products = new ArrayList<>(data.second).subList(0, Math.min(pageOffset + 20, data.second.size()));

        view.showItems(products);

        if (products.size() + 1 == totalCount) {
            view.startPaging();
        } else {
            view.pausePaging();
        }
    }

    void onSearchResult(Pair<SearchItemRequest, List<Pair<Integer, Long>>> data) {
        SearchItemRequest request = data.first;
        // Results from an older search, whose id no longer matches searchSessionId, are dropped.
        if (request.getRequestInfo().getId().equals(searchSessionId)) {
            // Example: with pageOffset 20, a result for offset 20 is appended to the ids already
            // held. A result for offset 0, or for any offset not equal to pageOffset, replaces
            // them.
            if (request.getOffset() == pageOffset && request.getOffset() != 0) {
                itemIds.addAll(data.second);
            } else {
                itemIds = data.second;
            }
            // Reloads items for the updated ids with the page reset.
            loadItems(true);
        }
    }

    public void onSearchViewReady(ActionBarView2 searchView) {
        // A null search view leaves the keyword and offset unchanged.
        if (searchView != null) {
            pageOffset = 0;
            view.refreshPaging();
            // Normalised the same way as setKeyword, so "  Shoe " becomes "shoe".
            keyword = searchView.getText().trim().toLowerCase();
            scheduleSearch();
        }
    }

    void clearKeyword() {
        setKeyword("");
    }

    void onItemsChanged(int type) {
        // Other change types do not trigger a reload.
        if (type == 7) {
            loadItems(false);
        }
    }

    void onSearchSubmit(String query) {
        setKeyword(query);
    }

    void onSearchTextChanged(String query) {
        setKeyword(query);
    }

    @Override
    public void onLoadMore(int count) {
        // Stored for the paging check in the load callbacks.
        this.totalCount = count;
        pageOffset += 20;
        // With a keyword, the task runs at once on this thread and skips the 500 ms delay. Its
        // flags are reset first so a task cancelled earlier still submits.
        if (hasKeyword()) {
            searchTask.loading = true;
            searchTask.cancelled = false;
            searchTask.run();
        } else {
            // Without a keyword, the next page is requested at the advanced offset.
            requestItems(pageOffset, 20, false);
        }
    }

    public void loadPage(int offset, boolean forceRefresh) {
        // Loads with the page reset before asking for the page at offset.
        loadItems(true);
        requestItems(offset, 20, forceRefresh);
    }

    public boolean hasKeyword() {
        // False for both null and "". The keyword starts null, so this is false until a keyword is
        // set.
        return !TextUtils.isEmpty(keyword);
    }

    private void loadItems(boolean resetPage) {
        view.updateEmptyState();
        // The keyword decides which interactor and tag are used, matching the tag checks in the
        // two load callbacks.
        if (TextUtils.isEmpty(keyword)) {
            itemInteractor.execute(7, resetPage);
        } else {
            productInteractor.execute(hashCode(), itemIds, resetPage);
        }
    }

    private void setKeyword(String keyword) {
        // The offset is reset and the list scrolled to the top before the keyword changes, so
        // results start from the first page.
        pageOffset = 0;
        view.refreshPaging();
        this.keyword = keyword.trim().toLowerCase();
        scheduleSearch();
    }

    // Debounces searches: a pending task is cancelled and replaced by a new one.
    private void scheduleSearch() {
        if (searchTask.loading) {
            searchTask.cancelled = true;
            searchTask = new SearchTask();
        }
        // Example: three keystrokes within 500 ms cancel the first two queued tasks. Only the
        // third submits a request.
        searchTask.loading = true;
        // The task reads keyword and pageOffset when it runs, not when it is posted.
        view.postDelayed(searchTask, 500);
    }

    private void requestItems(int offset, int limit, boolean forceRefresh) {
        GetItemListRequest2 getItemListRequest = new GetItemListRequest2();
        getItemListRequest.setParams(7, shopId, offset, limit, forceRefresh, true);
    }

    private class SearchTask implements Runnable {

        /**
         * True from scheduling until run finishes. scheduleSearch uses it to decide whether to
         * cancel and replace this task.
         */
        public boolean loading = false;
        public boolean cancelled = false;

        @Override
        public void run() {
            if (!cancelled) {
                SearchItemRequest.SearchItemRequestBuilder builder = new SearchItemRequest.SearchItemRequestBuilder();
                builder.keyword(keyword);
                builder.limit(20);
                builder.offset(pageOffset);
                builder.shopId(shopId);
                NetworkRequest request = builder.build();
                // Saved before submit so onSearchResult can match the response to this request.
                searchSessionId = request.getRequestInfo().getId();
                request.submit();
            }
            // Cleared even when cancelled, so a replaced task never blocks the next schedule.
            loading = false;
        }
    }

}
