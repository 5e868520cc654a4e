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
 * Handles replies to command 5, the user's own item list of one type (GetItemListRequest: all ids;
 * GetItemListRequest2: a page of items with their models). The items are stored, the ids kept as
 * the type's list (a first page replaces it, a later one is appended), and ITEM_BY_TYPE_LIST_SAVED
 * tells the product lists the type.
 */
public class GetItemListProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] buff, int length) throws IOException {
        ResponseItemList response = WireProvider.WIRE.parseFrom(buff, 0, length, ResponseItemList.class);
        completeRequest(response.requestid);

        NetworkRequest request = getRequest(response.requestid);
        if ((response.errcode != null && response.errcode != 0) || request == null) {
            return;
        }
        int type;
        int offset;
        if (request instanceof GetItemListRequest2) {
            type = ((GetItemListRequest2) request).getListType();
            offset = ((GetItemListRequest2) request).getOffset();
        } else if (request instanceof GetItemListRequest) {
            type = ((GetItemListRequest) request).getListType();
            offset = 0;
        } else {
            return;
        }

        UserComponent component = ShopeeApplication.get().getComponent();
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

        if (offset == 0) {
            component.productListStore().setTypeItemIds(type, ids);
        } else {
            component.productListStore().addTypeItemIds(type, ids);
        }
        component.dataEventBus().post("ITEM_BY_TYPE_LIST_SAVED", type);
    }

    @Override
    public int getCommandId() {
        return 5;
    }
}
