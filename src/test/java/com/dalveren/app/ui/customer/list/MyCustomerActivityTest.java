package com.dalveren.app.ui.customer.list;

import static com.dalveren.app.ui.ScreenTests.shows;
import static com.dalveren.app.ui.ScreenTests.signIn;
import static com.dalveren.app.ui.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;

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
public class MyCustomerActivityTest {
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

    /** The seller signed in through the replacement sees the buyers of the shop's orders in the data file. */
    @Test
    public void theShopsBuyersAreListed() throws Exception {
        signIn("ana_shop", "Ana-pass1");
        assertEquals(1001, ShopeeApplication.get().getComponent().loggedInUser().getUserId());

        MyCustomerActivity_ screen = Robolectric.buildActivity(MyCustomerActivity_.class).setup().get();
        View page = screen.getWindow().getDecorView();
        waitFor(() -> shows(page, "ben_buys") && shows(page, "cai_store"));
    }
}
