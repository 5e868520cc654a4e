package com.dalveren.app.ui.product.comment.FeedsComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.start.StartApp;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.routing.NavigationRouter;
import com.dalveren.navigator.Navigator;
import com.dalveren.protocol.action.GetFeedComment;
import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FeedCommentsRouteTest {

    /**
     * The FEED_COMMENTS route opens the feed's comment screen (a screen the manifest holds), which
     * asks the server for the comments of the route's feed (command 192).
     */
    @Test
    public void theRouteOpensTheFeedsCommentsWhichAreAskedFor() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(10000);
            NetworkManager.get().disconnect(false);
            System.setProperty("app.tcp.host", "localhost");
            System.setProperty("app.tcp.port", String.valueOf(server.getLocalPort()));

            Activity home = StartApp.start("");
            JsonObject data = new JsonObject();
            data.addProperty("feedID", 77L);
            data.addProperty("shopID", 5);
            Navigator.create(NavigationRouter.getInstance(), null)
                    .pushWithData(home, NavigationPath.ofPath("n/FEED_COMMENTS"), data);
            Intent next = Shadows.shadowOf(home).getNextStartedActivity();
            assertNotNull("the route gave no screen", next);
            assertNotNull("the manifest lacks the screen", home.getPackageManager().resolveActivity(next, 0));
            Robolectric.buildActivity(FeedsCommentActivity_.class, next).setup();

            try (Socket socket = server.accept()) {
                socket.setSoTimeout(10000);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] frame;
                do {
                    frame = new byte[Integer.reverseBytes(in.readInt())];
                    in.readFully(frame);
                } while ((frame[0] & 0xff) != 192);
                GetFeedComment ask = WireProvider.WIRE.parseFrom(Arrays.copyOfRange(frame, 1, frame.length), GetFeedComment.class);
                assertEquals(77L, (long) ask.feedid);
            }
        } finally {
            NetworkManager.get().disconnect(false);
        }
    }
}
