package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.ActivityItemStore;
import com.dalveren.app.database.orm.bean.DBActivityItem;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.request.ActivityListRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.ActivityItem;
import com.dalveren.protocol.action.ResponseActivityList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles command 95, the answer to ActivityListRequest (the callers keep the request in the
 * transient cache for this). The activities are saved, their ids added to the list of the
 * request's activity type (-1: all types, the list the action box's activity loader reads), newest
 * first, and ACTIVITY_LIST_SAVED is posted with that type: the buyer action box reloads on the
 * all-types list. A refused fetch saves nothing.
 */
public class ActivityListProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseActivityList response = WireProvider.WIRE.parseFrom(data, 0, len, ResponseActivityList.class);
        completeRequest(response.requestid);
        if (DataMapper.unboxInt(response.errcode) != 0) {
            return;
        }
        NetworkRequest request = getRequest(response.requestid);
        int listType = request instanceof ActivityListRequest ? ((ActivityListRequest) request).getActivityType() : -1;

        List<DBActivityItem> items = new ArrayList<>();
        for (ActivityItem activityItem : response.activity) {
            DBActivityItem item = new DBActivityItem();
            DataMapper.fillDbActivityItem(activityItem, item);
            items.add(item);
        }
        new ActivityItemStore().save(items);

        ActivityIdStore idStore = ShopeeApplication.get().getComponent().activityIdStoreStore();
        List<Integer> ids = new ArrayList<>(idStore.getTypes(listType));
        for (DBActivityItem item : items) {
            if (!ids.contains(item.getActivityId())) {
                ids.add(item.getActivityId());
            }
        }
        Collections.sort(ids, Collections.<Integer>reverseOrder());
        idStore.setTypes(listType, ids);

        EventBus.post("ACTIVITY_LIST_SAVED", new EventBusEvent(listType), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 95;
    }
}
