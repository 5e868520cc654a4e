package com.dalveren.app.ui.actionbox;

import static com.dalveren.app.ui.ScreenTests.dropTheReactGraph;
import static com.dalveren.app.ui.ScreenTests.shows;
import static com.dalveren.app.ui.ScreenTests.signIn;
import static com.dalveren.app.ui.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.dalveren.app.network.NetworkManager;
import com.dalveren.protocol.action.ActionGetIdList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import appserver.AppServer;
import appserver.TcpServer;

@RunWith(RobolectricTestRunner.class)
public class ActionBoxActivityTest {
    private AppServer server;
    private ActivityController<ActionBoxActivity_> folder;

    /** The folder page's graph is built over ReactApplication's: an earlier test's is dropped. */
    @Before
    public void startTheServer() throws Exception {
        dropTheReactGraph();
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
    }

    @After
    public void stopTheServer() throws Exception {
        if (folder != null) {
            folder.pause().stop().destroy();
        }
        NetworkManager.get().disconnect(false);
        server.stop();
        dropTheReactGraph();
    }

    /** The seller's order updates folder lists the folder's actions of the data file, as 18 and 105 answer them. */
    @Test
    public void theFolderListsTheServersActions() throws Exception {
        signIn("ana_shop", "Ana-pass1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionBoxActivity_.class).putExtra("folderType", 17);
        folder = Robolectric.buildActivity(ActionBoxActivity_.class, intent).setup();
        View page = folder.get().getWindow().getDecorView();
        // The list draws its rows 200 ms after they are read (ActionBoxView.setData): waitFor moves the looper's clock on.
        waitFor(() -> shows(page, "Pedido enviado") && shows(page, "Pedido por enviar"));
    }

    /** The seller's box, opened, asks only its own folder's actions: no other folder is read without the read-all. */
    @Test
    public void theSellerBoxAsksNoOtherFolder() throws Exception {
        signIn("ana_shop", "Ana-pass1");
        List<Integer> asked = new CopyOnWriteArrayList<>();
        server.tcp.register(18, (session, payload) -> asked.add(TcpServer.parse(payload, ActionGetIdList.class).action_cate));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionBoxActivity_.class).putExtra("folderType", 24);
        folder = Robolectric.buildActivity(ActionBoxActivity_.class, intent).setup();
        waitFor(() -> asked.contains(24));
        Thread.sleep(300);
        assertEquals(Collections.singletonList(24), asked);
    }
}
