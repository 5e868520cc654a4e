package com.ixtefen.andriod.appkit.eventbus;

import static org.junit.Assert.assertEquals;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusManagerTest {

    @Test
    public void channelsReachTheNamesTheirSubscribersRegisterUnder() {
        final List<Object> got = new ArrayList<>();
        EventBusListener listener = new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                got.add(event.data);
            }
        };
        // as the sub-account chat registrar and the media browser subscriber register
        EventBus.register("GOTO_CAMERA_SELECTION", listener, EventBus.BusType.UI_BUS);
        EventBus.register("CHAT_MEDIA_BROWSER_TOP_BAR_VISIBILITY_CHANGED", listener, EventBus.BusType.UI_BUS);
        EventBusManager bus = EventBusManager.getInstance();

        bus.chatCameraClicked.send();
        bus.playingStateChannel.setData(Boolean.TRUE);
        bus.playingStateChannel.post();
        bus.chatGalleryClicked.send();
        assertEquals(Arrays.<Object>asList(null, Boolean.TRUE), got);
        EventBus.unregister("GOTO_CAMERA_SELECTION", listener, EventBus.BusType.UI_BUS);
        EventBus.unregister("CHAT_MEDIA_BROWSER_TOP_BAR_VISIBILITY_CHANGED", listener, EventBus.BusType.UI_BUS);
    }
}
