/*
 * Presenter behind the product selection screen. It loads a shop's items through
 * ProductListInteractor, forwards the results to the view, and routes cart events to
 * ChatProductActions. init must run before the cart handlers, since it creates
 * chatProductPresenter, which onCartEvent and showAddToCartDialog dereference. The event handle is
 * registered in onInit and unregistered in onDestroy. The paused flag makes cart callbacks return
 * early. Loads are keyed by shopId and requestCount, which onLoadMore advances.
 */
package com.dalveren.app.ui.chat2.buy;

import android.app.Dialog;
import android.net.Uri;
import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.domain.interactor.ChatOfferTracker;
import com.dalveren.app.domain.interactor.ProductListInteractor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.CartGetAllOrdersRequest;
import com.dalveren.app.network.request.GetItemListRequest;
import com.dalveren.app.network.request.GetRecentItemsRequest;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.chat2.ChatProductActions;
import com.dalveren.app.ui.common.LoadMoreScrollListener;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.web.protocol.AddCartMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BuyProductSelectPresenter extends BasePresenter2<BuyProductSelectView>
    implements LoadMoreScrollListener.LoadMoreListener {

    private final ProductListInteractor itemListInteractor;
    private final ChatOfferTracker productInteractor;
    private ChatProductActions chatProductPresenter;
    private int requestCount;
    private int shopId;
    private int userId;
    private int totalCount;
    private boolean paused;
    private EventBusRegistration eventHandle;
    private List<ItemDetail> items = new ArrayList<>();
    private final Navigator helper;
    private final RegionConfig regionConfig;
    private SettingConfigStore settingConfigStore;
    private Dialog progressDialog;

    public BuyProductSelectPresenter(
        ProductListInteractor itemListInteractor,
        ChatOfferTracker productInteractor,
        Navigator helper,
        RegionConfig regionConfig,
        SettingConfigStore settingConfigStore,
        TrackingV3Tracker trackingV3Installer) {
        this.itemListInteractor = itemListInteractor;
        this.productInteractor = productInteractor;
        this.helper = helper;

        this.settingConfigStore = settingConfigStore;
        this.regionConfig = regionConfig;
        // The handle is created here but only starts receiving events once onInit calls register.
        this.eventHandle = EventHandlerFactory.forBuyProductSelectPresenter(this);
    }

    private void requestCart() {
        new CartGetAllOrdersRequest().submit();
    }

    private void requestShop(int shopId) {
        new GetItemListRequest().setShopId(shopId);
    }

    private void requestShopItems(int shopId) {
        new GetRecentItemsRequest().update(shopId, 0);
    }

    @Override
    public void onDestroy() {
        eventHandle.unregister();
    }

    @Override
    public void onInit() {
        eventHandle.register();
    }

    void onItemsLoaded(Pair<Integer, List<ItemDetail>> data) {
        // Results are matched on shop id, and a pair for any other shop leaves the list untouched.
        // data.first is unboxed for this comparison, so a null shop id would throw.
        if (data.first == this.shopId) {
            // The delivered list is copied so the presenter keeps its own list object.
            this.items = new ArrayList<>(data.second);
            view.showItems(items);
            // For example, with totalCount 11 from onLoadMore and 10 items, 10 + 1 equals 11, so
            // the loading indicator is hidden; any other size shows it. Before any onLoadMore call
            // totalCount is 0, so this branch always takes showLoading.
            if (items.size() + 1 == totalCount) {
                view.hideLoading();
            } else {
                view.showLoading();
            }
        }
    }

    void onShopUpdated(int shopId) {
        if (this.shopId == shopId) {
            loadItems(false);
        }
    }

    void onRetry() {
        loadItems(false);
    }

    void onRefresh() {
        loadItems(true);
    }

    void onLoadMoreRequested() {
        loadItems(false);
    }

    @Override
    public void onLoadMore(int itemCount) {
        // Each load-more call raises requestCount, which loadItems passes to the interactor with
        // reload true.
        requestCount++;
        totalCount = itemCount;
        loadItems(true);
    }

    void onRefreshComplete() {
        loadItems(false);
    }

    void onCartEvent(ResponseCommonData event) {
        if (paused) {
            return;
        }

        chatProductPresenter.onCartResponse(event);
    }

    void onAddCartResult(AddCartMessage event) {
        // These defaults apply when the event is null. In that case addOnly stays false and,
        // unless paused, openUrl receives an empty string.
        String url = "";
        boolean addOnly = false;

        if (event != null) {
            addOnly = event.isAddOnly();
            // For shopID 12 and itemID 34 this gives
            // {"refererItems":[{"shopID":12,"itemID":34}],"source":"chat"}, which is then
            // percent-encoded. Locale.ENGLISH keeps the digits ASCII on any device locale.
            String refererItems = String.format(
                Locale.ENGLISH,
                "{\"refererItems\":[{\"shopID\":%1$d,\"itemID\":%2$d}],\"source\":\"chat\"}",
                event.shopID,
                event.itemID
            );
            url = Uri.encode(refererItems);
        }

        // The pause check comes after building the url but before the dismiss, so while paused the
        // progress dialog stays open.
        if (paused) {
            return;
        }

        // progressDialog is only set by showAddToCartDialog, so it is null if no buy dialog has
        // been shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (!addOnly) {
            view.openUrl(url);
        }
    }

    public void showAddToCartDialog(ItemDetail item) {
        // Requires init to have run, since chatProductPresenter is null before then.
        progressDialog = chatProductPresenter.showBuyDialog(productInteractor, userId, regionConfig, item);
    }

    @Override
    public void onStart() {
        // While paused is true, onCartEvent and onAddCartResult return early. onStop clears the
        // flag and restores UI registration.
        paused = true;
        eventHandle.unregisterUI();
    }

    @Override
    public void onStop() {
        paused = false;
        eventHandle.registerUI();
    }

    /**
     * The current shopId and requestCount are sent together with the caller's reload flag.
     */
    private void loadItems(boolean reload) {
        itemListInteractor.load(shopId, requestCount, reload);
    }

    public void init(int shopId, int userId) {
        this.shopId = shopId;
        this.userId = userId;
        chatProductPresenter = new ChatProductActions(view, helper, settingConfigStore);
        // init fires the cart request, the recent-items update and the shop item-list request,
        // then starts the first load with reload true.
        requestCart();
        requestShopItems(this.shopId);
        requestShop(this.shopId);
        loadItems(true);
    }
}
