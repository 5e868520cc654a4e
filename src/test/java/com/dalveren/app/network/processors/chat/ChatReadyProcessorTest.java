package com.dalveren.app.network.processors.chat;

import static org.junit.Assert.assertEquals;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ResponseChatMsg;
import com.dalveren.protocol.shop.ChatTextInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class ChatReadyProcessorTest {

    private static ChatMsg message(long msgId, long convId, String text) {
        return new ChatMsg.Builder().biz_id(1).conversation_id(convId).msgid(msgId).from_userid(9001).timestamp(400)
                .type(0).content(ByteString.of(new ChatTextInfo.Builder().text(text).build().toByteArray())).build();
    }

    /** Chat ready's answer (command 74) holds the business-chat messages that came while the user was away. */
    @Test
    public void chatReadysAnswerStoresTheMessagesMissed() {
        ShopeeApplication.get().appComponent().loggedInUser().setUserId(7);
        NetworkRegister.register(new ChatReadyProcessor());
        byte[] answer = new ResponseChatMsg.Builder().requestid("ready-1").msg(List.of(
                message(88101L, 77002L, "one"), message(88102L, 77002L, "two")))
                .build().toByteArray();
        PacketDispatcher.getInstance().dispatch(74, answer, answer.length);

        assertEquals(2, ShopeeApplication.get().appComponent().bizChatMessageStore().getMessages(77002L, 20).size());
    }
}
