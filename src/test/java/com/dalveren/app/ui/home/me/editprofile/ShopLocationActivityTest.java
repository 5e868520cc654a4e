package com.dalveren.app.ui.home.me.editprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.WireProvider;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseShopInfo;
import com.dalveren.protocol.action.UpdateShop;
import com.dalveren.protocol.shop.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShopLocationActivityTest {

    /**
     * The screen opens on the place the server last sent for the seller's shop; done sends that
     * place as the shop's (command 7), and the server's acceptance closes the screen.
     */
    @Test
    public void theShopsPlaceIsSentAndTheScreenClosesOnceAccepted() throws Exception {
        int shopId = ShopeeApplication.get().getUserInfo().getShopId();
        Shop shop = new Shop.Builder().shopid(shopId).userid(shopId).name("corner")
                .latitude(1.3).longitude(103.8).place("Market Street 1").build();
        byte[] reply = new ResponseShopInfo.Builder().requestid("shop").errcode(0).shop(shop).build().toByteArray();
        PacketDispatcher.getInstance().dispatch(8, reply, reply.length);

        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(10000);
            NetworkManager.get().disconnect(false);
            System.setProperty("app.tcp.host", "localhost");
            System.setProperty("app.tcp.port", String.valueOf(server.getLocalPort()));
            ActivityController<ShopLocationActivity_> controller = Robolectric.buildActivity(ShopLocationActivity_.class).setup();
            ShopLocationActivity_ screen = controller.get();
            assertEquals("Market Street 1", ((TextView) screen.getLocationView().getChildAt(0)).getText().toString());

            EventBus.post("LOCATION_NOTICE_SUBMIT_LOCATION", new EventBusEvent(), EventBus.BusType.UI_BUS);
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(10000);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] frame;
                do {
                    frame = new byte[Integer.reverseBytes(in.readInt())];
                    in.readFully(frame);
                } while (frame[0] != 7);
                UpdateShop update = WireProvider.WIRE.parseFrom(Arrays.copyOfRange(frame, 1, frame.length), UpdateShop.class);
                assertEquals(shopId, (int) update.shop.shopid);
                assertEquals("Market Street 1", update.shop.place);
                assertEquals(103.8, update.shop.longitude, 0.0001);
                assertFalse(screen.isFinishing());

                byte[] accepted = new ResponseCommon.Builder().requestid(update.requestid).errcode(0).build().toByteArray();
                PacketDispatcher.getInstance().dispatch(7, accepted, accepted.length);
                ShadowLooper.idleMainLooper();
                assertTrue(screen.isFinishing());
                assertEquals("Market Street 1", new ChatBadgeStore2().getShopInfo(shopId).getPlace());
                // Closed, so its presenter leaves the UI bus before later tests post the done action.
                controller.pause().stop().destroy();
            }
        } finally {
            NetworkManager.get().disconnect(false);
        }
    }
}
