package com.dalveren.app.util.datapoint;

import static com.dalveren.app.ui.ScreenTests.signIn;
import static com.dalveren.app.ui.ScreenTests.waitFor;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.TrackerSetupHelperKt;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.manager.file.FileDownloader;
import com.dalveren.app.manager.file.JsonFileCallback;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.util.AppUrls;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class DataPointUploadTest {
    private AppServer server;
    private String trackingUrl;

    @Before
    public void startTheServer() throws Exception {
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
        trackingUrl = AppUrls.tracingUrl;
    }

    /** The link closed, the user's store emptied and the tracker dropped: the next test's app sets up its own. */
    @After
    public void stopTheServer() throws Exception {
        NetworkManager.get().disconnect(false);
        server.stop();
        ShopeeApplication.get().getComponent().loginStore().clear();
        UserStore2.getInstance().clear();
        AppUrls.tracingUrl = trackingUrl;
        dropTheTracker();
    }

    private static void dropTheTracker() throws ReflectiveOperationException {
        Field instance = ShopeeTracker.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * A sign-in reports the device's data points, and the tracker posts them to the data point address. The site
     * address is fixed once a test run loads it, so the replacement's settings (data points on) come through the app's
     * downloader into its setting store, and the app's tracker setup runs again with the replacement's tracking address.
     */
    @Test
    public void aSignInSendsTheDeviceDataPoints() throws Exception {
        String site = "http://localhost:" + server.http.port() + "/";
        SettingConfigStore settings = ShopeeApplication.get().getComponent().settingConfigStore();
        FileDownloader.getInstance().download(site + "app-config/setting_config.json", "SettingConfigStore",
                new JsonFileCallback() {
                    @Override
                    public void onJSonObject(JSONObject obj) {
                        settings.update(JsonParser.parseString(obj.toString()).getAsJsonObject());
                    }
                });
        waitFor(() -> settings.isDataPointOn(1001));
        AppUrls.tracingUrl = site + "v4/tr";
        dropTheTracker();
        TrackerSetupHelperKt.initShopeeTracker(ShopeeApplication.get(), settings);

        signIn("ana_shop", "Ana-pass1");

        waitFor(() -> server.store.find("tracking", "path", "/v4/dp") != null);
    }
}
