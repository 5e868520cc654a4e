package com.dalveren.app.domain.interactor.newi;

import static com.dalveren.app.ui.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;

import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.data.viewmodel.chat2.SearchChatPageItems;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.domain.interactor.newi.SearchChatForQueryInteractor2.FilterType;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.http.api.ChatSearchApi;
import com.dalveren.app.react.ReactApplication;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.After;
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
public class SearchChatForQueryInteractor2Test {

    /** Profiles asked for the chats earlier tests stored wait for a link that tests have not: they are dropped. */
    @After
    public void dropWaitingPackets() {
        NetworkManager.getInstance().disconnect(false);
    }

    /** A product card the partner sent, found by the chat search, reads "<partner> sent a product" in its row. */
    @Test
    public void aFoundProductReadsWhoSentIt() throws Exception {
        UserComponent graph = ReactApplication.getInstance().getReactComponent();
        DBUserBrief partner = new DBUserBrief();
        partner.setUserId(1002);
        partner.setUsername("ben_buys");
        new UserStore().saveUserBriefs(List.of(partner));
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"error\":0,\"data\":{\"messages\":[{\"message_id\":9002,"
                + "\"sender_id\":1002,\"receiver_id\":1001,\"is_receiver\":true,\"content\":{\"product\":{\"itemid\":3001}}}]}}"));
        server.start();
        ChatSearchApi api = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(ChatSearchApi.class);
        List<SearchChatPageItems> heard = new ArrayList<>();
        EventBusListener screen = event -> heard.add((SearchChatPageItems) event.data);
        EventBus.register("SEARCH_GENERIC_CHAT_RESULT", screen, EventBus.BusType.NETWORK_BUS);
        try {
            new SearchChatForQueryInteractor2(graph.dataEventBus(), api, new UserStore(), new PChatStore(),
                    graph.chatStore(), graph.loggedInUser(), graph.chatBadgeStore(), graph.customerOrderCountStore(),
                    graph.chatBadgeResyncManager(), graph.friendsModule())
                    .search(4711, "mochila", 0, FilterType.None, null);
            waitFor(() -> !heard.isEmpty());

            assertEquals("ben_buys sent a product", heard.get(0).getMessages().get(0).getMessage());
        } finally {
            EventBus.unregister("SEARCH_GENERIC_CHAT_RESULT", screen, EventBus.BusType.NETWORK_BUS);
            server.shutdown();
        }
    }
}
