package com.ixtefen.reactpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.Md5Utils;
import com.ixtefen.reactpush.v0.BundleUnzipper;
import com.ixtefen.reactpush.v0.LoadListener;
import com.ixtefen.reactpush.v0.SyncCallback;
import com.ixtefen.reactpush.v3.BundleFilter;
import com.ixtefen.reactpush.v3.data.VersionInfo;
import com.ixtefen.reactpush.v4.download.BundleDownloader;
import com.ixtefen.reactpush.v4.download.ManifestFetcher;
import com.ixtefen.reactpush.v4.load.DiskBundleLocator;
import com.ixtefen.reactpush.v4.load.DiskBundleVerifier;
import com.ixtefen.reactpush.v4.load.ReactLoadPipelineV4;
import com.ixtefen.reactpush.v4.sync.ReactSyncPipelineV4;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import androidx.core.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.sigpipe.jbsdiff.Diff;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The v4 hot-update: a sync fetches the meta-manifest and manifest from the server, patches the
 * changed bundle into the download folder, and the next load moves it in and switches to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactPushV4Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String plugin(String name, int priority, boolean fallback, String md5) {
        return "{\"plugin\":\"" + name + "\",\"priority\":" + priority + ",\"fallback\":" + fallback
                + ",\"bundle_md5\":\"" + md5 + "\",\"bundle_url\":\"http://unused/" + name + ".bundle\"}";
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void syncPatchesChangedBundleAndNextLoadSwitchesToIt() throws Exception {
        byte[] oldMain = "var main = 1;".getBytes(StandardCharsets.UTF_8);
        byte[] newMain = "var main = 2; var more = 3;".getBytes(StandardCharsets.UTF_8);
        byte[] home = "var home = 1;".getBytes(StandardCharsets.UTF_8);
        String dir = tmp.newFolder("rn").getPath() + File.separator;
        Files.write(new File(dir, "main.bundle").toPath(), oldMain);
        Files.write(new File(dir, "home.bundle").toPath(), home);

        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(oldMain, newMain, patch);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("main.patch"));
            out.write(patch.toByteArray());
        }
        String base = server.url("/").toString();
        String homePlugin = plugin("home", 1, true, Md5Utils.md5(home));
        String remote = "{\"version\":\"1.0.1\",\"manifest_version\":2,\"diff_base_url\":\"" + base + "diff/\",\"plugins\":["
                + plugin("main", 0, false, Md5Utils.md5(newMain)) + "," + homePlugin + "]}";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/meta.json":
                        return new MockResponse().setBody("{\"base_url\":\"" + base + "\",\"rn_version\":\"1.0.1\",\"snapshot_id\":\"s2\","
                                + "\"grayscale\":100,\"min_app_version\":0,\"min_diff_rn_version\":\"0.9.0\"}");
                    case "/manifest.7.2x.1-0-1.json":
                        return new MockResponse().setBody(remote);
                    case "/diff/1.0.0-1.0.1.zip":
                        return new MockResponse().setBody(new Buffer().write(zip.toByteArray()));
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });

        Context context = RuntimeEnvironment.getApplication();
        BundleStore store = new BundleStore(context.getSharedPreferences("rn_test", Context.MODE_PRIVATE));
        store.setManifest(DensityHelper.gson.fromJson("{\"version\":\"1.0.0\",\"manifest_version\":1,\"plugins\":["
                + plugin("main", 0, false, Md5Utils.md5(oldMain)) + "," + homePlugin + "]}", Manifest.class));
        com.ixtefen.reactpush.data.BundleState state = store.getBundleState();
        state.setSyncLocalSuccess();
        store.saveBundleState(state);

        BundleFilter filter = new BundleFilter() {
            @Override public boolean isAppVersionSupported(int appVersion) { return true; }
            @Override public boolean isManagerFlagEnabled() { return true; }
            @Override public boolean isDeviceInRollout(int rolloutValue) { return true; }
        };
        VersionInfo versionInfo = new VersionInfo(7, 2f, "");
        ReactSyncPipelineV4 sync = new ReactSyncPipelineV4(store, dir, base + "meta.json", versionInfo, filter,
                new ManifestFetcher(store, base + "meta.json", versionInfo, filter));
        AtomicReference<Object> synced = new AtomicReference<>();
        sync.requestSync(new SyncCallback() {
            @Override public void onFailure(Exception error) { synced.set(error); }
            @Override public void onComplete(boolean isChanged) { synced.set(isChanged); }
            @Override public void onStart() { }
        });
        await(() -> synced.get() != null);
        assertEquals(Boolean.TRUE, synced.get());
        // Patched into the download folder; the bundle in use is untouched until the next load.
        assertEquals("var main = 2; var more = 3;", new String(Files.readAllBytes(new File(dir, "download/main.bundle").toPath()), StandardCharsets.UTF_8));
        assertEquals("var main = 1;", new String(Files.readAllBytes(new File(dir, "main.bundle").toPath()), StandardCharsets.UTF_8));
        assertEquals(Md5Utils.md5(newMain), store.getUpdatedManifest().findPlugin("main").getBundleMd5());

        DiskBundleLocator loader = new DiskBundleLocator(dir);
        BundleUnzipper unzipper = new BundleUnzipper() {
            @Override public void start() { }
            @Override public boolean forceUnpack(Context c) { return false; }
        };
        ReactLoadPipelineV4 load = new ReactLoadPipelineV4(store, new DiskBundleVerifier(dir, 7), loader, unzipper,
                new BundleDownloader(loader, dir, dir + "download", store, sync), context, dir);
        AtomicReference<Manifest> loaded = new AtomicReference<>();
        AtomicReference<String> finished = new AtomicReference<>();
        load.onBundleReady(new LoadListener() {
            @Override public void onStart() { }
            @Override public void onManifestLoaded(Manifest manifest) { loaded.set(manifest); }
            @Override public void onProgress(int progress) { }
            @Override public void onReady() { }
            @Override public void onFirstLoad() { }
            @Override public void onFinished() { finished.set("finished"); }
            @Override public void onFailed() { finished.set("failed"); }
            @Override public void onBundlesReady(List<String> names, BundleDownloader.DownloadHandle handle, boolean updated) { }
        }, false, "@shopee-rn/home/Home");
        await(() -> loaded.get() != null);
        assertEquals("1.0.1", loaded.get().getVersion());
        assertEquals("main", loader.getMainBundleName());
        assertEquals("var main = 2; var more = 3;", new String(Files.readAllBytes(new File(dir, "main.bundle").toPath()), StandardCharsets.UTF_8));

        // The React context comes up: the requested sub-bundle is loaded and the load finishes.
        loader.onReactContextInitialized(null);
        await(() -> finished.get() != null);
        assertEquals("finished", finished.get());
        assertTrue(store.getBundleState().isSyncLocalSucccess());
        Plugin main = store.getManifest().findPlugin("main");
        assertEquals(Md5Utils.md5(newMain), main.getBundleMd5());
    }

    @Test
    public void patchWithWrongResultFallsBackToFullDownload() throws Exception {
        byte[] oldMain = "var main = 1;".getBytes(StandardCharsets.UTF_8);
        byte[] newMain = "var main = 2;".getBytes(StandardCharsets.UTF_8);
        String dir = tmp.newFolder("rn").getPath() + File.separator;
        Files.write(new File(dir, "main.bundle").toPath(), oldMain);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(oldMain, "var main = 9;".getBytes(StandardCharsets.UTF_8), patch);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("main.patch"));
            out.write(patch.toByteArray());
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        server.enqueue(new MockResponse().setBody(new Buffer().write(newMain)));
        Plugin oldPlugin = new Plugin("main", 0, true, Md5Utils.md5(oldMain), null, null, null);
        Plugin newPlugin = new Plugin("main", 0, true, Md5Utils.md5(newMain), server.url("/main.bundle").toString(), null, null);
        BundleDiff diff = new BundleDiff.Builder().bundle(new Pair<>(oldPlugin.toReactBundle(), newPlugin.toReactBundle())).hasJSChanged(true).build();

        AtomicReference<Object> result = new AtomicReference<>();
        new com.ixtefen.reactpush.v3.download.BundleDownloader(new OkHttpClient(), dir, dir + "download",
                Collections.singleton("main"), new com.ixtefen.reactpush.v2.sync.SyncCallback() {
            @Override public void onSuccess(boolean flag) { result.set(flag); }
            @Override public void onFailure(Exception e) { result.set(e); }
        }).download(server.url("/1.0.0-1.0.1.zip").toString(), Collections.singletonList(diff));
        await(() -> result.get() != null);

        assertEquals(Boolean.TRUE, result.get());
        assertEquals("var main = 2;", new String(Files.readAllBytes(new File(dir, "download/main.bundle").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(dir, "download/js.lock").isFile());
        assertEquals("/1.0.0-1.0.1.zip", server.takeRequest().getPath());
        assertEquals("/main.bundle", server.takeRequest().getPath());
    }

    @Test
    public void failedFullDownloadFailsTheSyncAndLeavesNoLock() throws Exception {
        byte[] oldMain = "var main = 1;".getBytes(StandardCharsets.UTF_8);
        byte[] newMain = "var main = 2;".getBytes(StandardCharsets.UTF_8);
        String dir = tmp.newFolder("rn").getPath() + File.separator;
        Files.write(new File(dir, "main.bundle").toPath(), oldMain);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("other.patch"));
            out.write(1);
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        server.enqueue(new MockResponse().setResponseCode(404));
        Plugin oldPlugin = new Plugin("main", 0, true, Md5Utils.md5(oldMain), null, null, null);
        Plugin newPlugin = new Plugin("main", 0, true, Md5Utils.md5(newMain), server.url("/main.bundle").toString(), null, null);
        BundleDiff diff = new BundleDiff.Builder().bundle(new Pair<>(oldPlugin.toReactBundle(), newPlugin.toReactBundle())).hasJSChanged(true).build();

        AtomicReference<Object> result = new AtomicReference<>();
        new com.ixtefen.reactpush.v3.download.BundleDownloader(new OkHttpClient(), dir, dir + "download",
                Collections.singleton("main"), new com.ixtefen.reactpush.v2.sync.SyncCallback() {
            @Override public void onSuccess(boolean flag) { result.set(flag); }
            @Override public void onFailure(Exception e) { result.set(e); }
        }).download(server.url("/1.0.0-1.0.1.zip").toString(), Collections.singletonList(diff));
        await(() -> result.get() != null);

        assertTrue(result.get() instanceof Exception);
        assertFalse(new File(dir, "download/js.lock").exists());
    }
}
