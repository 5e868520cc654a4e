package com.dalveren.app.network.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.manager.notify.HolidayModeEvent;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.shop.Account;
import com.dalveren.protocol.shop.AccountExtInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class SetUserInfoProcessorTest {

    @Test
    public void vacationModeTurnedOnReachesTheShopSettings() {
        UserInfo user = ShopeeApplication.get().getComponent().loggedInUser();
        user.setUserId(5);
        final List<HolidayModeEvent> events = new ArrayList<>();
        EventBus.register("SET_USER_INFO", new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                events.add((HolidayModeEvent) event);
            }
        }, EventBus.BusType.NETWORK_BUS);

        byte[] ext = new AccountExtInfo.Builder().holiday_mode_on(true).holiday_mode_mtime(1700000000).build().toByteArray();
        Account account = new Account.Builder().userid(5).shopid(50).extinfo(ByteString.of(ext)).build();
        byte[] body = new ResponseCommon.Builder().requestid("holiday").errcode(0).acc(account).build().toByteArray();
        PacketDispatcher.getInstance().dispatch(67, body, body.length);

        assertEquals(1, events.size());
        assertEquals("holiday", events.get(0).getRequestId());
        assertTrue(events.get(0).getUserInfo().isHolidayMode());
        assertEquals(1700000000, events.get(0).getUserInfo().getHolidayModeTime());
    }
}
