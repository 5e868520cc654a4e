package com.dalveren.app.ui.activity;

import static com.dalveren.app.ui.ScreenTests.dropTheReactGraph;
import static com.dalveren.app.ui.ScreenTests.shows;
import static com.dalveren.app.ui.ScreenTests.signIn;
import static com.dalveren.app.ui.ScreenTests.waitFor;

import android.view.View;

import com.dalveren.app.network.NetworkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityActivityTest {
    private AppServer server;
    private ActivityController<ActivityActivity_> page;

    /** The page's graph is built over ReactApplication's: an earlier test's is dropped. */
    @Before
    public void startTheServer() throws Exception {
        dropTheReactGraph();
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
    }

    @After
    public void stopTheServer() throws Exception {
        if (page != null) {
            page.pause().stop().destroy();
        }
        NetworkManager.get().disconnect(false);
        server.stop();
        dropTheReactGraph();
    }

    /** The "All activities" tab lists the signed-in seller's activities as 95 answers them. */
    @Test
    public void theTabListsTheServersActivities() throws Exception {
        signIn("ana_shop", "Ana-pass1");

        page = Robolectric.buildActivity(ActivityActivity_.class).setup();
        View view = page.get().getWindow().getDecorView();
        waitFor(() -> shows(view, "ben_buys comentó en Mochila de lona: ¿Tiene bolsillo para portátil?")
                && shows(view, "ben_buys empezó a seguir tu tienda"));
    }
}
