package com.dalveren.app.network.processors.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.request.SetChatLastReadRequest;
import com.dalveren.app.network.request.chat.MsgAckRequest;
import com.dalveren.protocol.action.ResponseCommon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatReadPositionProcessorsTest {

    /** The requests wait for a link that tests have not: they are dropped; the chat row goes (the chat list's tests count rows). */
    @After
    public void dropWaitingPacketsAndTheChat() {
        NetworkManager.getInstance().disconnect(false);
        new PChatStore().removeChat(5101L);
    }

    /**
     * A chat read here is acknowledged to the server (command 61); once the server accepts it, the login
     * handshake no longer counts the chat as one whose read position the server lacks.
     */
    @Test
    public void anAcceptedAckIsTheServersReadPosition() {
        DBChat chat = new DBChat();
        chat.setPChatId(5101L);
        chat.setUserId(43);
        new PChatStore().saveChat(chat);
        ChatBadgeStore badges = ShopeeApplication.get().appComponent().chatBadgeStore();
        badges.setLocalRead(43, 920L);
        NetworkRegister.register(new MsgAckProcessor());
        MsgAckRequest ack = new MsgAckRequest();
        ack.setMessage(920L, 5101L);
        assertTrue(needsSync(badges, 43));

        byte[] answer = new ResponseCommon.Builder().requestid(ack.getId().asString()).errcode(0).build().toByteArray();
        PacketDispatcher.getInstance().dispatch(61, answer, answer.length);

        assertFalse(needsSync(badges, 43));
    }

    /** The login handshake sends a chat's read position the server lacks (command 35); accepted, it is not sent again. */
    @Test
    public void anAcceptedLastReadIsTheServersReadPosition() {
        ChatBadgeStore badges = ShopeeApplication.get().appComponent().chatBadgeStore();
        badges.setLocalRead(44, 930L);
        NetworkRegister.register(new SetChatLastReadProcessor());
        SetChatLastReadRequest lastRead = new SetChatLastReadRequest();
        lastRead.setParams(44, 930L);

        byte[] answer = new ResponseCommon.Builder().requestid(lastRead.getId().asString()).errcode(0).build()
                .toByteArray();
        PacketDispatcher.getInstance().dispatch(35, answer, answer.length);

        assertFalse(needsSync(badges, 44));
    }

    /** Whether the login handshake would send the chat's read position (the server does not know it). */
    private static boolean needsSync(ChatBadgeStore badges, int userId) {
        for (Pair<Integer, Long> chat : badges.getChatsNeedRequestSync()) {
            if (chat.first == userId) {
                return true;
            }
        }
        return false;
    }
}
