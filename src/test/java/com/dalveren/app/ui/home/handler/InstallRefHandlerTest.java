package com.dalveren.app.ui.home.handler;

import static org.junit.Assert.assertEquals;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The install referrer posted on the UI bus reaches the home screen's listener while registered. */
@RunWith(RobolectricTestRunner.class)
public class InstallRefHandlerTest {

    @Test
    public void referrerReachesListenerOnlyWhileRegistered() {
        List<String> received = new ArrayList<>();
        InstallRefHandler handler = new InstallRefHandler(received::add);

        handler.registerUI();
        EventBus.post("INSTALL_REF_ARRIVED", new EventBusEvent("utm_source=store"), EventBus.BusType.UI_BUS);
        handler.unregisterUI();
        EventBus.post("INSTALL_REF_ARRIVED", new EventBusEvent("utm_source=late"), EventBus.BusType.UI_BUS);

        assertEquals(List.of("utm_source=store"), received);
    }
}
