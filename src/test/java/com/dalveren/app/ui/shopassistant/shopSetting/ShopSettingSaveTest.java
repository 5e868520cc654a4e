package com.dalveren.app.ui.shopassistant.shopSetting;

import static org.junit.Assert.assertEquals;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.WireProvider;
import com.dalveren.protocol.action.ResponseShopInfo;
import com.dalveren.protocol.action.UpdateShop;
import com.dalveren.protocol.shop.Shop;
import com.dalveren.protocol.shop.ShopExtInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class ShopSettingSaveTest {

    /**
     * The shop the server answers command 8 with is stored, and the shop settings' save sends it
     * back (command 7) with the switches the seller set, keeping the shop's address.
     */
    @Test
    public void theShopTheServerSentIsSavedWithTheNewSwitches() throws Exception {
        int shopId = UserStore2.getInstance().shopId().get(0); // the signed-in user's shop, whichever test signed in before
        byte[] ext = new ShopExtInfo.Builder().address("Market Street 1").build().toByteArray();
        Shop shop = new Shop.Builder().shopid(shopId).userid(shopId).name("corner").extinfo(ByteString.of(ext)).build();
        byte[] reply = new ResponseShopInfo.Builder().requestid("shop").errcode(0).shop(shop).score(4).build().toByteArray();
        PacketDispatcher.getInstance().dispatch(8, reply, reply.length);

        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(10000);
            NetworkManager.get().disconnect(false);
            System.setProperty("app.tcp.host", "localhost");
            System.setProperty("app.tcp.port", String.valueOf(server.getLocalPort()));
            new ShopSettingInteractor(ShopeeApplication.get().getComponent().dataEventBus(), new ChatBadgeStore2(),
                    new LoginSessionManager()).setOptions(true, false);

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
                byte[] sent = update.shop.extinfo.toByteArray();
                ShopExtInfo sentExt = WireProvider.WIRE.parseFrom(sent, 0, sent.length, ShopExtInfo.class);
                assertEquals("Market Street 1", sentExt.address);
                assertEquals(1, (int) sentExt.disable_make_offer);
            }
        } finally {
            NetworkManager.get().disconnect(false);
        }
    }
}
