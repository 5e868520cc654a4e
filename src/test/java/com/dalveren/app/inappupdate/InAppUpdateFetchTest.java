package com.dalveren.app.inappupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.start.StartApp;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.inappupdate.store.model.UpdateType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class InAppUpdateFetchTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("app.static.url");
        server.shutdown();
    }

    /**
     * The home screen's delayed start work fetches the update rules into the app's store; the check
     * then finds the running version (2.82.21) in a forced range.
     */
    @Test
    public void homeFetchesTheRulesAndTheCheckAsksAForcedUpdate() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"config\":{\"cooldownShort\":24,\"cooldownLong\":48,"
                + "\"cancelCountThreshold\":3},\"latest\":{\"version\":\"2.90.00\",\"versionCode\":29000},"
                + "\"2.80.00-2.85.99\":2,\"2.86.00\":1}"));
        server.start();
        System.setProperty("app.static.url", server.url("/").toString());
        // An earlier test's app start left its React graph (over that app's stores) in the process: home takes this app's.
        Field reactApplication = ReactApplication.class.getDeclaredField("instance");
        reactApplication.setAccessible(true);
        reactApplication.set(null, null);

        StartApp.start("");
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no update rules were fetched", request);
        assertTrue(request.getPath(), request.getPath().startsWith("/app/app-android-live-co/in-app-update-config/co/"));
        InAppUpdateStore store = ShopeeApplication.get().getAppComponent().inAppUpdateStore();
        // Until the fetch has stored its rules the store answers its default config (no rules).
        for (int i = 0; i < 100 && store.getConfig().getVersionRangeUpdateTypeList().isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        List<UpdateType> results = new ArrayList<>();
        new InAppUpdateChecker(store).checkUpdate(results::add);
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of(UpdateType.FORCE), results);
    }
}
