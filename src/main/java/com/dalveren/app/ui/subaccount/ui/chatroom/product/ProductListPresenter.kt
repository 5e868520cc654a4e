/*
 * Loads a shop's products, or keyword search results, and pushes them to ProductListView. Without
 * a keyword, loading goes through GetShopItemsInteractor. With one, a delayed SearchTask submits a
 * search, and onSearchResult keeps the id pairs only when the response matches the last request
 * sent, then resolves them through GetItemsByIdListInteractor. onShopItemsLoaded and onItemsLoaded
 * keep results only for this shop or this presenter. Keyword changes reset the offset, and each
 * onLoadMore advances it by one page of 20.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product

import android.text.TextUtils
import android.util.Pair
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.network.request.GetItemListRequest2
import com.dalveren.app.network.request.NetworkRequest
import com.dalveren.app.network.request.extended.search.SearchItemRequest
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetItemsByIdListInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetShopItemsInteractor
import java.util.ArrayList
import java.util.Locale

class ProductListPresenter(
    private val shopItemsInteractor: GetShopItemsInteractor,
    private val itemsByIdInteractor: GetItemsByIdListInteractor
) : BasePresenter2<ProductListView>(), LoadMoreScrollListener.LoadMoreListener {
    private var keyword: String? = null
    private var shopId: Int = 0
    private var offset = 0
    private var totalCount: Int = 0
    /**
     * Search hits; later pages are appended, and any other response replaces the list.
     */
    private var productPairs: MutableList<Pair<Int, Long>> = ArrayList()

    /**
     * Used until initialize supplies the real region.
     */
    private var region = "CO"
    /**
     * The id of the most recent search request; onSearchResult drops responses carrying any other
     * id, so replies to earlier searches are ignored.
     */
    private var requestKeyword: String? = null

    private val eventHandler = EventHandlerFactory.forSubAccountProductListPresenter(this)
    private var searchTask = SearchTask()

    private val hasKeyword: Boolean
        get() = !TextUtils.isEmpty(keyword)

    // Cancels a pending search that has not run yet and schedules a fresh one.
    private fun postSearchTask() {
        // isLoading means a posted task has not finished run; flagging it cancelled makes its run
        // skip the request, and a new instance keeps the flag from being reset.
        if (searchTask.isLoading) {
            searchTask.isCancelled = true
            searchTask = SearchTask()
        }
        searchTask.isLoading = true
        view.runOnUi(searchTask)
    }

    private fun loadItems(loading: Boolean) {
        // Before every load, the empty text is updated for the current keyword state.
        view.showRetry()
        if (TextUtils.isEmpty(keyword)) {
            shopItemsInteractor.fetchItems(shopId)
        } else {
            // hashCode() tags the request, and onItemsLoaded compares it against result.presenterId so
            // it keeps only this presenter's results.
            itemsByIdInteractor.fetchItemsById(hashCode(), productPairs, loading)
        }
    }

    private fun setKeyword(keyword: String) {
        offset = 0
        view.refresh()
        // Trim removes characters up to and including space, so "  Shoe " becomes "shoe";
        // clearSearch passes "", which makes hasKeyword false.
        this.keyword = keyword.trim { it <= ' ' }.lowercase(Locale.getDefault())
        postSearchTask()
    }

    private fun requestItems(shopId: Int, offset: Int, region: String) {
        val request = GetItemListRequest2()
        // Type 7 is the same type that onRefreshRequested accepts, and 20 matches the page step
        // used in onLoadMore.
        request.setParams(7, shopId, offset, 20, false, true)
    }

    fun initialize(shopId: Int, region: String, offset: Int) {
        this.shopId = shopId
        this.region = region
        this.offset = offset
        loadItems(true)
        requestItems(shopId, offset, region)
    }

    fun isKeywordSearch(): Boolean {
        return hasKeyword
    }

    fun onItemsLoaded(result: GetItemsByIdListInteractor.GetItemsByIdListResult) {
        if (result.presenterId == hashCode()) {
            val data = ArrayList(result.productList)
            view.showItems(data)

            // totalCount comes from the last onLoadMore; with 10 there, 9 items hide the load
            // progress and any other count hides the footer.
            if (data.size + 1 == totalCount) {
                view.showEmpty()
            } else {
                view.clearList()
            }
        }
    }

    fun onShopItemsLoaded(result: GetShopItemsInteractor.GetShopItemsResult) {
        if (result.shopId == shopId) {
            val data = ArrayList(result.productList)
                .subList(0, Math.min(offset + 20, result.productList.size))
            view.showItems(data)
            if (data.size + 1 == totalCount) {
                view.showEmpty()
            } else {
                view.clearList()
            }
        }
    }

    fun onRefreshRequested(requestType: Int) {
        // Only refreshes of type 7 reload the list.
        if (requestType == 7) {
            loadItems(false)
        }
    }

    fun reload() {
        loadItems(false)
    }

    fun showLoading() {
        // view.hideLoading refreshes the send button from the shared item cache.
        view.hideLoading()
    }

    fun clearSearch() {
        setKeyword("")
    }

    fun onSearchQueryChanged(keyword: String) {
        setKeyword(keyword)
    }

    fun onSearchSubmitted(keyword: String) {
        setKeyword(keyword)
    }

    fun onSearchResult(searchList: Pair<SearchItemRequest, MutableList<Pair<Int, Long>>>) {
        val request = searchList.first
        if (request.requestInfo.id == requestKeyword) {
            // A response for the current offset appends only past the first page; e.g. offset 20
            // appends, while offset 0 replaces.
            if (request.offset == offset && request.offset != 0) {
                productPairs.addAll(searchList.second)
            } else {
                // productPairs now refers to the list taken from the result.
                productPairs = searchList.second
            }
            loadItems(true)
        }
    }

    override fun onLoadMore(itemCount: Int) {
        // Stored for the size checks in the two load callbacks.
        this.totalCount = itemCount
        offset += 20
        val localOffset = offset
        if (hasKeyword) {
            // The current task runs at once on the calling thread, with no delay, after its flags
            // are reset so that run submits the search for the new offset.
            searchTask.isLoading = true
            searchTask.isCancelled = false
            searchTask.run()
        } else {
            requestItems(shopId, localOffset, region)
        }
    }

    override fun onDestroy() {
        eventHandler.unregister()
    }

    override fun onInit() {
        eventHandler.register()
    }

    override fun onStart() {
        eventHandler.unregisterUI()
    }

    override fun onStop() {
        eventHandler.registerUI()
    }

    /**
     * An inner class, so run reads the presenter's keyword, offset, shop and region at run time,
     * not when the task was posted.
     */
    private inner class SearchTask : Runnable {

        var isLoading = false
        var isCancelled = false

        override fun run() {
            if (!isCancelled) {
                val builder = SearchItemRequest.SearchItemRequestBuilder()
                builder.keyword(keyword)
                builder.limit(20)
                builder.offset(offset)
                builder.shopId(shopId)
                builder.country(region)
                val request: NetworkRequest = builder.build()
                // The id is recorded before submit so that onSearchResult can match the response.
                requestKeyword = request.requestInfo.id
                request.submit()
            }
            // Cleared whether or not the request was sent, so postSearchTask reuses this instance
            // next time.
            isLoading = false
        }
    }
}
