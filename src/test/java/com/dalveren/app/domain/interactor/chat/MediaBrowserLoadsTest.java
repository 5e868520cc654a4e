package com.dalveren.app.domain.interactor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaBrowserLoadsTest {

    private static void waitFor(List<Object> heard) throws InterruptedException {
        for (int i = 0; i < 500 && heard.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The chat media browser's two loads (the stored media around a message, then the server's range) reach the
     * browser under the names its bus subscriber listens to.
     */
    @Test
    public void theBrowsersLoadsReachTheBrowser() throws Exception {
        UserComponent graph = ReactApplication.getInstance().getReactComponent();
        List<Object> local = new ArrayList<>();
        List<Object> remote = new ArrayList<>();
        EventBusListener onLocal = event -> local.add(event.data);
        EventBusListener onRemote = event -> remote.add(event.data);
        EventBus.register("CHAT_MEDIA_BROWSER_MEDIA_LOCAL_LOAD", onLocal, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MEDIA_BROWSER_MEDIA_LOAD", onRemote, EventBus.BusType.NETWORK_BUS);
        try {
            // Each load's result, as the interactors' runner hands it to them when the load is done.
            new GetMediaMessageLocalInteractor(graph.dataEventBus(), graph.chatMediaStore(), graph.chatStore())
                    .onResult(new GetMediaMessageLocalInteractor.LocalMediaMessageResult.NotFoundResult(17));
            GetMediaMessageIdInteractor ids =
                    new GetMediaMessageIdInteractor(graph.dataEventBus(), graph.chatApi(), graph.chatMediaStore());
            GetMediaMessageInteractor.TriggerSource source = new GetMediaMessageInteractor.TriggerSource(17, "LOAD_MORE");
            new GetMediaMessageInteractor(graph.dataEventBus(), graph.chatMediaStore(), graph.chatStore(), ids)
                    .onResult(new GetMediaMessageInteractor.GetMediaMessageResult.SuccessResult(source, true, false));
            waitFor(local);
            waitFor(remote);

            assertEquals(1, local.size());
            assertTrue(local.get(0) instanceof GetMediaMessageLocalInteractor.LocalMediaMessageResult.NotFoundResult);
            assertEquals(17, ((GetMediaMessageLocalInteractor.LocalMediaMessageResult) local.get(0)).getRequestId());
            assertEquals(1, remote.size());
            assertEquals(source, ((GetMediaMessageInteractor.GetMediaMessageResult) remote.get(0)).getTriggerSource());
        } finally {
            EventBus.unregister("CHAT_MEDIA_BROWSER_MEDIA_LOCAL_LOAD", onLocal, EventBus.BusType.NETWORK_BUS);
            EventBus.unregister("CHAT_MEDIA_BROWSER_MEDIA_LOAD", onRemote, EventBus.BusType.NETWORK_BUS);
        }
    }
}
