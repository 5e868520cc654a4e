package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.chat.GetPchatListProcessor;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.ResponseChatMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class ChatListScreenTest {

    /** The requests the screen sent wait for a link that tests have not: they are dropped. */
    @After
    public void dropWaitingPackets() {
        NetworkManager.getInstance().disconnect(false);
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The chat list screen shows, as rows, the chats the server's chat list (201) brought. */
    @Test
    public void theChatListShowsTheServersChats() throws Exception {
        // The SDK's modules are a process-wide static that other tests replace: the app's are set again.
        ShopeeSdkManager.getInstance().injectComponent();
        ShopeeApplication.get().appComponent().loggedInUser().setUserId(7);
        // The screens build on the React graph, a process-wide static an earlier test's app may have built.
        ReactApplication.getInstance().getReactComponent().loggedInUser().setUserId(7);
        // The database outlives a test: chats stored by earlier tests are dropped.
        PChatStore pChatStore = new PChatStore();
        for (Integer partner : pChatStore.getChatUserIds()) {
            pChatStore.removeChat(pChatStore.getChatByUserId(partner).getPChatId());
        }
        NetworkRegister.register(new GetPchatListProcessor());
        byte[] answer = new ResponseChatMsg.Builder().requestid("list-1").msg(List.of(
                new ChatMsg.Builder().msgid(59501L).from_userid(5142).to_userid(7).pchatid(59001L).timestamp(100)
                        .content(ByteString.encodeUtf8("a")).build(),
                new ChatMsg.Builder().msgid(59502L).from_userid(7).to_userid(5143).pchatid(59002L).timestamp(200)
                        .content(ByteString.encodeUtf8("b")).build())).build().toByteArray();
        PacketDispatcher.getInstance().dispatch(201, answer, answer.length);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatListActivity_.class);
        ActivityController<ChatListActivity_> controller = Robolectric.buildActivity(ChatListActivity_.class, intent)
                .setup();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < 200 && rows.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            rows.clear();
            collect(controller.get().getWindow().getDecorView(), ChatListItemView.class, rows);
        }

        assertEquals(2, rows.size());
        controller.pause().stop().destroy();
    }
}
