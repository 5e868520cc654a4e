package com.ixtefen.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.util.concurrent.MoreExecutors;
import com.ixtefen.sticker.viewmodel.StickerPackViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class StickerManagerTest {

    /** A sync after login lists the server's packs, in the app language, and keeps them for the next start. */
    @Test
    public void syncListsPacksAndKeepsThemForTheUser() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(
                    "{\"packs\":[{\"id\":\"7\",\"size\":2,\"thumbnail\":\"thumb.png\"},{\"id\":\"9\",\"size\":1}]}"));
            server.start();
            System.setProperty("sticker.base.url", server.url("/stickers").toString());
            OkHttpClient client = new OkHttpClient();
            StickerManager manager = new StickerManager(RuntimeEnvironment.getApplication(), "es", 42, client);
            assertTrue(manager.getStickerPacks().toList().getResult().isEmpty());

            manager.getStickerStore().sync();
            RecordedRequest request = server.takeRequest();
            assertEquals("/stickers/packs/manifest.json", request.getPath());
            assertEquals("es", request.getHeader("Accept-Language"));
            long end = System.currentTimeMillis() + 10000;
            while (manager.getStickerPacks().toList().getResult().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }

            List<StickerPackViewModel> packs =
                    new StickerManager(RuntimeEnvironment.getApplication(), "es", 42, client)
                            .getStickerPacks().toList().getResult();
            assertEquals(2, packs.size());
            assertEquals("7", packs.get(0).getId());
            assertEquals(2, packs.get(0).getSize());
            assertEquals(server.url("/stickers/packs/7/thumb.png").toString(), packs.get(0).getThumbnailUrl());
            assertEquals(null, packs.get(1).getThumbnailUrl());
            assertTrue(new StickerManager(RuntimeEnvironment.getApplication(), "es", 43, client)
                    .getStickerPacks().toList().getResult().isEmpty());
        } finally {
            System.clearProperty("sticker.base.url");
        }
    }

    /** A pack list with a thumbnail name that is no URI (a space in it) fails the sync and keeps the packs held. */
    @Test
    public void syncWithAThumbnailNameThatIsNoUriKeepsThePacks() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(
                    "{\"packs\":[{\"id\":\"7\",\"size\":2,\"thumbnail\":\"thumb 1.png\"}]}"));
            server.start();
            System.setProperty("sticker.base.url", server.url("/stickers").toString());
            // The call runs on the test's thread, so an exception escaping the callback reaches the test.
            OkHttpClient client = new OkHttpClient.Builder()
                    .dispatcher(new Dispatcher(MoreExecutors.newDirectExecutorService())).build();
            StickerManager manager = new StickerManager(RuntimeEnvironment.getApplication(), "es", 44, client);

            manager.getStickerStore().sync();

            assertEquals(1, server.getRequestCount());
            assertTrue(manager.getStickerPacks().toList().getResult().isEmpty());
        } finally {
            System.clearProperty("sticker.base.url");
        }
    }
}
