package com.dalveren.app.domain.interactor.bizchat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.api.BizChatApi;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class CheckConversationClearedInteractorTest {

    /**
     * A business conversation the server says was cleared is told to the business room under the name the room
     * listens to (BIZ_CHAT_CLEARED), with the room's request and the conversation.
     */
    @Test
    public void aClearedConversationIsToldToTheRoom() throws Exception {
        List<Object> heard = new ArrayList<>();
        EventBusListener room = event -> heard.add(event.data);
        EventBus.register("BIZ_CHAT_CLEARED", room, EventBus.BusType.NETWORK_BUS);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"error\":0,\"data\":{\"is_cleared\":true}}"));
            BizChatApi api = new Retrofit.Builder().baseUrl(server.url("/"))
                    .addConverterFactory(GsonConverterFactory.create()).build().create(BizChatApi.class);

            new CheckConversationClearedInteractor(ShopeeApplication.get().appComponent().dataEventBus(), api)
                    .submit(new CheckConversationClearedInteractor.CheckRequest(41, 1, 77010L));
            for (int i = 0; i < 500 && heard.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(List.of(new CheckConversationClearedInteractor.CheckResult(41, 1, 77010L)), heard);
            assertEquals("/api/v4/chat/check_is_conversation_cleared", server.takeRequest().getPath());
        } finally {
            EventBus.unregister("BIZ_CHAT_CLEARED", room, EventBus.BusType.NETWORK_BUS);
        }
    }
}
