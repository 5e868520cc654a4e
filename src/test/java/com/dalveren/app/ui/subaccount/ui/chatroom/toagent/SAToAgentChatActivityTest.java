package com.dalveren.app.ui.subaccount.ui.chatroom.toagent;

import static com.dalveren.app.ui.ScreenTests.dropTheReactGraph;
import static com.dalveren.app.ui.ScreenTests.find;
import static com.dalveren.app.ui.ScreenTests.shows;
import static com.dalveren.app.ui.ScreenTests.signIn;
import static com.dalveren.app.ui.ScreenTests.waitFor;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.ui.chat.cell.ChatLocalMessageView;
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;
import com.dalveren.app.ui.subaccount.data.network.model.BizConvReferenceItem;
import com.dalveren.app.ui.subaccount.data.network.model.ConvReferenceRequest;
import com.dalveren.app.ui.subaccount.data.network.model.OppositeTobUserRequest;
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.co.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

import appserver.AppServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class SAToAgentChatActivityTest {
    private AppServer server;
    private ActivityController<SAToAgentChatActivity_> room;

    /** The room's graph is built over ReactApplication's: an earlier test's is dropped. */
    @Before
    public void startTheServer() throws Exception {
        dropTheReactGraph();
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
    }

    @After
    public void stopTheServer() throws Exception {
        if (room != null) {
            room.pause().stop().destroy();
        }
        NetworkManager.get().disconnect(false);
        server.stop();
        dropTheReactGraph();
    }

    /**
     * Ana's room with Dani, another agent of her shop: it names him, lists their messages, and a text sent is stored by
     * the server and shown as sent. The site address is fixed once a test run loads it, so the conversation's id and
     * info (api/v4) come from the replacement's HTTP port through the room's own API and store, as the room keeps them.
     */
    @Test
    public void theRoomNamesTheOtherAgentListsTheirMessagesAndSendsAText() throws Exception {
        signIn("ana_shop", "Ana-pass1");
        SubaccountChatApi api = new Retrofit.Builder().baseUrl("http://localhost:" + server.http.port() + "/")
                .addConverterFactory(GsonConverterFactory.create(WebRegister.GSON)).build().create(SubaccountChatApi.class);
        String id = api.getConversationId(new BizConvReferenceItem(3, new ConvReferenceRequest(
                new OppositeTobUserRequest("1004"), null))).execute().body().getData().getConversationId();
        new SAConversationInfoStore(api, new NetworkEventBus()).syncAgentConversationInfos(List.of(Long.parseLong(id)));

        room = Robolectric.buildActivity(SAToAgentChatActivity_.class, SAToAgentChatActivity_
                .intent(RuntimeEnvironment.getApplication()).setChatIdentity(new SAToAgentChatIdentity.OtherUserId(1004))
                .setEntryPoint(1).get()).setup();
        View page = room.get().getWindow().getDecorView();
        waitFor(() -> shows(page, "dani_tienda") && shows(page, "Listo, hoy sale con Servientrega.")
                && shows(page, "Claro, Dani. Quiere la mochila verde."));

        ((EditText) page.findViewById(R.id.chat_edit)).setText("Gracias, Dani.");
        page.findViewById(R.id.send_btn).performClick();
        waitFor(() -> !server.store.rows("chat_messages", m -> m.get("pchatid").getAsString().equals(id)
                && "Gracias, Dani.".equals(m.getAsJsonObject("content").get("text").getAsString())).isEmpty());
        waitFor(() -> shows(page, "Gracias, Dani."));
        View sent = find(page, "Gracias, Dani.");
        while (sent != null && !(sent instanceof ChatLocalMessageView)) {
            sent = sent.getParent() instanceof View ? (View) sent.getParent() : null;
        }
        assertNotNull("a sent text shows in a sent-message row", sent);
    }
}
