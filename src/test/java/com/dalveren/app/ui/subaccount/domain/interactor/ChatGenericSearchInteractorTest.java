package com.dalveren.app.ui.subaccount.domain.interactor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.network.http.api.ChatSearchApi;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.subaccount.data.viewmodel.SearchResult;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class ChatGenericSearchInteractorTest {

    /**
     * A sub-account chat search's result reaches the search screen under the name its presenter listens to
     * (SA_SEARCH_GENERIC_CHAT_RESULT), tagged with the asking screen's version.
     */
    @Test
    public void aChatSearchsResultReachesTheSearchScreen() throws Exception {
        UserComponent graph = ReactApplication.getInstance().getReactComponent();
        List<Object> heard = new ArrayList<>();
        EventBusListener screen = event -> heard.add(event.data);
        EventBus.register("SA_SEARCH_GENERIC_CHAT_RESULT", screen, EventBus.BusType.NETWORK_BUS);
        ChatSearchApi api = new Retrofit.Builder().baseUrl("http://localhost:9/").build().create(ChatSearchApi.class);
        ChatGenericSearchInteractor search = new ChatGenericSearchInteractor(graph.dataEventBus(), new UserStore(),
                graph.subAccountChatStore(), graph.saChatBadgeHelperStore(), graph.subAccountConversationInfoStore(),
                new UserStore(), graph.loggedInUser(), api, graph.subAccountConversationStore());
        try {
            // The chats filter searches the stored conversations only.
            search.search(4711, "zed", 0, FilterType.Chats, null);
            for (int i = 0; i < 500 && heard.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(4711, ((SearchResult) heard.get(0)).getHashCode());
        } finally {
            search.unregisterBus();
            EventBus.unregister("SA_SEARCH_GENERIC_CHAT_RESULT", screen, EventBus.BusType.NETWORK_BUS);
        }
    }
}
