package com.dalveren.app.ui.bizchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.processors.chat.GetChatMessageIdsProcessor;
import com.dalveren.app.network.processors.chat.GetChatMessagesProcessor;
import com.dalveren.app.network.processors.chat.SendChatProcessor;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.app.ui.chat2.ChatAdapterFactory;
import com.dalveren.co.R;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.GetChatMsg;
import com.dalveren.protocol.action.GetChatMsgid;
import com.dalveren.protocol.action.ResponseChatMsg;
import com.dalveren.protocol.action.ResponseChatMsgid;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class BizChatRoomArrivalTest {

    @After
    public void dropWaitingPackets() {
        NetworkManager.getInstance().disconnect(false);
    }

    /** The business chat's (biz 1) conversation, as the BIZ_CHAT route opens it. */
    private static ActivityController<BizChatActivity_> openRoom(long convId) {
        ShopeeSdkManager.getInstance().injectComponent();
        ShopeeApplication.get().appComponent().loggedInUser().setUserId(7);
        ReactApplication.getInstance().getReactComponent().loggedInUser().setUserId(7);
        Intent intent = BizChatActivity_.intentBuilder(RuntimeEnvironment.getApplication()).withBizId(1)
                .withConvId(convId).get();
        return Robolectric.buildActivity(BizChatActivity_.class, intent).setup();
    }

    private static ChatMsg message(long msgId, long convId, String text) {
        return new ChatMsg.Builder().requestid("biz-" + msgId).biz_id(1).conversation_id(convId).msgid(msgId)
                .from_userid(9001).timestamp(400).type(0)
                .content(ByteString.of(new ChatTextInfo.Builder().text(text).build().toByteArray())).build();
    }

    /** The rows showing the message with this id (the room adds a date header above the day's first). */
    private static int rowsOf(RecyclerView list, long messageId) {
        ChatAdapterFactory.ChatAdapter adapter = (ChatAdapterFactory.ChatAdapter) list.getAdapter();
        int rows = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) != null && adapter.getItem(i).getMessageId() == messageId) {
                rows++;
            }
        }
        return rows;
    }

    /** A business-chat message the server hands on (command 59, biz 1) shows in the open room, once. */
    @Test
    public void aPushedBusinessChatMessageShowsInTheOpenRoom() throws Exception {
        ActivityController<BizChatActivity_> controller = openRoom(77001L);
        RecyclerView list = controller.get().findViewById(R.id.chatList);
        NetworkRegister.register(new SendChatProcessor());

        byte[] pushed = message(88001L, 77001L, "your order is on its way").toByteArray();
        PacketDispatcher.getInstance().dispatch(59, pushed, pushed.length);
        PacketDispatcher.getInstance().dispatch(59, pushed, pushed.length);

        // The room reloads from the store after its debounce (500 ms on the main thread), off the main thread.
        for (int i = 0; i < 300 && rowsOf(list, 88001L) == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(1, rowsOf(list, 88001L));
        assertTrue(ShopeeApplication.get().appComponent().bizChatMessageStore().hasMessage(88001L));
        controller.pause().stop().destroy();
    }

    /** A text sent in the room goes out as a chat message (59); the server's answer delivers it, and the room shows it so. */
    @Test
    public void aSentTextIsDeliveredOnTheServersAnswer() throws Exception {
        NetworkRegister.register(new SendChatProcessor());
        try (ServerSocket server = new ServerSocket(0); Socket socket = connect(server)) {
            ActivityController<BizChatActivity_> controller = openRoom(77004L);
            RecyclerView list = controller.get().findViewById(R.id.chatList);
            BizChatMessageStore store = ShopeeApplication.get().appComponent().bizChatMessageStore();

            EventBus.post("ON_SEND", new EventBusEvent("where is my order?"), EventBus.BusType.UI_BUS);
            // Sends that earlier tests left waiting for a link go out first (each is answered, so its job ends and
            // frees the job queue): the room's is the one of its conversation.
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            ChatMsg sent = WireProvider.WIRE.parseFrom(nextPacket(in, 59), ChatMsg.class);
            while (sent.conversation_id == null || sent.conversation_id != 77004L) {
                answer(out, 59, new ResponseCommon.Builder().requestid(sent.requestid).errcode(0).build().toByteArray());
                sent = WireProvider.WIRE.parseFrom(nextPacket(in, 59), ChatMsg.class);
            }
            assertEquals(1, store.getMessageByRequestId(sent.requestid).getStatus());
            answer(out, 59, new ResponseCommon.Builder()
                    .requestid(sent.requestid).errcode(0).msgid(88301L).timestamp(500).build().toByteArray());

            for (int i = 0; i < 300 && rowsOf(list, 88301L) == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(0, store.getMessageByRequestId(sent.requestid).getStatus());
            assertEquals(1, rowsOf(list, 88301L));
            controller.pause().stop().destroy();
        }
    }

    /** The app's TCP link, to a server socket of the test's (the app's own server setting points it there). */
    private static Socket connect(ServerSocket server) throws Exception {
        server.setSoTimeout(10000);
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.getLocalPort()));
        NetworkManager.get().reconnect();
        Socket socket = server.accept();
        socket.setSoTimeout(10000);
        for (int i = 0; i < 500 && !NetworkManager.get().isConnected(); i++) {
            Thread.sleep(20);
        }
        return socket;
    }

    /** The next packet the app sends whose command is {@code command}: its body. */
    private static byte[] nextPacket(DataInputStream in, int command) throws IOException {
        while (true) {
            int length = Integer.reverseBytes(in.readInt());
            int cmd = in.readUnsignedByte();
            byte[] body = new byte[length - 1];
            in.readFully(body);
            if (cmd == command) {
                return body;
            }
        }
    }

    private static void answer(DataOutputStream out, int command, byte[] body) throws IOException {
        out.writeInt(Integer.reverseBytes(body.length + 1));
        out.writeByte(command);
        out.write(body);
        out.flush();
    }

    /**
     * The room opened on a conversation it holds nothing of asks the server for its message ids (72), fetches
     * those it lacks (73) and shows them.
     */
    @Test
    public void theRoomLoadsItsHistoryFromTheServer() throws Exception {
        NetworkRegister.register(new GetChatMessageIdsProcessor());
        NetworkRegister.register(new GetChatMessagesProcessor());
        try (ServerSocket server = new ServerSocket(0); Socket socket = connect(server)) {
            ActivityController<BizChatActivity_> controller = openRoom(77003L);
            RecyclerView list = controller.get().findViewById(R.id.chatList);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());

            GetChatMsgid idsAsked = WireProvider.WIRE.parseFrom(nextPacket(in, 72), GetChatMsgid.class);
            assertEquals(77003L, (long) idsAsked.conversation_id);
            answer(out, 72, new ResponseChatMsgid.Builder().requestid(idsAsked.requestid)
                    .msgid(List.of(88202L, 88201L)).build().toByteArray());
            GetChatMsg fetch = WireProvider.WIRE.parseFrom(nextPacket(in, 73), GetChatMsg.class);
            assertEquals(List.of(88202L, 88201L), fetch.msgid);
            answer(out, 73, new ResponseChatMsg.Builder().requestid(fetch.requestid).msg(List.of(
                    message(88201L, 77003L, "hello"), message(88202L, 77003L, "how can we help?"))).build()
                    .toByteArray());

            for (int i = 0; i < 300 && rowsOf(list, 88202L) == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(1, rowsOf(list, 88201L));
            assertEquals(1, rowsOf(list, 88202L));
            controller.pause().stop().destroy();
        }
    }
}
