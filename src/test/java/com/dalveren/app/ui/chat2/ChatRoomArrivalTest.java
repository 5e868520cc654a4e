package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.chat.SendChatProcessor;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.shop.ChatTextInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomArrivalTest {

    /** The requests the room sent wait for a link that tests have not: they are dropped. */
    @After
    public void dropWaitingPackets() {
        NetworkManager.getInstance().disconnect(false);
    }

    private static ChatAdapterFactory findRoom(View view) {
        if (view instanceof ChatAdapterFactory) {
            return (ChatAdapterFactory) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ChatAdapterFactory room = findRoom(((ViewGroup) view).getChildAt(i));
                if (room != null) {
                    return room;
                }
            }
        }
        return null;
    }

    /** A message the partner sends while the room with them is open (a command 59 push) shows in the room. */
    @Test
    public void aMessageFromThePartnerShowsInTheOpenRoom() throws Exception {
        // Process-wide statics an earlier test's app may have set: the SDK's modules, the React graph's user.
        ShopeeSdkManager.getInstance().injectComponent();
        ShopeeApplication.get().appComponent().loggedInUser().setUserId(7);
        ReactApplication.getInstance().getReactComponent().loggedInUser().setUserId(7);
        NetworkRegister.register(new SendChatProcessor());
        Intent intent = ChatActivity_.builder(RuntimeEnvironment.getApplication()).withToUserId(6042).get();
        ActivityController<ChatActivity_> controller = Robolectric.buildActivity(ChatActivity_.class, intent).setup();
        ChatAdapterFactory room = findRoom(controller.get().getWindow().getDecorView());

        byte[] pushed = new ChatMsg.Builder().requestid("their-1").from_userid(6042).to_userid(7).msgid(60701L)
                .pchatid(68001L).timestamp(300).type(0)
                .content(ByteString.of(new ChatTextInfo.Builder().text("hello").build().toByteArray())).build()
                .toByteArray();
        PacketDispatcher.getInstance().dispatch(59, pushed, pushed.length);
        for (int i = 0; i < 200 && room.mAdapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, room.mAdapter.getItemCount());
        controller.pause().stop().destroy();
    }
}
