/*
 * Reads the item count of the current user's shop from the shop-info store and posts it on the
 * event bus under GET_PRODUCT_COUNT; refresh just reruns the inherited execute.
 */
package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.database.orm.bean.DBShopInfo;
import com.dalveren.app.util.NetworkEventBus;

public class GetProductCountInteractor extends BaseInteractor {

  private final ChatBadgeStore2 shopInfoStore;

  protected GetProductCountInteractor(NetworkEventBus eventBus, ChatBadgeStore2 shopInfoStore) {
    super(eventBus);
    this.shopInfoStore = shopInfoStore;
  }

  @Override
  protected void onExecute() {
    // Takes the first entry of the user's shop id list as the shop to look up.
    Integer shopId = UserStore2.getInstance().shopId().get(0);
    DBShopInfo dbShopInfo = shopInfoStore.getShopInfo(shopId);
    // A missing shop record posts 0 instead of skipping the event, so listeners still get a count.
    int count = dbShopInfo != null ? dbShopInfo.getItemCount() : 0;
    eventBus.post("GET_PRODUCT_COUNT", new EventBusEvent(count));
  }

  public void refresh() {
    execute();
  }

  @Override
  protected String getName() {
    return "GetProductCountInteractor";
  }
}
