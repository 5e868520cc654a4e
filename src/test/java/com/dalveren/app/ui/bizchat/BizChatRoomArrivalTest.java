package com.dalveren.app.ui.bizchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.chat.SendChatProcessor;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.app.ui.chat2.ChatAdapterFactory;
import com.dalveren.co.R;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.shop.ChatTextInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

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
}
