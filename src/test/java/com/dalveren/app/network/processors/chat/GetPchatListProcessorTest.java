package com.dalveren.app.network.processors.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.app.network.NetworkManager;
import com.beetalklib.network.app.support.PacketDispatcher;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.domain.interactor.newi.FriendChatInteractor;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.request.chatP2P.GetPchatListRequest;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ResponseChatMsg;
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
public class GetPchatListProcessorTest {

    /** The requests the job sent wait for a link that tests have not: they are dropped. */
    @After
    public void dropWaitingPackets() {
        NetworkManager.getInstance().disconnect(false);
    }

    private final List<String> posted = new ArrayList<>();

    private void listen(final String name) {
        EventBus.register(name, new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                posted.add(name + "=" + event.data);
            }
        }, EventBus.BusType.NETWORK_BUS);
    }

    private static ChatMsg lastMessage(long msgId, int from, int to, long chatId, int time) {
        return new ChatMsg.Builder().msgid(msgId).from_userid(from).to_userid(to).pchatid(chatId).timestamp(time)
                .content(ByteString.encodeUtf8("m" + msgId)).build();
    }

    /**
     * The chat list from the server (201) fills the chat tab: each chat's last message is stored, the
     * chats become rows newest first, the load's time is kept for the next load, and the screens are
     * told how many partners' profiles are still coming.
     */
    @Test
    public void theServersChatListFillsTheChatTab() throws Exception {
        UserComponent component = ShopeeApplication.get().appComponent();
        component.loggedInUser().setUserId(7);
        // The database outlives a test: chats stored by earlier tests are dropped.
        PChatStore pChatStore = new PChatStore();
        for (Integer partner : pChatStore.getChatUserIds()) {
            pChatStore.removeChat(pChatStore.getChatByUserId(partner).getPChatId());
        }
        NetworkRegister.register(new GetPchatListProcessor());
        listen("CMD_GET_PCHATLIST_SUCCESS");
        listen("CHAT_MESSAGES_SAVED");
        GetPchatListRequest request = new GetPchatListRequest() {
            @Override
            protected void send() {
            }
        };
        request.requestPchatList(0, false, 1_700_000_000_000L);

        byte[] answer = new ResponseChatMsg.Builder().requestid(request.getRequestInfo().getId())
                .msg(List.of(lastMessage(41501L, 4142, 7, 49001L, 100), lastMessage(41502L, 7, 4143, 49002L, 200)))
                .build().toByteArray();
        PacketDispatcher.getInstance().dispatch(201, answer, answer.length);

        assertEquals(List.of("CHAT_MESSAGES_SAVED=null", "CMD_GET_PCHATLIST_SUCCESS=2"), posted);
        assertEquals(1_700_000_000, component.chatListLoadingStore().getLastLoadTime());
        final List<List<ChatItem2>> tabs = new ArrayList<>();
        EventBus.register("CHAT_LIST_LOCAL_LOAD", new EventBusListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onEvent(EventBusEvent event) {
                tabs.add((List<ChatItem2>) event.data);
            }
        }, EventBus.BusType.NETWORK_BUS);
        new FriendChatInteractor(component.dataEventBus(), new UserStore(), component.chatStore(),
                component.chatBadgeStore(), null, new PChatStore(), component.loggedInUser(),
                component.friendsModule()).load(0);
        for (int i = 0; i < 200 && tabs.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<ChatItem2> rows = tabs.get(0);
        assertEquals(2, rows.size());
        assertEquals(4143, rows.get(0).getUserId());
        assertEquals(41502L, rows.get(0).getLastMsgId());
        assertEquals(4142, rows.get(1).getUserId());
        assertEquals(41501L, rows.get(1).getLastMsgId());
    }
}
