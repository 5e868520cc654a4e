package com.dalveren.app.ui.chat2.product;

import static com.dalveren.app.ui.ScreenTests.find;
import static com.dalveren.app.ui.ScreenTests.shows;
import static com.dalveren.app.ui.ScreenTests.signIn;
import static com.dalveren.app.ui.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.app.ui.ScreenTests;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.ui.chat2.ChatListActivity_;
import com.dalveren.app.ui.chat2.product.myshop.ProductListBaseView;
import com.dalveren.app.ui.chat2.product.recentall.RecentProductListView;
import com.dalveren.co.R;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ProductSelectionActivityTest {
    private AppServer server;

    @Before
    public void startTheServer() throws Exception {
        NetworkManager.get().disconnect(false);
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
    }

    @After
    public void stopTheServer() {
        NetworkManager.get().disconnect(false);
        server.stop();
    }

    /** The first view of the type under {@code view} (the picker's tab of that kind), or null. */
    private static View first(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * In ana_shop's room with ben_buys (opened from the chat list), the product picker's tabs are her shop's items, his
     * name and the items their chat is about (the backpack); a checked item is sent into the room.
     */
    @Test
    public void thePickerListsItsTabsAndSendsTheCheckedItem() throws Exception {
        signIn("ana_shop", "Ana-pass1");
        ShopeeSdkManager.getInstance().injectComponent();
        ScreenTests.dropTheReactGraph();
        ActivityController<ChatListActivity_> list = Robolectric.buildActivity(ChatListActivity_.class).setup();
        waitFor(() -> shows(list.get().getWindow().getDecorView(), "ben_buys"));
        View chat = find(list.get().getWindow().getDecorView(), "ben_buys");
        while (!chat.isClickable()) {
            chat = (View) chat.getParent();
        }
        chat.performClick();
        ActivityController<ChatActivity_> room = Robolectric.buildActivity(ChatActivity_.class,
                shadowOf(list.get()).getNextStartedActivity()).setup();
        EventBus.post("SEND_OPTION_PRODUCTS", new EventBusEvent(), EventBus.BusType.UI_BUS);
        ShadowActivity.IntentForResult pick = shadowOf(room.get()).getNextStartedActivityForResult();
        ActivityController<ProductSelectionActivity_> picker =
                Robolectric.buildActivity(ProductSelectionActivity_.class, pick.intent).setup();
        View page = picker.get().getWindow().getDecorView();

        waitFor(() -> shows(page, "@ben_buys") && shows(first(page, ProductListBaseView.class), "Bolso de cuero")
                && shows(first(page, RecentProductListView.class), "Mochila de lona"));
        View row = find(page, "Bolso de cuero");
        while (row.findViewById(R.id.checkbox) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.checkbox).performClick();
        page.findViewById(R.id.send_link_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
        shadowOf(room.get()).receiveResult(pick.intent, Activity.RESULT_OK, null);

        waitFor(() -> shows(room.get().getWindow().getDecorView(), "Bolso de cuero")
                && !server.store.rows("chat_messages", m -> m.get("from_userid").getAsLong() == 1001
                        && m.get("to_userid").getAsLong() == 1002 && String.valueOf(m.get("itemid")).equals("3005"))
                .isEmpty());
        picker.destroy();
        room.pause().stop().destroy();
        list.pause().stop().destroy();
    }
}
