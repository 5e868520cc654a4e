package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import static com.dalveren.app.ui.ScreenTests.dropTheReactGraph;
import static com.dalveren.app.ui.ScreenTests.signIn;
import static com.dalveren.app.ui.ScreenTests.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore;
import com.dalveren.app.ui.subaccount.ui.cell.ChatOrderCardItemView;
import com.dalveren.app.ui.subaccount.ui.cell.ChatProductCardView;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.co.R;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.function.Predicate;

import appserver.AppServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
// The start command's screen: the order card shows above the newest messages (the item cards further up are not laid out).
@Config(qualifiers = "w480dp-h800dp")
public class SAToBuyerChatOrderCardTest {
    private AppServer server;

    /** The room's graph is built over ReactApplication's: an earlier test's is dropped. */
    @Before
    public void startTheServer() throws Exception {
        dropTheReactGraph();
        NetworkManager.get().disconnect(false);
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
    }

    @After
    public void stopTheServer() throws Exception {
        NetworkManager.get().disconnect(false);
        server.stop();
        dropTheReactGraph();
    }

    /** The text of the view {@code id} in the first card of the class {@code card} under {@code view}, or null. */
    private static String cardText(View view, Class<? extends View> card, int id) {
        if (card.isInstance(view)) {
            return ((TextView) view.findViewById(id)).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = cardText(((ViewGroup) view).getChildAt(i), card, id);
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static void openTheRoomAndSee(Predicate<View> shown) throws InterruptedException {
        Intent intent = SAToBuyerChatActivity_.builder(RuntimeEnvironment.getApplication())
                .setChatIdentity(new SAToBuyerChatIdentity.ConversationId(5001L)).get();
        ActivityController<SAToBuyerChatActivity_> controller =
                Robolectric.buildActivity(SAToBuyerChatActivity_.class, intent).setup();
        View page = controller.get().getWindow().getDecorView();
        waitFor(() -> shown.test(page));
        controller.pause().stop().destroy();
    }

    private static boolean orderCardShowsItsTotal(View page) {
        return "Total: $97.900".equals(cardText(page, ChatOrderCardItemView.class, R.id.text_total));
    }

    /** Signs the seller in and stores the room's conversation info. */
    private void signInToTheRoom() throws InterruptedException {
        signIn("ana_shop", "Ana-pass1");
        // The app reads the site's address once a process (the tests' is none): the conversation's info, which the
        // room asks of the site, is stored through the store's own call to the replacement's site.
        SubaccountChatApi site = new Retrofit.Builder().baseUrl("http://localhost:" + server.http.port() + "/")
                .addConverterFactory(GsonConverterFactory.create(WebRegister.GSON)).build().create(SubaccountChatApi.class);
        new SAConversationInfoStore(site, new NetworkEventBus()).syncBuyerConversationInfos(List.of(5001L));
    }

    /**
     * The shop's room with a buyer opens on its stored messages while the order of its order message (4001) is not
     * stored: its order card asks for the order and shows the order's total once it is stored.
     */
    @Test
    public void anOrderCardWhoseOrderIsNotStoredShowsItsTotal() throws Exception {
        signInToTheRoom();
        // A first visit stores the room's messages; then the order is forgotten.
        openTheRoomAndSee(SAToBuyerChatOrderCardTest::orderCardShowsItsTotal);
        new OrderStore().removeOrders(List.of(4001L));

        openTheRoomAndSee(SAToBuyerChatOrderCardTest::orderCardShowsItsTotal);
    }

    /**
     * On a tall screen the room also lays out the card of the item its first messages are about (3001), which is not
     * stored: the card asks for the item and shows its name and price once it is stored.
     */
    @Test
    @Config(qualifiers = "w480dp-h3200dp")
    public void anItemCardWhoseItemIsNotStoredShowsItsNameAndPrice() throws Exception {
        signInToTheRoom();
        new ItemStore().deleteItem(3001L);

        openTheRoomAndSee(page -> "Mochila de lona".equals(cardText(page, ChatProductCardView.class, R.id.product_name))
                && "$89.900".equals(cardText(page, ChatProductCardView.class, R.id.product_price)));
    }

    /**
     * The seller sends the buyer an evaluation card: it goes out under its stored message's request id, so the server's
     * answer marks the stored card sent, with the server's message id.
     */
    @Test
    public void aSentEvaluationCardIsStoredAsSent() throws Exception {
        signInToTheRoom();
        Intent intent = SAToBuyerChatActivity_.builder(RuntimeEnvironment.getApplication())
                .setChatIdentity(new SAToBuyerChatIdentity.ConversationId(5001L)).get();
        ActivityController<SAToBuyerChatActivity_> controller =
                Robolectric.buildActivity(SAToBuyerChatActivity_.class, intent).setup();
        View page = controller.get().getWindow().getDecorView();
        waitFor(() -> orderCardShowsItsTotal(page));

        // The plus panel's evaluation option.
        EventBus.post("CHAT_OPTION_EVALUATION", new EventBusEvent(), EventBus.BusType.UI_BUS);

        waitFor(() -> new SAToBuyerChatMessageStore().getMessagesPage(5001L, 100).stream().anyMatch(message ->
                message.getType() == 8 && message.getStatus() == 0 && message.getMessageId() > 0));
        controller.pause().stop().destroy();
    }

    /** A room opened with no chat to show has no content: back closes it. */
    @Test
    public void backClosesARoomOpenedWithoutAChat() throws Exception {
        signIn("ana_shop", "Ana-pass1");
        ActivityController<SAToBuyerChatActivity_> controller = Robolectric.buildActivity(SAToBuyerChatActivity_.class,
                SAToBuyerChatActivity_.builder(RuntimeEnvironment.getApplication()).get()).setup();

        controller.get().onBackPressed();

        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
