package com.ixtefen.reactpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.AsyncRunner;
import com.ixtefen.reactpush.v0.SyncCallback;
import com.ixtefen.reactpush.v1.sync.ReactSyncPipelineV1;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The single-bundle (v1) sync: the manifest of this density comes from the assets base URL, a
 * changed JS bundle and a changed image of an otherwise unchanged bundle are downloaded into the
 * download folder, the updated manifest records them, and js.lock marks the update for the next load.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactPushV1Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String manifest(String base, int version, String mainMd5, String imageMd5) {
        return "{\"version\":\"" + version + "\",\"manifest_version\":" + version + ",\"assets_base_url\":\"" + base + "\",\"bundles\":["
                + "{\"name\":\"main\",\"md5\":\"" + mainMd5 + "\",\"url\":\"" + base + "main." + mainMd5 + ".bundle\",\"asset_base_url\":\"" + base + "assets/\"},"
                + "{\"name\":\"home\",\"md5\":\"h1\",\"url\":\"" + base + "home.bundle\",\"asset_base_url\":\"" + base + "assets/\","
                + "\"assets\":{\"images\":[{\"file\":\"logo.png\",\"md5\":\"" + imageMd5 + "\"}]}}]}";
    }

    @Test
    public void syncDownloadsChangedBundleAndImageAndMarksTheUpdate() throws Exception {
        String base = server.url("/").toString();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/manifest.2x.json":
                        return new MockResponse().setBody(manifest(base, 2, "m2", "i2"));
                    case "/main.m2.bundle":
                        return new MockResponse().setBody("var main = 2;");
                    case "/assets/drawable-xhdpi/logo.png":
                        return new MockResponse().setBody("png2");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        String dir = tmp.newFolder("rn").getPath() + File.separator;
        Context context = RuntimeEnvironment.getApplication();
        BundleStore store = new BundleStore(context.getSharedPreferences("rn_v1_test", Context.MODE_PRIVATE));
        store.setManifest(DensityHelper.gson.fromJson(manifest(base, 1, "m1", "i1"), Manifest.class));

        AtomicReference<Object> synced = new AtomicReference<>();
        new ReactSyncPipelineV1(store, 2f, dir, "react_bundle_store_1").requestSync(new SyncCallback() {
            @Override public void onFailure(Exception error) { synced.set(error); }
            @Override public void onComplete(boolean isChanged) { synced.set(isChanged); }
            @Override public void onStart() { }
        });
        long end = System.currentTimeMillis() + 20000;
        while (synced.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(Boolean.TRUE, synced.get());
        assertEquals("var main = 2;", new String(Files.readAllBytes(new File(dir, "download/main.bundle").toPath()), StandardCharsets.UTF_8));
        assertEquals("png2", new String(Files.readAllBytes(new File(dir, "download/drawable-xhdpi/logo.png").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(dir, "download/js.lock").isFile());
        Manifest updated = store.getUpdatedManifest();
        assertEquals("m2", updated.getBundles().get(0).getMd5());
        ReactBundle home = updated.getBundles().get(1);
        assertEquals("i2", home.getAssetList("images").get(0).getMd5());
        // The manifest in use stays until the next load moves the download in.
        assertEquals("m1", store.getManifest().getBundles().get(0).getMd5());
    }

    @Test
    public void forceSyncDuringASyncIsAnsweredByANewSync() throws Exception {
        String base = server.url("/").toString();
        CountDownLatch releaseBundle = new CountDownLatch(1);
        CountDownLatch secondManifestAsked = new CountDownLatch(1);
        CountDownLatch releaseSecondManifest = new CountDownLatch(1);
        AtomicInteger manifestRequests = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                switch (request.getPath()) {
                    case "/manifest.2x.json":
                        if (manifestRequests.incrementAndGet() == 2) {
                            secondManifestAsked.countDown();
                            releaseSecondManifest.await();
                        }
                        return new MockResponse().setBody(manifest(base, 2, "m2", "i2"));
                    case "/main.m2.bundle":
                        releaseBundle.await();
                        return new MockResponse().setBody("var main = 2;");
                    case "/assets/drawable-xhdpi/logo.png":
                        return new MockResponse().setBody("png2");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        String dir = tmp.newFolder("rn").getPath() + File.separator;
        Context context = RuntimeEnvironment.getApplication();
        BundleStore store = new BundleStore(context.getSharedPreferences("rn_v1_force_test", Context.MODE_PRIVATE));
        store.setManifest(DensityHelper.gson.fromJson(manifest(base, 1, "m1", "i1"), Manifest.class));
        ReactSyncPipelineV1 sync = new ReactSyncPipelineV1(store, 2f, dir, "react_bundle_store_1");

        AtomicReference<Object> first = new AtomicReference<>();
        AtomicReference<Object> forced = new AtomicReference<>();
        sync.requestSync(new SyncCallback() {
            @Override public void onFailure(Exception error) { first.set(error); }
            @Override public void onComplete(boolean isChanged) { first.set(isChanged); }
            @Override public void onStart() { }
        });
        sync.forceSync(new SyncCallback() {
            @Override public void onFailure(Exception error) { forced.set(error); }
            @Override public void onComplete(boolean isChanged) { forced.set(isChanged); }
            @Override public void onStart() { }
        });
        try {
            // The sync runner works in order, so once this runs the force request has met the running sync.
            CountDownLatch forceSeen = new CountDownLatch(1);
            AsyncRunner.runSafely(forceSeen::countDown);
            assertTrue(forceSeen.await(20, TimeUnit.SECONDS));

            releaseBundle.countDown();
            assertTrue(secondManifestAsked.await(20, TimeUnit.SECONDS));
            ShadowLooper.idleMainLooper();
            assertEquals(Boolean.TRUE, first.get());
            // The forced sync is still running, so its caller has no answer yet.
            assertNull(forced.get());
        } finally {
            // A failed check leaves no request blocked for the tests that follow.
            releaseBundle.countDown();
            releaseSecondManifest.countDown();
        }
        long end = System.currentTimeMillis() + 20000;
        while (forced.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Everything was fetched by the first sync, so the forced one finds nothing new.
        assertEquals(Boolean.FALSE, forced.get());
    }
}
