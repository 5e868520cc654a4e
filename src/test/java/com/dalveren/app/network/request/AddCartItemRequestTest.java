package com.dalveren.app.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.dalveren.protocol.action.CartAddItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class AddCartItemRequestTest {

    /** An item without a model goes out as CartAddItem (command 84) with no model id; the message keeps -1. */
    @Test
    public void itemWithoutModelSendsNoModelId() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(10000);
            System.setProperty("app.tcp.host", "localhost");
            System.setProperty("app.tcp.port", String.valueOf(server.getLocalPort()));
            // Packets earlier tests left waiting for a link would go out first: they are dropped.
            NetworkManager.getInstance().disconnect(false);
            AddCartMessage cartMessage = new AddCartMessage();
            AddCartItemRequest request = new AddCartItemRequest();
            request.updateWithoutModel(5L, 2, 7, cartMessage);

            try (Socket socket = server.accept()) {
                socket.setSoTimeout(10000);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                int length = Integer.reverseBytes(in.readInt());
                assertEquals(84, in.readUnsignedByte());
                byte[] payload = new byte[length - 1];
                in.readFully(payload);
                CartAddItem message = WireProvider.WIRE.parseFrom(payload, CartAddItem.class);
                assertEquals(request.getRequestId().getId(), message.requestid);
                assertEquals(Integer.valueOf(7), message.shopid);
                assertEquals(Long.valueOf(5L), message.iteminfo.itemid);
                assertEquals(Integer.valueOf(2), message.iteminfo.quantity);
                assertNull(message.iteminfo.modelid);
                assertNull(message.iteminfo.source);
                assertEquals(-1L, cartMessage.getSelectedModelId());
            }
        }
    }
}
