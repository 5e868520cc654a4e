/*
 * Lists one shop's products from two sources. With no keyword, it pages shop items from
 * OfferMakeInteractor by pageIndex. With a keyword, a debounced SearchTask submits a
 * SearchItemRequest for 20 items per page, and the returned pairs collect in results, which
 * ProductSearchInteractor turns into item details. Detail lists come back through
 * onSearchProductsLoaded, keyed by this presenter's hashCode, or through onShopProductsLoaded,
 * keyed by shop id, and are copied into the view. resultKeyword holds the id of the last submitted
 * search, so replies to older requests are dropped.
 */
package com.dalveren.app.ui.chat2.product.usershop;

import android.text.TextUtils;
import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.domain.interactor.OfferMakeInteractor;
import com.dalveren.app.domain.interactor.product.ProductSearchInteractor;
import com.dalveren.app.network.request.GetItemListRequest;
import com.dalveren.app.network.request.GetRecentItemsRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.extended.search.SearchItemRequest;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.common.LoadMoreScrollListener;

import java.util.ArrayList;
import java.util.List;

public class UserShopProductPresenter extends BasePresenter2<UserShopProductListView> implements LoadMoreScrollListener.LoadMoreListener {

    /**
     * Set only by onLoadMore, and 0 before that. The loaded callbacks compare list size + 1
     * against it.
     */
    private int totalCount;
    /**
     * offset moves in steps of 20 for search requests and pageIndex in steps of 1 for shop loads.
     * Every new search resets both to 0.
     */
    private int offset = 0;
    private int pageIndex = 0;
    /**
     * Holds the request id of the most recently submitted SearchItemRequest. onSearchResult
     * ignores any result with a different id.
     */
    private String resultKeyword;
    private String keyword;
    /**
     * Search hits passed to loadSearchItems. A fresh result replaces the list, and a later page of
     * the same query is appended to it.
     */
    private List<Pair<Integer, Long>> results;
    private int shopId;
    private final OfferMakeInteractor shopInteractor;
    private final ProductSearchInteractor searchInteractor;
    private final EventBusRegistration eventRegistration;
    private SearchTask searchTask;

    // Sends a search request unless cancelled; the request id is kept to match its result.
    private class SearchTask implements Runnable {
        public boolean scheduled = false;
        public boolean cancelled = false;

        /**
         * keyword, offset and shopId are read when the task runs, not when it is posted. The
         * request id is stored before submit so onSearchResult can match the reply.
         */
        @Override
        public void run() {
            if (!cancelled) {
                SearchItemRequest.SearchItemRequestBuilder pm = new SearchItemRequest.SearchItemRequestBuilder();
                pm.keyword(keyword);
                pm.limit(20);
                pm.offset(offset);
                pm.shopId(shopId);

                NetworkRequest request = pm.build();
                resultKeyword = request.getRequestInfo().getId();
                request.submit();
            }
            scheduled = false;
        }
    }

    public UserShopProductPresenter(UserInfo userInfo,
            OfferMakeInteractor shopInteractor,
            ProductSearchInteractor searchInteractor) {
        this.shopId = userInfo.getShopId();
        this.shopInteractor = shopInteractor;
        this.searchInteractor = searchInteractor;
        this.eventRegistration = EventHandlerFactory.forUserShopProductPresenter(this);
        this.searchTask = new SearchTask();
        this.results = new ArrayList<>();
    }

    /**
     * showEmptyState runs first and picks its text from the keyword alone. The radius flag reaches
     * only the search branch. hashCode() tags the search load so onSearchProductsLoaded can tell
     * which results are its own.
     */
    private void loadProducts(boolean radius) {
        view.showEmptyState();
        if (TextUtils.isEmpty(keyword)) {
            shopInteractor.loadShopItems(shopId, pageIndex, false);
        } else {
            searchInteractor.loadSearchItems(hashCode(), results, radius);
        }
    }

    /**
     * Resets both counters and scrolls the list up before storing the trimmed, lowercased keyword.
     * A null keyword throws at trim().
     */
    private void search(String keyword) {
        this.offset = 0;
        this.pageIndex = 0;
        view.hideLoadMore();
        this.keyword = keyword.trim().toLowerCase();
        scheduleSearch();
    }

    private void requestShopProducts(int shopId) {
        GetItemListRequest request = new GetItemListRequest();
        request.setShopId(shopId);
    }

