package com.dalveren.app.network.processors.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.network.NetworkManager;
import com.beetalklib.network.app.support.PacketDispatcher;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.chat.GetChatMessageIdsRequest;
import com.dalveren.app.util.jobs.JobCallback;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ResponseChatMsg;
import com.dalveren.protocol.action.ResponseChatMsgid;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class ChatSyncProcessorsTest {

    /** The requests the job sent wait for a link that tests have not: they are dropped. */
    @After
    public void dropWaitingPackets() {
        NetworkManager.getInstance().disconnect(false);
    }

    private static void dispatch(int command, byte[] body) {
        PacketDispatcher.getInstance().dispatch(command, body, body.length);
    }

    /**
     * The one-to-one chat's sync: the ids answer (72) hands the waiting job the ids and the request id
     * of the fetch of those not stored; the messages answer (73) stores them, points their chat at the
     * newest, ends the fetch's job and reloads the rooms.
     */
    @Test
    public void idsThenMessagesOfAChatAreFetchedAndStored() {
        NetworkRegister.register(new GetChatMessageIdsProcessor());
        NetworkRegister.register(new GetChatMessagesProcessor());
        ChatStore chatStore = ShopeeApplication.get().appComponent().chatStore();
        DBChatMessage stored = new DBChatMessage();
        stored.setMessageId(800L);
        chatStore.insert(stored);
        GetChatMessageIdsRequest idsRequest = new GetChatMessageIdsRequest();
        idsRequest.register();
        String idsRequestId = idsRequest.getRequestInfo().getId();
        final List<String> heard = new ArrayList<>();
        ChatMsgSyncJob syncJob = new ChatMsgSyncJob() {
            @Override
            public void onSuccess() {
                heard.add("ids");
            }

            @Override
            public void onError(ResponseCommonData errorData) {
                heard.add("error");
            }
        };
        TransientCache.getInstance().putJobCallback(idsRequestId, syncJob);

        dispatch(72, new ResponseChatMsgid.Builder().requestid(idsRequestId).msgid(List.of(800L, 801L)).build()
                .toByteArray());

        assertEquals(List.of("ids"), heard);
        assertEquals(List.of(800L, 801L), syncJob.getResponse().getMsgIds());
        String fetchId = syncJob.getResponse().getRequestId();
        assertNotNull(fetchId);

        TransientCache.getInstance().putJobCallback(fetchId, new JobCallback() {
            @Override
            public void onSuccess() {
                heard.add("messages");
            }

            @Override
            public void onError(ResponseCommonData errorData) {
                heard.add("error");
            }
        });
        final List<Object> reloads = new ArrayList<>();
        EventBus.register("CHAT_MESSAGE_UPDATED", new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                reloads.add(event.data);
            }
        }, EventBus.BusType.NETWORK_BUS);
        ChatMsg message = new ChatMsg.Builder().msgid(801L).from_userid(42).to_userid(7).pchatid(6001L)
                .timestamp(140).content(ByteString.encodeUtf8("hello")).build();
        dispatch(73, new ResponseChatMsg.Builder().requestid(fetchId).msg(List.of(message)).build().toByteArray());

        assertTrue(chatStore.hasMessage(801L));
        assertEquals(801L, new PChatStore().getChatById(6001L).getLastMsgId());
        assertEquals(42, new PChatStore().getChatById(6001L).getUserId());
        assertEquals(42, chatStore.getMessage(801L).getFromUserId());
        assertEquals(List.of("ids", "messages"), heard);
        assertEquals(1, reloads.size());
    }
}
