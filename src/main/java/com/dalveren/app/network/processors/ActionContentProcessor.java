package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.database.orm.bean.DBActionContent;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.WireProvider;
import com.dalveren.protocol.action.ActionContent;
import com.dalveren.protocol.action.ResponseActionContent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles command 105, the answer to GetContentRequest: the actions' contents are stored and
 * ACTION_CONTENT_SAVE makes the action boxes read their lists again. A refused fetch saves nothing.
 */
public class ActionContentProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseActionContent response = WireProvider.WIRE.parseFrom(data, 0, len, ResponseActionContent.class);
        completeRequest(response.requestid);
        if (DataMapper.unboxInt(response.errcode) != 0) {
            return;
        }
        List<DBActionContent> contents = new ArrayList<>();
        for (ActionContent action : response.content) {
            DBActionContent content = new DBActionContent();
            DataMapper.fillDbActionContent(action, content);
            contents.add(content);
        }
        new ActionContentStore().save(contents);
        EventBus.post("ACTION_CONTENT_SAVE", new EventBusEvent(), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 105;
    }
}
