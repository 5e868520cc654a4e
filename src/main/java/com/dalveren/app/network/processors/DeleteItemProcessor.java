/*
 * Handles the reply to an item deletion. After completing the request it stops with an
 * ITEM_DELETE_ERROR event on a non-zero error code. Otherwise it deletes the item from ItemStore
 * and posts ITEM_DELETE once per model id stored for that item, or once with an empty event when
 * the item has none. A request that fails with no reply posts the same error event with code -100.
 */
package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.store.ItemModelStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.GetShopRequest;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;
import java.util.List;

public class DeleteItemProcessor extends BaseProcessor {

  @Override
  public void onResponse(byte[] buff, int length) throws IOException {
    ResponseCommon response = WireProvider.WIRE.parseFrom(buff, 0, length,
        ResponseCommon.class);
    completeRequest(response.requestid);
    if (!checkResponse(response)) {
      return;
    }
    new ItemStore().deleteItem(response.itemid);
    GetShopRequest getShopRequest = new GetShopRequest();
    // get(0) requires UserStore2 to hold at least one shop id; an empty list throws here, after
    // the item has already been deleted from ItemStore.
    getShopRequest.setShopId(UserStore2.getInstance().shopId().get(0));
    List<Integer> modelIds = ItemModelStore.getInstance().getModelIds(response.itemid);
    // Example: an item with models 7 and 9 yields two ITEM_DELETE events carrying 7 and then 9; an
    // item with no models yields one event with no payload.
    if (modelIds.size() > 0) {
      for (Integer modelId : modelIds) {
        TransientCache.getInstance().removeCounterAndPair(response.requestid);
        EventBus.post("ITEM_DELETE", new EventBusEvent(modelId), EventBus.BusType.NETWORK_BUS);
      }
    } else {
      EventBus.post("ITEM_DELETE", new EventBusEvent(), EventBus.BusType.NETWORK_BUS);
    }

  }

  /**
   * Returns false only after the error event has been posted, so the caller just returns.
   */
  private boolean checkResponse(ResponseCommon response) {
    if (response.errcode != 0) {
      postError(response);
      return false;
    }
    return true;
  }

  @Override
  public void onRequestFailed(String errorMessage) {
    ResponseCommon.Builder builder = new ResponseCommon.Builder();
    builder.errcode = -100;
    postError(builder.build());
  }

  public void postError(ResponseCommon res) {
    EventBus.post("ITEM_DELETE_ERROR",
        new EventBusEvent(new ResponseCommonData(res.errcode, res.err_message, res)),
        EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public int getCommandId() {
    return 3;
  }
}
