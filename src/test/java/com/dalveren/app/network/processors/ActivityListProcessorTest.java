package com.dalveren.app.network.processors;

import static org.junit.Assert.assertEquals;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.ActivityItemStore;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.viewmodel.ActivityItemInfo;
import com.dalveren.app.helper.ActivityListLoader;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.request.ActivityListRequest;
import com.dalveren.protocol.action.ActivityInfo;
import com.dalveren.protocol.action.ActivityItem;
import com.dalveren.protocol.action.ResponseActivityList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityListProcessorTest {

    /** The requests sent here wait for a link that never comes up: dropped, so no later test's server reads them. */
    @After
    public void dropUnsentRequests() {
        NetworkManager.get().disconnect(false);
    }

    /**
     * A fetched activity list is kept where the action box's activity loader reads it, newest
     * first, and the box is told to reload; a list of one type is kept apart from it.
     */
    @Test
    public void fetchedActivitiesReachTheActionBoxList() {
        NetworkRegister.register(new ActivityListProcessor());
        final List<Object> saved = new ArrayList<>();
        EventBus.register("ACTIVITY_LIST_SAVED", new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                saved.add(event.data);
            }
        }, EventBus.BusType.NETWORK_BUS);

        ActivityListRequest all = new ActivityListRequest();
        TransientCache.getInstance().putRequest(all);
        all.fetchActivities(0, 20);
        ActivityListRequest byType = new ActivityListRequest();
        TransientCache.getInstance().putRequest(byType);
        byType.fetchActivitiesByType(0, 1, 4);

        answer(all.getRequestInfo().getId(), activity(11, 3), activity(12, 8));
        answer(byType.getRequestInfo().getId(), activity(13, 4));

        UserComponent component = ShopeeApplication.get().getComponent();
        List<ActivityItemInfo> shown = new ActivityListLoader(new ActivityItemStore(), new ItemStore(),
                new ChatBadgeStore2(), component.activityCounter(), component.activityIdStoreStore())
                .loadActivityItems(ActivityListLoader.ActivityListRequest.ofAll());
        assertEquals(2, shown.size());
        assertEquals(12, shown.get(0).getActivityId());
        assertEquals(Arrays.<Object>asList(-1, 4), saved);
    }

    private static ActivityItem activity(int id, int type) {
        return new ActivityItem.Builder().activity_id(id).type(type).createtime(1000 + id)
                .activity_info(new ActivityInfo.Builder().from_userid(0).build()).build();
    }

    private static void answer(String requestId, ActivityItem... items) {
        byte[] body = new ResponseActivityList.Builder().requestid(requestId).errcode(0)
                .activity(Arrays.asList(items)).build().toByteArray();
        PacketDispatcher.getInstance().dispatch(95, body, body.length);
    }
}
