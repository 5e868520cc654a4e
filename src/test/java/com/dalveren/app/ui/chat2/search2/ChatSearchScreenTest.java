package com.dalveren.app.ui.chat2.search2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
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
}
