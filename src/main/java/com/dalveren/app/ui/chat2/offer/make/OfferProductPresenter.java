/*
 * Presenter for the offer product list. init stores the ids, builds the ChatProductActions helper
 * and asks OfferMakeInteractor to load page pageIndex. Results arrive through onProductsLoaded and
 * change notices through onRequestChanged, and both ignore anything for another requestId. The
 * event bus registration is created in the constructor, registered in onInit and unregistered in
 * onDestroy. onLoadMore moves to the next page, and submitOffer opens a buy-offer dialog whose
 * callback closes the activity.
 */
package com.dalveren.app.ui.chat2.offer.make;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.domain.interactor.ChatOfferTracker;
import com.dalveren.app.domain.interactor.OfferMakeInteractor;
import com.dalveren.app.helper.OfferDialogs;
import com.dalveren.app.network.request.GetItemListRequest;
import com.dalveren.app.network.request.GetRecentItemsRequest;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.chat2.ChatProductActions;
import com.dalveren.app.ui.common.LoadMoreScrollListener;
import com.dalveren.app.util.Navigator;

import java.util.ArrayList;
import java.util.List;

public class OfferProductPresenter extends BasePresenter2<OfferProductListCell> implements
    LoadMoreScrollListener.LoadMoreListener {

  private final OfferMakeInteractor productInteractor;
  private final ChatOfferTracker offerInteractor;
  /**
   * Starts at 0 and only grows, by one on each onLoadMore. Nothing shown resets it.
   */
  private int pageIndex;
  private int requestId;
  /**
   * Holds the offset last reported by the load-more listener. onProductsLoaded compares it with
   * the list size to decide whether more pages exist.
   */
  private int totalCount;
  private int shopId;
  private ArrayList<ItemDetail> items = new ArrayList<>();

  private Navigator userSession;
  private SettingConfigStore settingConfigStore;
  private EventBusRegistration eventBus;
  private ChatProductActions productSelectionHelper;

  public OfferProductPresenter(
      OfferMakeInteractor productInteractor,
      Navigator userSession,
      ChatOfferTracker offerInteractor,
      SettingConfigStore settingConfigStore) {
    this.productInteractor = productInteractor;
    this.offerInteractor = offerInteractor;
    this.userSession = userSession;
    this.settingConfigStore = settingConfigStore;
    eventBus = EventHandlerFactory.forOfferProductPresenter(this);
  }

  private void requestSellerInfo(int id) {
    GetItemListRequest request = new GetItemListRequest();
    request.setShopId(id);
  }

  private void requestProductList(int id) {
    GetRecentItemsRequest request = new GetRecentItemsRequest();
    request.update(id, 0);
  }

  private void loadProducts() {
    // The third argument is always true here. Refresh and retry reload the current pageIndex, not
    // page 0.
    productInteractor.loadItems(requestId, pageIndex, true);
  }

  void onRefresh() {
    loadProducts();
  }

  void onRetry() {
    loadProducts();
  }

  /**
   * Precondition: init has run, because productSelectionHelper is created there. The callback
   * closes the activity for any status, item id or amount.
   */
  public void submitOffer(ItemDetail item) {
    productSelectionHelper
        .showBuyOfferDialog(offerInteractor, shopId, item, null, new OfferDialogs.ActionCallback() {
          @Override
          public void onAction(int status, long itemId, long amount) {
            view.closeActivity();
          }
        });
  }

  @Override
  public void onLoadMore(int offset) {
    // Example: after init pageIndex is 0; the first load-more makes it 1, stores the reported
    // offset and loads page 1.
    pageIndex++;
    totalCount = offset;
    loadProducts();
  }

  @Override
  public void onDestroy() {
    eventBus.unregister();
  }

  @Override
  public void onInit() {
    eventBus.register();
  }

  /**
   * The cell calls init(shopId, userId), so requestId holds the cell's shopId and this.shopId
   * holds the cell's userId; submitOffer passes the latter to the dialog. view must already be
   * attached, since the helper is built with it.
   */
  public void init(int id, int shopId) {
    this.requestId = id;
    this.shopId = shopId;
    productSelectionHelper = new ChatProductActions(view, userSession, settingConfigStore);
    loadProducts();
    requestProductList(id);
    requestSellerInfo(id);
  }

  void onProductsLoaded(Pair<Integer, List<ItemDetail>> data) {
    // Results tagged with another requestId are dropped. The list is replaced by a copy, not
    // appended to. Example: totalCount 11 and 10 items gives 10 + 1 == 11, so load-more is
    // disabled; any other count shows the footer.
    if (data.first == requestId) {
      items = new ArrayList<>(data.second);
      view.showProducts(items);

      if (items.size() + 1 == totalCount) {
        view.showNoMoreItems();
      } else {
        view.showLoadMoreFooter();
      }
    }
  }

  /**
   * Reloads the current page only when the notice names this presenter's requestId.
   */
  void onRequestChanged(int message) {
    if (this.requestId == message) {
      loadProducts();
    }
  }
}
