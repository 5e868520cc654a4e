package com.dalveren.app.ui.chat2.search2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.chat2.SearchChatItem;
import com.dalveren.app.data.viewmodel.chat2.SearchChatPageItems;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatSearchScreenTest {

    /** The requests the screen sent wait for a link that tests have not: they are dropped. */
    @After
    public void dropWaitingPackets() {
        NetworkManager.getInstance().disconnect(false);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** On the chat search screen, text typed in the search bar (SEARCH_TEXT_CHANGED) runs a search. */
    @Test
    public void typedTextRunsASearch() throws Exception {
        // Process-wide statics an earlier test's app may have set: the SDK's modules, the React graph's user.
        ShopeeSdkManager.getInstance().injectComponent();
        ShopeeApplication.get().appComponent().loggedInUser().setUserId(7);
        ReactApplication.getInstance().getReactComponent().loggedInUser().setUserId(7);
        final List<String> results = new ArrayList<>();
        EventBusListener listener = new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                results.add("searched");
            }
        };
        EventBus.register("SEARCH_GENERIC_CHAT_RESULT", listener, EventBus.BusType.NETWORK_BUS);
        ActivityController<ChatGenericSearchActivity_> controller = Robolectric.buildActivity(
                ChatGenericSearchActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatGenericSearchActivity_.class)).setup();
        settle();
        results.clear();

        EventBus.post("SEARCH_TEXT_CHANGED", new EventBusEvent("zedd"), EventBus.BusType.UI_BUS);
        settle();

        assertTrue(results.contains("searched"));
        EventBus.unregister("SEARCH_GENERIC_CHAT_RESULT", listener, EventBus.BusType.NETWORK_BUS);
        controller.pause().stop().destroy();
    }

    /** A found message whose text holds a dotted capital I (longer when lowercased) is listed, its hit in bold. */
    @Test
    public void foundMessageWithDottedCapitalIIsListed() throws Exception {
        ShopeeSdkManager.getInstance().injectComponent();
        ShopeeApplication.get().appComponent().loggedInUser().setUserId(7);
        ReactApplication.getInstance().getReactComponent().loggedInUser().setUserId(7);
        final List<SearchChatPageItems> pages = new ArrayList<>();
        EventBusListener listener = new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                pages.add((SearchChatPageItems) event.data);
            }
        };
        EventBus.register("SEARCH_GENERIC_CHAT_RESULT", listener, EventBus.BusType.NETWORK_BUS);
        ActivityController<ChatGenericSearchActivity_> controller = Robolectric.buildActivity(
                ChatGenericSearchActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatGenericSearchActivity_.class)).setup();
        settle();
        pages.clear();
        EventBus.post("SEARCH_TEXT_CHANGED", new EventBusEvent("bul"), EventBus.BusType.UI_BUS);
        settle();
        EventBus.unregister("SEARCH_GENERIC_CHAT_RESULT", listener, EventBus.BusType.NETWORK_BUS);

        SearchChatItem found = new SearchChatItem(1002, "ben_buys", null, "Envío a İstanbul", 9001L,
                1700000000, 0, 0, 0, false, false, false, false);
        SearchChatPageItems page = new SearchChatPageItems(pages.get(pages.size() - 1).getHashCode(), null,
                Collections.singletonList(found), false, null, null);
        EventBus.post("SEARCH_GENERIC_CHAT_RESULT", new EventBusEvent(page), EventBus.BusType.NETWORK_BUS);
        settle();

        List<String> texts = new ArrayList<>();
        collectTexts(controller.get().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Envío a İstanbul"));
        controller.pause().stop().destroy();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
