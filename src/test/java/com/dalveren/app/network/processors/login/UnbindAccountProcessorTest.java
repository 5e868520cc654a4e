package com.dalveren.app.network.processors.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.manager.notify.HolidayModeEvent;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.shop.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnbindAccountProcessorTest {

    private final List<EventBusEvent> posted = new ArrayList<>();

    private void listen(String name) {
        EventBus.register(name, new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                posted.add(event);
            }
        }, EventBus.BusType.NETWORK_BUS);
    }

    private static void answer(ResponseCommon response) {
        byte[] body = response.toByteArray();
        PacketDispatcher.getInstance().dispatch(131, body, body.length);
    }

    /**
     * Social accounts page: an unlinked Facebook account leaves the stored sign-in without its
     * Facebook id (the row shows unlinked) and the page gets the changed user; a refused unlink
     * tells its code.
     */
    @Test
    public void unlinkReplyClearsTheLinkedAccountAndReachesThePage() {
        NetworkRegister.register(new UnbindAccountProcessor());
        ShopeeApplication app = ShopeeApplication.get();
        UserInfo me = app.getComponent().loggedInUser();
        me.setUserId(7);
        new UserStore2(app.getSharedPreferences("login", Context.MODE_PRIVATE)).fbId().put("fb-1").apply();
        LoginSessionManager.reloadStore();
        assertEquals("fb-1", new LoginSessionManager().getFbId());
        listen("SET_USER_INFO");
        listen("SET_USER_INFO_ERROR");

        answer(new ResponseCommon.Builder().requestid("unlink").errcode(0)
                .acc(new Account.Builder().userid(7).username("alice").phone("0812").build()).build());
        answer(new ResponseCommon.Builder().requestid("refused").errcode(4).build());

        assertEquals("", new LoginSessionManager().getFbId());
        assertTrue(posted.get(0) instanceof HolidayModeEvent);
        assertEquals("0812", ((HolidayModeEvent) posted.get(0)).getUserInfo().getPhone());
        assertEquals(4, ((ResponseCommonData) posted.get(1).data).errorCode);
    }
}
