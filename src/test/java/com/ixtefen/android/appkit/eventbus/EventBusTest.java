package com.ixtefen.android.appkit.eventbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void deliversByNameAndBusOnTheMainThreadUntilUnregistered() throws Exception {
        final List<Object> got = new ArrayList<>();
        EventBusListener listener = new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                got.add(event.data);
            }
        };
        EventBus.register("SEARCH_TEXT_CHANGED", listener, EventBus.BusType.UI_BUS);
        EventBus.register("SEARCH_TEXT_CHANGED", listener, EventBus.BusType.UI_BUS);

        EventBus.post("SEARCH_TEXT_CHANGED", new EventBusEvent("a"), EventBus.BusType.UI_BUS);
        EventBus.post("SEARCH_TEXT_CHANGED", new EventBusEvent("other bus"), EventBus.BusType.NETWORK_BUS);
        EventBus.post("SEARCH_TEXT_DONE", new EventBusEvent("other name"), EventBus.BusType.UI_BUS);
        assertEquals(List.of("a"), got);

        Thread worker = new Thread(() ->
                EventBus.post("SEARCH_TEXT_CHANGED", new EventBusEvent("b"), EventBus.BusType.UI_BUS));
        worker.start();
        worker.join();
        assertEquals(1, got.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("a", "b"), got);

        // Posted while registered, unregistered before the main thread delivers it: not delivered.
        worker = new Thread(() ->
                EventBus.post("SEARCH_TEXT_CHANGED", new EventBusEvent("late"), EventBus.BusType.UI_BUS));
        worker.start();
        worker.join();
        EventBus.unregister("SEARCH_TEXT_CHANGED", listener, EventBus.BusType.UI_BUS);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.post("SEARCH_TEXT_CHANGED", new EventBusEvent("c"), EventBus.BusType.UI_BUS);
        assertEquals(List.of("a", "b"), got);
    }

    @Test
    public void channelPostsItsDataUnderItsName() {
        final List<Object> got = new ArrayList<>();
        EventBusHandler handler = new EventBusHandler() {
            @Override
            public void handle(EventBusEvent event) {
                got.add(event.data);
            }
        };
        EventBus.register("USER_BRIEF_LOAD", handler, EventBus.BusType.NETWORK_BUS);
        EventBusChannel<Integer> channel = new EventBusChannel<>("USER_BRIEF_LOAD", EventBus.BusType.NETWORK_BUS);
        channel.setData(7).post();
        EventBus.unregister("USER_BRIEF_LOAD", handler, EventBus.BusType.NETWORK_BUS);
        assertEquals(List.of(7), got);
    }
}
