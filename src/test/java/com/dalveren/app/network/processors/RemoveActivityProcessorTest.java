package com.dalveren.app.network.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.database.orm.bean.DBActionContent;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.RemoveActivityRequest;
import com.dalveren.protocol.action.ResponseCommon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoveActivityProcessorTest {

    /** The requests sent here wait for a link that never comes up: dropped, so no later test's server reads them. */
    @After
    public void dropUnsentRequests() {
        NetworkManager.get().disconnect(false);
    }

    private final List<Object> posted = new ArrayList<>();

    private void listen(String name) {
        EventBus.register(name, new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                posted.add(event.data);
            }
        }, EventBus.BusType.NETWORK_BUS);
    }

    private static void answer(ResponseCommon response) {
        byte[] body = response.toByteArray();
        PacketDispatcher.getInstance().dispatch(96, body, body.length);
    }

    /** Action box: an action the server removed leaves the stored rows and the box reloads its group; a refusal is told. */
    @Test
    public void removedActionLeavesTheActionBox() {
        NetworkRegister.register(new RemoveActivityProcessor());
        ActionContentStore store = new ActionContentStore();
        DBActionContent action = new DBActionContent();
        action.setId(501);
        action.setGroupId(9);
        store.save(Collections.singletonList(action));
        listen("REMOVE_ACTIVITY_SUCCESS");
        listen("REMOVE_ACTIVITY_FAIL");

        RemoveActivityRequest request = new RemoveActivityRequest();
        TransientCache.getInstance().putRequest(request);
        request.setGroupAction(501, 9);
        answer(new ResponseCommon.Builder().requestid(request.getRequestInfo().getId()).errcode(0).build());
        answer(new ResponseCommon.Builder().requestid("again").errcode(2).build());

        assertNull(store.getById(501));
        assertEquals(9L, posted.get(0));
        assertEquals(2, ((ResponseCommonData) posted.get(1)).errorCode);
    }
}
