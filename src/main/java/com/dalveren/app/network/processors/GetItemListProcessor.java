package com.dalveren.app.network.processors;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.database.orm.bean.DBItemDetail;
import com.dalveren.app.database.orm.bean.DBModel;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.request.GetItemListRequest;
import com.dalveren.app.network.request.GetItemListRequest2;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.util.ListUtils;
import com.dalveren.protocol.action.ResponseItemList;
import com.dalveren.protocol.action.ShopItemId;
import com.dalveren.protocol.shop.Item;
import com.dalveren.protocol.shop.ItemModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles replies to command 5: the user's own item list of one type (GetItemListRequest2: a page of
 * items with their models), a shop's items (GetItemListRequest: all of them), or items asked by their ids
 * (GetItemBatchRequest, command 94; BATCH_ITEM_LOAD tells the lists that wait for them). The items are
 * stored; the own list's ids are kept as the type's list (a first page replaces it, a later one is
 * appended). ITEM_BY_TYPE_LIST_SAVED tells the product lists the type, or the shop of a shop's list.
 */
public class GetItemListProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] buff, int length) throws IOException {
        ResponseItemList response = WireProvider.WIRE.parseFrom(buff, 0, length, ResponseItemList.class);
        completeRequest(response.requestid);

        NetworkRequest request = getRequest(response.requestid);
        if (response.errcode != null && response.errcode != 0) {
            return;
        }
        // Items asked by their ids (GetItemBatchRequest, which no cache holds), such as those of a chat's item
        // cards: the lists that wait for them load again once some are stored.
        if (request == null) {
            List<ShopItemId> ids = save(response);
            if (!ids.isEmpty()) {
                ShopeeApplication.get().getComponent().dataEventBus().post("BATCH_ITEM_LOAD", ids);
            }
            return;
        }
        if (!(request instanceof GetItemListRequest2) && !(request instanceof GetItemListRequest)) {
            return;
        }
        UserComponent component = ShopeeApplication.get().getComponent();
        List<ShopItemId> ids = save(response);
        if (request instanceof GetItemListRequest) {
            component.dataEventBus().post("ITEM_BY_TYPE_LIST_SAVED", ((GetItemListRequest) request).getShopId());
            return;
        }
        int type = ((GetItemListRequest2) request).getListType();
        if (((GetItemListRequest2) request).getOffset() == 0) {
            component.productListStore().setTypeItemIds(type, ids);
        } else {
            component.productListStore().addTypeItemIds(type, ids);
        }
        component.dataEventBus().post("ITEM_BY_TYPE_LIST_SAVED", type);
    }

    /** Stores the answer's items (else takes its ids) and models; the ids of the items, in the answer's order. */
    static List<ShopItemId> save(ResponseItemList response) {
        List<ShopItemId> ids = new ArrayList<>();
        if (!ListUtils.isNullOrEmpty(response.item)) {
            List<DBItemDetail> details = new ArrayList<>();
            for (Item proto : response.item) {
                DBItemDetail detail = new DBItemDetail();
                DataMapper.fillDbItemDetail(proto, detail);
                details.add(detail);
                ids.add(new ShopItemId.Builder().itemid(detail.getItemId()).shopid(detail.getShopId())
                        .mtime(detail.getMtime()).build());
            }
            new ItemStore().saveItems(details);
        } else if (!ListUtils.isNullOrEmpty(response.idlist)) {
            ids.addAll(response.idlist);
        }
        if (!ListUtils.isNullOrEmpty(response.models)) {
            List<DBModel> models = new ArrayList<>();
            for (ItemModel model : response.models) {
                DBModel dbModel = new DBModel();
                DataMapper.fillDbModelDetail(model, dbModel);
                models.add(dbModel);
            }
            new ChatDraftStore().saveModels(models);
        }
        return ids;
    }

    @Override
    public int getCommandId() {
        return 5;
    }
}
