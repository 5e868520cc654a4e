package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.chat.SendChatProcessor;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.shopeetracker.manager.ExecutorsManager;
import com.dalveren.shopeetracker.utils.Logger;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomMessagesTest {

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

    /** The signed-in user's room with a partner, as the navigator opens it. */
    private static ActivityController<ChatActivity_> openRoom(int partner) {
        // Process-wide statics an earlier test's app may have set: the SDK's modules, the React graph's user.
        ShopeeSdkManager.getInstance().injectComponent();
        ShopeeApplication.get().appComponent().loggedInUser().setUserId(7);
        ReactApplication.getInstance().getReactComponent().loggedInUser().setUserId(7);
        NetworkRegister.register(new SendChatProcessor());
        Intent intent = ChatActivity_.builder(RuntimeEnvironment.getApplication()).withToUserId(partner).get();
        return Robolectric.buildActivity(ChatActivity_.class, intent).setup();
    }

    private static void waitFor(ChatAdapterFactory room, int count) throws InterruptedException {
        for (int i = 0; i < 200 && room.mAdapter.getItemCount() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A text the user sends from the send bar (ON_SEND) shows in the room; the server's answer marks it delivered. */
    @Test
    public void aSentTextShowsInTheRoom() throws Exception {
        ActivityController<ChatActivity_> controller = openRoom(6043);
        ChatAdapterFactory room = findRoom(controller.get().getWindow().getDecorView());

        EventBus.post("ON_SEND", new EventBusEvent("hi there"), EventBus.BusType.UI_BUS);
        waitFor(room, 1);

        assertEquals(1, room.mAdapter.getItemCount());
        ChatStore chatStore = ShopeeApplication.get().appComponent().chatStore();
        String requestId = chatStore.getChatMessages(6043, 50).get(0).getRequestId();
        // The send job waits for the server's answer (command 59): it is given one, the message is delivered.
        for (int i = 0; i < 200 && TransientCache.getInstance().getRequest(requestId) == null; i++) {
            Thread.sleep(10);
        }
        byte[] answer = new ResponseCommon.Builder().requestid(requestId).errcode(0).msgid(61001L).build().toByteArray();
        PacketDispatcher.getInstance().dispatch(59, answer, answer.length);
        assertEquals(61001L, chatStore.getMessageByRequestId(requestId).getMessageId());
        controller.pause().stop().destroy();
    }

    /** A message the partner sends while the room with them is open (a command 59 push) shows in the room. */
    @Test
    public void aMessageFromThePartnerShowsInTheOpenRoom() throws Exception {
        ActivityController<ChatActivity_> controller = openRoom(6042);
        ChatAdapterFactory room = findRoom(controller.get().getWindow().getDecorView());

        byte[] pushed = new ChatMsg.Builder().requestid("their-1").from_userid(6042).to_userid(7).msgid(60701L)
                .pchatid(68001L).timestamp(300).type(0)
                .content(ByteString.of(new ChatTextInfo.Builder().text("hello").build().toByteArray())).build()
                .toByteArray();
        PacketDispatcher.getInstance().dispatch(59, pushed, pushed.length);
        waitFor(room, 1);

        assertEquals(1, room.mAdapter.getItemCount());
        controller.pause().stop().destroy();
    }

    /** Copying a message through its hold option logs the message's id (not its time) as message_id. */
    @Test
    public void copyingAMessageLogsItsId() throws Exception {
        // With debug logging on, the tracker echoes each UBT event it stores to the log.
        boolean debug = Logger.DEBUG;
        Logger.DEBUG = true;
        MessageEntity message = new MessageEntity();
        message.setMessageId(61002L);
        message.setTimestamp(300L);
        ChatTracker.INSTANCE.trackMessageCopyClick(message);
        // the event is logged, then formatted and logged again, on the tracker's data thread
        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
        Logger.DEBUG = debug;
        String logged = String.join("\n", ShadowLog.getLogsForTag("ReadValidate").stream().map(l -> l.msg).toList());
        assertTrue(logged, logged.contains("\"message_id\":61002"));
    }
}
