package com.dalveren.app.ui.shopassistant.chatSetting;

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
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.protocol.shop.Shop;
import com.dalveren.protocol.shop.ShopExtInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChatSettingSaveTest {

    @After
    public void forgetTheShop() {
        UserStore2.getInstance().shopId().put(0).apply();
        NetworkManager.get().disconnect(false);
    }

    /** The chat settings of the signed-in seller's shop (not a shop of the user's id) go to the server (command 7). */
    @Test
    public void theAutoReplyAndChatSwitchGoToTheSellersShop() throws Exception {
        UserStore2.getInstance().shopId().put(2001).apply();
        Shop shop = new Shop.Builder().shopid(2001).userid(1001).name("Tienda").build();
        byte[] reply = new ResponseShopInfo.Builder().requestid("shop").errcode(0).shop(shop).build().toByteArray();
        PacketDispatcher.getInstance().dispatch(8, reply, reply.length);

        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(10000);
            NetworkManager.get().disconnect(false);
            System.setProperty("app.tcp.host", "localhost");
            System.setProperty("app.tcp.port", String.valueOf(server.getLocalPort()));
            new ChatSettingInteractor(ShopeeApplication.get().getComponent().dataEventBus(), new ChatBadgeStore2(),
                    new LoginSessionManager()).updateSettings(true, " Respondo pronto ", true);

            try (Socket socket = server.accept()) {
                socket.setSoTimeout(10000);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] frame;
                do {
                    frame = new byte[Integer.reverseBytes(in.readInt())];
                    in.readFully(frame);
                } while (frame[0] != 7);
                UpdateShop update = WireProvider.WIRE.parseFrom(Arrays.copyOfRange(frame, 1, frame.length), UpdateShop.class);
                assertEquals(2001, (int) update.shop.shopid);
                byte[] sent = update.shop.extinfo.toByteArray();
                ShopExtInfo ext = WireProvider.WIRE.parseFrom(sent, 0, sent.length, ShopExtInfo.class);
                assertEquals(true, ext.auto_reply_on);
                assertEquals(true, ext.chat_disabled);
                byte[] text = ext.auto_reply_msg.toByteArray();
                assertEquals("Respondo pronto", WireProvider.WIRE.parseFrom(text, 0, text.length, ChatTextInfo.class).text);
            }
        }
    }
}
