package com.dalveren.app.ui.chat2.order;

import static com.dalveren.app.ui.ScreenTests.find;
import static com.dalveren.app.ui.ScreenTests.shows;
import static com.dalveren.app.ui.ScreenTests.waitFor;

import android.content.Intent;
import android.view.View;

import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.ui.ScreenTests;
import com.dalveren.co.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class OrderSelectActivityTest {
    private AppServer server;

    @Before
    public void startTheServer() throws Exception {
        // A request an earlier test's page sent as its server stopped waits for the link: it goes with that test.
        NetworkManager.get().disconnect(false);
        ScreenTests.dropTheReactGraph();
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
    }

    @After
    public void stopTheServer() {
        NetworkManager.get().disconnect(false);
        server.stop();
    }

    /**
     * The chat room's order picker, Sales: order 4002's line of two thermoses at their price, with no offer or
     * promotion, shows that one price.
     */
    @Test
    public void aLineWithoutADiscountShowsOnePrice() throws Exception {
        ScreenTests.signIn("ana_shop", "Ana-pass1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderSelectActivity_.class)
                .putExtra("userId", 1003).putExtra("shopId", 2003);
        ActivityController<OrderSelectActivity_> controller = Robolectric.buildActivity(OrderSelectActivity_.class, open).setup();
        View page = controller.get().getWindow().getDecorView();
        View sales = find(page, RuntimeEnvironment.getApplication().getString(R.string.sp_sales));
        while (!sales.isClickable()) {
            sales = (View) sales.getParent();
        }
        sales.performClick();
        waitFor(() -> shows(page, "Termo de acero 750 ml") && shows(page, "x2"));
        waitFor(() -> shows(page, "$45.000"));
        controller.destroy();
    }

    /**
     * ana_shop's room with ben_buys, Sales, on its first opening: the buyer the app did not hold yet arrives from the
     * server, and the order heads read his name, not the placeholder.
     */
    @Test
    public void theFirstOpeningNamesTheBuyer() throws Exception {
        ScreenTests.signIn("ana_shop", "Ana-pass1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderSelectActivity_.class)
                .putExtra("userId", 1002).putExtra("shopId", 2001);
        ActivityController<OrderSelectActivity_> controller = Robolectric.buildActivity(OrderSelectActivity_.class, open).setup();
        try {
            View page = controller.get().getWindow().getDecorView();
            View sales = find(page, RuntimeEnvironment.getApplication().getString(R.string.sp_sales));
            while (!sales.isClickable()) {
                sales = (View) sales.getParent();
            }
            sales.performClick();
            String placeholder = RuntimeEnvironment.getApplication().getString(R.string.sp_user_name_placeholder);
            waitFor(() -> shows(page, "ben_buys") && !shows(page, placeholder));
        } finally {
            controller.destroy();
        }
    }
}
