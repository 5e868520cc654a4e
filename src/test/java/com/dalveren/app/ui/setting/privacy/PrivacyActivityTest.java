package com.dalveren.app.ui.setting.privacy;

import static com.dalveren.app.ui.ScreenTests.shows;
import static com.dalveren.app.ui.ScreenTests.signIn;
import static com.dalveren.app.ui.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.NetworkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private AppServer server;

    @Before
    public void startTheServer() throws Exception {
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
    }

    @After
    public void stopTheServer() {
        NetworkManager.get().disconnect(false);
        server.stop();
    }

    /** A buyer's privacy page leaves Loading once the user and his shop came from the server. */
    @Test
    public void aBuyersPrivacyPageLeavesLoading() throws Exception {
        signIn("ben_buys", "Ben-pass2");
        assertEquals(1002, ShopeeApplication.get().getComponent().loggedInUser().getUserId());

        View page = Robolectric.buildActivity(PrivacyActivity_.class).setup().get().getWindow().getDecorView();
        assertTrue(shows(page, "Loading"));
        waitFor(() -> !shows(page, "Loading"));
        assertTrue(shows(page, "Private likes"));
    }
}
