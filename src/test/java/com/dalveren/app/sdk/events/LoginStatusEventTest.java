package com.dalveren.app.sdk.events;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.sdk.ext.EventEmitterKt;
import com.dalveren.sdk.event.DataEvent;
import com.dalveren.sdk.event.EventBus2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class LoginStatusEventTest {

    @Test
    public void signInAndOutReachTheSdkListenersAsData() throws InterruptedException {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        EventBus2 bus = new EventBus2(executor);
        List<Boolean> heard = new ArrayList<>();
        com.dalveren.sdk.event.EventListener2 listener =
                event -> heard.add(((DataEvent) event).getData().get("isLoggedIn").getAsBoolean());
        // The name the account and in-app call plug-ins listen under.
        bus.addListener("notifyLoginStatus", listener);

        EventEmitterKt.emit(bus, new LoginStatusEvent(true));
        EventEmitterKt.emit(bus, new LoginStatusEvent(false));
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);

        assertEquals(List.of(true, false), heard);
    }
}
