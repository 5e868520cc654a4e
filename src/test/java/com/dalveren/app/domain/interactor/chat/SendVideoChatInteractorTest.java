package com.dalveren.app.domain.interactor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.domain.interactor.chat.helper.VideoChatSender;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ChatMessageFiller;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendVideoChatInteractorTest {

    /**
     * A video the user sends in a chat room is stored and handed to the room as a sent message (CHAT_MESSAGE_SENT,
     * where the room takes the sent texts and images), under the request id the room was given.
     */
    @Test
    public void aSentVideoReachesTheRoomAsASentMessage() throws Exception {
        UserComponent graph = ReactApplication.getInstance().getReactComponent();
        graph.loggedInUser().setUserId(7);
        File thumb = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip-thumb.png");
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<Object> heard = new ArrayList<>();
        EventBusListener room = event -> heard.add(event.data);
        EventBus.register("CHAT_MESSAGE_SENT", room, EventBus.BusType.NETWORK_BUS);
        try {
            SendVideoChatInteractor videos = new SendVideoChatInteractor(graph.dataEventBus(), graph.chatStore(),
                    new PChatStore(), graph.loggedInUser(), graph.settingConfigStore(),
                    new VideoChatSender(graph.chatStore(), graph.jobManager()), new ChatMessageFiller(graph.chatStore()));
            // Stored for a later upload (the room's send-later path), so no upload runs here.
            String requestId = videos.sendVideoMessage(6044, "file:///sdcard/clip.mp4", Uri.fromFile(thumb).toString(),
                    2500L, null, 0, false, 0L);
            for (int i = 0; i < 500 && heard.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(1, heard.size());
            assertTrue(heard.get(0) instanceof ChatMessage);
            assertEquals(requestId, ((ChatMessage) heard.get(0)).getRequestId());
            assertEquals(requestId, graph.chatStore().getMessageByRequestId(requestId).getRequestId());
        } finally {
            EventBus.unregister("CHAT_MESSAGE_SENT", room, EventBus.BusType.NETWORK_BUS);
        }
    }
}
