package com.dalveren.app.domain.interactor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity_;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserPageView;
import com.dalveren.app.ui.chat2.mediabrowser.base.BaseMediaPage;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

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

    /** The browser covered (paused) holds its shown page and goes on with it; only its end stops the page. */
    @Test
    public void aPauseHoldsTheShownPageAndTheEndStopsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMediaBrowserActivity_.class)
                .putExtra("browser_data", new ChatMediaBrowserActivity.BrowserData(0, 0, "req-1"));
        ActivityController<ChatMediaBrowserActivity_> controller =
                Robolectric.buildActivity(ChatMediaBrowserActivity_.class, intent).setup();
        ChatMediaBrowserPageView pager = controller.get().findViewById(com.dalveren.app.R.id.pager);
        pager.setData(Collections.singletonList(new ChatMediaData()));
        shadowOf(Looper.getMainLooper()).idle();
        BaseMediaPage page = (BaseMediaPage) ((ViewGroup) pager.getViewPager()).getChildAt(0);
        assertTrue(page.isActive());

        controller.pause();
        assertTrue(page.isActive());
        controller.resume().pause().stop().destroy();
        assertFalse(page.isActive());
    }
}
