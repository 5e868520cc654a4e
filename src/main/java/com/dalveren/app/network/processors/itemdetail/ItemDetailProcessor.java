package com.dalveren.app.network.processors.itemdetail;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.database.orm.bean.DBItemDetail;
import com.dalveren.app.database.orm.bean.DBModel;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.protocol.action.ResponseItem;
import com.dalveren.protocol.shop.ItemModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles command 4, the server's copy of one item (ItemDetailRequest, sent when the item is not
 * stored yet): the item and its models are stored as command 5's are, and the item is posted as
 * ITEM_DETAIL_LOAD, the event its stored copy comes under (the offer and buy sheets, the comment
 * list).
 */
public class ItemDetailProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseItem response = NetworkRegister.WIRE.parseFrom(data, 0, len, ResponseItem.class);
        if (DataMapper.unboxInt(response.errcode) != 0 || response.item == null) {
            return;
        }
        DBItemDetail dbItem = new DBItemDetail();
        DataMapper.fillDbItemDetail(response.item, dbItem);
        new ItemStore().saveItems(Collections.singletonList(dbItem));
        List<DBModel> models = new ArrayList<>();
        for (ItemModel model : response.models) {
            DBModel dbModel = new DBModel();
            DataMapper.fillDbModelDetail(model, dbModel);
            models.add(dbModel);
        }
        if (!models.isEmpty()) {
            new ChatDraftStore().saveModels(models);
        }
        ItemDetail item = new ItemDetail();
        DataMapper.fillItemDetailFromDb(dbItem, models, item);
        EventBus.post("ITEM_DETAIL_LOAD", new EventBusEvent(item), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 4;
    }
}
