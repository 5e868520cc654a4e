/*
 * Presenter for one order tab. loadOrders treats shopId > 0 as the seller list and otherwise
 * userId > 0 as the buyer list, building a paged request of 20 at the current offset and putting
 * it in TransientCache. fetchOrders shows loading and asks GetOrderListInteractor for the list.
 * Results come through onOrdersLoaded and change notices through onShopChanged and onUserChanged.
 * The event bus registration is registered in onInit and unregistered in onDestroy.
 */
package com.dalveren.app.ui.chat2.order;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.interactor.GetOrderListInteractor;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.request.order.GetBuyerOrderListRequest;
import com.dalveren.app.network.request.order.GetSellerOrderListRequest;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.common.EndlessScrollHelper;

import java.util.ArrayList;

public class OrderListPresenter extends BasePresenter2<OrderSelectionCell> implements
    EndlessScrollHelper.LoadMoreListener {

  private final GetOrderListInteractor orderInteractor;
  private int shopId;
  private int userId;
  /**
   * Starts at 0 and grows by 20 on each onLoadMore. Only loadOrders sends it; fetchOrders does
   * not.
   */
  private int offset;
  private int totalCount;
  private ArrayList<OrderDetail> orders;
  private EventBusRegistration eventBus;

  public OrderListPresenter(
      GetOrderListInteractor orderInteractor) {
    this.orderInteractor = orderInteractor;
    eventBus = EventHandlerFactory.forChatOrderListPresenter(this);
  }

  private void loadOrders() {
    // The seller branch wins when both ids are positive. When neither is positive, no request is
    // built.
    if (shopId > 0) {
      GetSellerOrderListRequest request = new GetSellerOrderListRequest();
      TransientCache.getInstance().putRequest(request);
      request.setListParams(shopId, offset, 20);
    } else if (userId > 0) {
      GetBuyerOrderListRequest request = new GetBuyerOrderListRequest();
      TransientCache.getInstance().putRequest(request);
      request.setListParams(userId, offset, 20);
    }
  }

  private void fetchOrders(boolean refresh) {
    view.showLoading();
    // The interactor reads my purchases from a shop by its first id and my sales to a user by its second: here
    // userId is the shop and shopId the user, as loadOrders sends them.
    orderInteractor.loadOrderList(userId, shopId, 20, refresh);
  }

  /**
   * Refreshes only when the notice names this presenter's shopId, and passes true to the
   * interactor.
   */
  void onShopChanged(int message) {
    if (shopId == message) {
      fetchOrders(true);
    }
  }

  @Override
  public void onLoadMore(int offset) {
    // Example: after two load-mores offset is 40, so the next request asks for offset 40 with a
    // page size of 20. totalCount keeps the offset reported by the scroll helper.
    totalCount = offset;
    this.offset += 20;
    loadOrders();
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
   * Order: fetchOrders first, then loadOrders at offset 0. view must already be attached, because
   * fetchOrders calls showLoading.
   */
  public void init(int shopId, int userId) {
    this.shopId = shopId;
    this.userId = userId;
    fetchOrders(false);
    loadOrders();
  }

  void reload() {
    fetchOrders(false);
  }

  void onOrdersLoaded(GetOrderListInteractor.OrderListEvent data) {
    // Accepted for this tab's own list (the interactor keeps its ids as fetchOrders passed them).
    // The list is replaced, not appended.
    if ((shopId > 0 && data.userId == shopId) || (userId > 0 && data.orderId == userId)) {
      orders = new ArrayList<>(data.orderDetails);
      view.setOrders(orders);

      // Example: totalCount 21 with 20 orders gives 20 + 1 == 21, so load-more is disabled; any
      // other size shows the footer.
      if ((orders.size() + 1) == totalCount) {
        view.showNoMoreItems();
      } else {
        view.showLoadMoreFooter();
      }
    }
  }

  /**
   * Refreshes only when the notice names this presenter's userId.
   */
  void onUserChanged(int message) {
    if (userId == message) {
      fetchOrders(true);
    }
  }
}
