/*
 * Handles the reply to a recent-items request for a shop. The processor parses the item list,
 * completes the request and passes the response to RecentItemsHandler. The handler looks up the
 * original GetRecentItemsRequest in TransientCache to learn whether only ids were asked for, which
 * shop it concerns and whether to replace or append. Full replies save item details and models to
 * the stores, while id-only replies use the id list as sent. The resulting ids then go to
 * ProductListStore, and each normal return ends in one success or error callback on the
 * NetworkEventBus.
 */
package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.ProductListStore;
import com.dalveren.app.database.orm.bean.DBItemDetail;
import com.dalveren.app.database.orm.bean.DBModel;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.request.GetRecentItemsRequest;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.ResponseItemList;
import com.dalveren.protocol.action.ShopItemId;
import com.dalveren.protocol.shop.Item;
import com.dalveren.protocol.shop.ItemModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetRecentItemsProcessor extends BaseProcessor {

    private RecentItemsHandler recentItemsProcessor() {
        return ShopeeApplication.getComponentHolder().getAppComponent().newGetRecentItemsProcessor();
    }

    @Override
    public void onResponse(byte[] buff, int length) throws IOException {
        ResponseItemList response = WireProvider.WIRE.parseFrom(buff, 0, length, ResponseItemList.class);

        completeRequest(response.requestid);

        recentItemsProcessor().handleResponse(response);
    }

    @Override
    public void onRequestFailed(String errorMessage) {
        recentItemsProcessor().handleError();
    }

    @Override
    public int getCommandId() {
        return 205;
    }

    public static class RecentItemsHandler {
        private NetworkEventBus eventBus;
        private ItemStore itemStore;
        private ChatDraftStore modelStore;
        private ProductListStore recentItemStore;

        public RecentItemsHandler(NetworkEventBus eventBus, ItemStore itemStore, ChatDraftStore modelStore, ProductListStore recentItemStore) {
            this.eventBus = eventBus;
            this.itemStore = itemStore;
            this.modelStore = modelStore;
            this.recentItemStore = recentItemStore;
        }

        private boolean validate(ResponseItemList response) {
            if (response.errcode != 0) {
                // The server error code is the event payload; handleError uses -100 when no reply
                // arrived.
                eventBus.registerNetworkCallback("CMD_GET_RECENT_ITEMS_ERROR", new EventBusEvent(response.errcode));
                return false;
            }

            return true;
        }

        public void handleResponse(ResponseItemList response) {
            if (!validate(response)) {
                return;
            }

            // removeRequest takes the request out of the cache, so a second reply with the same
            // request id finds null; with no cached request the stores are left untouched but
            // success is still reported.
            GetRecentItemsRequest request = (GetRecentItemsRequest) TransientCache.getInstance().removeRequest(response.requestid);

            if (request != null) {
                List<ShopItemId> itemList = new ArrayList<>();
                // For a full reply the id list is built from the mapped items, and response.idlist
                // is not read.
                if (!request.isIdOnly()) {
                    if (!ListUtils.isNullOrEmpty(response.item)) {
                        List<DBItemDetail> detailList = new ArrayList<>();
                        for (Item proto : response.item) {
                            DBItemDetail detail = new DBItemDetail();
                            DataMapper.fillDbItemDetail(proto, detail);

                            detailList.add(detail);
                            // Each id is built from the mapped DBItemDetail, so it carries the
                            // same item id, shop id and mtime that were stored.
                            itemList.add(new ShopItemId.Builder()
                                            .itemid(detail.getItemId())
                                            .shopid(detail.getShopId())
                                            .mtime(detail.getMtime())
                                            .build()
                            );
                            // Called for every returned item, by its proto item id, on the
                            // ChatDraftStore held as modelStore.
                            modelStore.removeDraft(proto.itemid);
                        }

                        itemStore.saveItems(detailList);
                    }

                    if (!ListUtils.isNullOrEmpty(response.models)) {
                        List<DBModel> detailList = new ArrayList<>();
                        for (ItemModel model : response.models) {
                            DBModel detail = new DBModel();
                            DataMapper.fillDbModelDetail(model, detail);
                            detailList.add(detail);
                        }

                        // Models are saved through the same modelStore used for the draft removals
                        // above; an absent or empty models list saves nothing.
                        modelStore.saveModels(detailList);
                    }
                }

                // In id-only mode the item and model bodies are not read; a null or empty idlist
                // leaves itemList empty.
                if (request.isIdOnly() && !ListUtils.isNullOrEmpty(response.idlist)) {
                    itemList.addAll(response.idlist);
                }

                int type = request.getType();
                int shopId = request.getShopId();

                // Type 0 replaces the shop's recent items with itemList, even when it is empty;
                // type 1 appends to them; any other type stores nothing. Example: an id-only
                // request of type 1 whose reply holds three ids adds those three after the ones
                // already stored for that shop.
                switch (type) {
                    case 0:
                        recentItemStore.setRecentItems(shopId, itemList);
                        break;
                    case 1:
                        recentItemStore.addRecentItems(shopId, itemList);
                        break;
                    default:
                        break;
                }
            }

            // Posted even when no cached request was found, in which case nothing was stored.
            eventBus.registerNetworkCallback("CMD_GET_RECENT_ITEMS_SUCCESS", new EventBusEvent());
        }

        public void handleError() {
            eventBus.registerNetworkCallback("CMD_GET_RECENT_ITEMS_ERROR", new EventBusEvent(-100));
        }
    }
}