    private void requestShopSearch(int shopId) {
        GetRecentItemsRequest request = new GetRecentItemsRequest();
        request.update(shopId, 0);
    }

    /**
     * If a task is still pending, it is flagged cancelled and replaced. The old Runnable still
     * fires after its delay but submits nothing, so only the newest text is searched.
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
     * pageIndex starts at the same value as offset. The first loadProducts takes the shop branch
     * unless a keyword is already set.
     */
    public void load(int shopId, int offset) {
        this.shopId = shopId;
        this.offset = offset;
        this.pageIndex = offset;
        loadProducts(true);
        requestShopSearch(shopId);
        requestShopProducts(shopId);
    }

    boolean hasKeyword() {
        return !TextUtils.isEmpty(keyword);
    }

    /**
     * pair.first is an Integer, so equals compares it by value with hashCode(). Lists tagged for
     * another presenter are ignored.
     */
    void onSearchProductsLoaded(Pair<Integer, List<ItemDetail>> pair) {
        if (pair.first.equals(hashCode())) {
            final List<ItemDetail> products = new ArrayList<>(pair.second);
            view.setItems(products);

            if (products.size() + 1 == totalCount) {
                view.disableLoadMore();
            } else {
                view.enableLoadMore();
            }
        }
    }

    /**
     * pair.first is unboxed and compared as an int. For example, 19 products with totalCount 20
     * calls disableLoadMore, and any other combination calls enableLoadMore.
     */
    void onShopProductsLoaded(Pair<Integer, List<ItemDetail>> pair) {
        // Only concerned products from the current shop
        if (pair.first == shopId) {
            final List<ItemDetail> products = new ArrayList<>(pair.second);
            view.setItems(products);

            if (products.size() + 1 == totalCount) {
                view.disableLoadMore();
            } else {
                view.enableLoadMore();
            }
        }
    }

    /**
     * Reloads only when the changed shop is the one being shown.
     */
    void onShopChanged(int shopId) {
        if (this.shopId == shopId) {
            loadProducts(true);
        }
    }

    /**
     * refresh and reload differ only in the radius flag given to loadProducts.
     */
    void refresh() {
        loadProducts(false);
    }

    void reload() {
        loadProducts(true);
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
     * A result whose offset equals the current nonzero offset is appended. For example, page two
     * at offset 20 is added to page one. Any other result, including offset 0, replaces the list.
     * Either way, loadProducts then requests details for the whole accumulated list.
     */
    void onSearchResult(Pair<SearchItemRequest, List<Pair<Integer, Long>>> pair) {
        SearchItemRequest request = pair.first;
        if (!request.getRequestInfo().getId().equals(resultKeyword)) {
            return;
        }

        if (request.getOffset() == offset && request.getOffset() != 0) {
            results.addAll(pair.second);
        } else {
            results = pair.second;
        }

        loadProducts(true);
    }

    /**
     * Same reset as search, but the keyword comes from the action bar text. A null view leaves all
     * state unchanged.
     */
    void onSearchViewChanged(ActionBarView2 actionBarView) {
        if (actionBarView != null) {
            this.offset = 0;
            this.pageIndex = 0;
            view.hideLoadMore();
            this.keyword = actionBarView.getText().trim().toLowerCase();
            scheduleSearch();
        }
    }

    /**
     * Advances one page, for example from offset 0 and page 0 to offset 20 and page 1. With a
     * keyword, the current task's flags are forced so it submits, and it is run at once on this
     * thread instead of being posted. Without one, the next shop page loads.
     */
    @Override
    public void onLoadMore(int totalCount) {
        this.totalCount = totalCount;
        this.offset += 20;
        this.pageIndex += 1;

        if (hasKeyword()) {
            searchTask.scheduled = true;
            searchTask.cancelled = false;
            searchTask.run();
        } else {
            loadProducts(true);
        }
    }

    @Override
    public void onDestroy() {
        eventRegistration.unregister();
    }

    @Override
    public void onInit() {
        eventRegistration.register();
    }

    /**
     * onStart calls unregisterUI and onStop calls registerUI. onInit and onDestroy handle the full
     * register and unregister.
     */
    @Override
    public void onStart() {
        eventRegistration.unregisterUI();
    }

    @Override
    public void onStop() {
        eventRegistration.registerUI();
    }
}
