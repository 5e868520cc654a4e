package com.dalveren.app.network.processors.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.chat.ChatMsgRequest;
import com.dalveren.app.util.jobs.JobCallback;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class SendChatProcessorTest {

    private final List<Object> posted = new ArrayList<>();

    private void listen(final String name) {
        EventBus.register(name, new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                posted.add(event.data);
            }
        }, EventBus.BusType.NETWORK_BUS);
    }

    private static void dispatch(byte[] body) {
        NetworkRegister.register(new SendChatProcessor());
        PacketDispatcher.getInstance().dispatch(59, body, body.length);
    }

    /** The server's answer to a message the send job sent: the stored message is delivered and the job hears it. */
    @Test
    public void aSentMessageIsMarkedDeliveredAndItsJobHearsIt() {
        ChatStore chatStore = ShopeeApplication.get().appComponent().chatStore();
        DBChatMessage sending = new DBChatMessage();
        sending.setRequestId("send-1");
        sending.setToUserId(42);
        sending.setStatus(1);
        chatStore.insert(sending);
        new ChatMsgRequest(new RequestId("send-1")).register();
        final List<String> heard = new ArrayList<>();
        TransientCache.getInstance().putJobCallback("send-1", new JobCallback() {
            @Override
            public void onSuccess() {
                heard.add("sent");
            }

            @Override
            public void onError(ResponseCommonData errorData) {
                heard.add("error " + errorData.errorCode);
            }
        });
        listen("CHAT_MESSAGE_UPDATED");

        dispatch(new ResponseCommon.Builder().requestid("send-1").errcode(0).msgid(900L).timestamp(120).build()
                .toByteArray());

        DBChatMessage delivered = chatStore.getMessageByRequestId("send-1");
        assertEquals(900L, delivered.getMessageId());
        assertEquals(0, delivered.getStatus());
        assertEquals(120, delivered.getTimestamp());
        assertEquals(List.of("sent"), heard);
        assertEquals(1, posted.size());
    }

    /**
     * A message the server hands on under command 59 (it answers no request of this client) is stored
     * once: its chat points at it, it counts as unread and reaches the screens; a repeated one does not.
     */
    @Test
    public void aMessageSentToTheUserIsStoredCountedAndShownOnce() {
        UserComponent component = ShopeeApplication.get().appComponent();
        int me = component.loggedInUser().getUserId();
        // The database outlives a test: the chat 5001 that a seller's sign-in in an earlier test stored is dropped.
        new PChatStore().removeChat(5001L);
        listen("CHAT_MESSAGE_ARRIVED_DATA");
        byte[] pushed = new ChatMsg.Builder().requestid("their-7").from_userid(42).to_userid(me).msgid(901L)
                .pchatid(5001L).timestamp(130).type(0).content(ByteString.encodeUtf8("hi")).build().toByteArray();

        dispatch(pushed);
        dispatch(pushed);

        assertTrue(component.chatStore().hasMessage(901L));
        DBChat chat = new PChatStore().getChatById(5001L);
        assertEquals(42, chat.getUserId());
        assertEquals(901L, chat.getLastMsgId());
        assertEquals(130, chat.getLastMsgTime());
        assertEquals(1, component.chatBadgeStore().getUnreadCount(42));
        assertEquals(1, posted.size());
        assertEquals(42, ((ChatMessage) posted.get(0)).getFromUserId());
    }
}
