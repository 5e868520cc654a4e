package com.dalveren.app.network.processors;

import static org.junit.Assert.assertEquals;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.protocol.action.ResponseUserInfoList;
import com.dalveren.protocol.shop.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetUserInfoProcessorTest {

    private final List<Object> posted = new ArrayList<>();

    private void listen(final String name) {
        EventBus.register(name, new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                posted.add(event.data);
            }
        }, EventBus.BusType.NETWORK_BUS);
    }

    private static void answer(ResponseUserInfoList response) {
        byte[] body = response.toByteArray();
        PacketDispatcher.getInstance().dispatch(63, body, body.length);
    }

    /**
     * The users asked for come back as the screens' UserData, are kept as local user info, and the
     * signed-in user's own account refreshes the signed-in user; a refused fetch tells its code.
     */
    @Test
    public void userInfoReplyReachesScreensAndStores() {
        NetworkRegister.register(new GetUserInfoProcessor());
        UserInfo me = ShopeeApplication.get().getComponent().loggedInUser();
        me.setUserId(7);
        listen("GET_USER_INFO_LOAD");
        listen("GET_USER_INFO_ERROR");

        answer(new ResponseUserInfoList.Builder().requestid("u").errcode(0).user(Arrays.asList(
                new Account.Builder().userid(7).username("alice").shopid(70).build(),
                new Account.Builder().userid(8).username("bob").shopid(80).phone("0812").build())).build());
        answer(new ResponseUserInfoList.Builder().requestid("x").errcode(5).build());

        List<?> users = (List<?>) posted.get(0);
        assertEquals(2, users.size());
        assertEquals("bob", ((UserData) users.get(1)).getUserName());
        assertEquals(80, ((UserData) users.get(1)).getShopId());
        assertEquals("0812", new ChatBadgeStore2().getUserInfo(8).getPhone());
        assertEquals("alice", me.getUsername());
        assertEquals(70, me.getShopId());
        assertEquals(5, posted.get(1));
    }
}
