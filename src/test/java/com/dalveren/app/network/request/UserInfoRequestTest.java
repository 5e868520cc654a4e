package com.dalveren.app.network.request;

import static org.junit.Assert.assertEquals;
import static java.util.Collections.singletonList;

import com.dalveren.app.network.WireProvider;
import com.dalveren.protocol.action.GetUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class UserInfoRequestTest {

    /** The request goes through NetworkManager's TCP link as a framed GetUserInfo (command 63). */
    @Test
    public void fetchUserInfoSendsGetUserInfoPacket() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(10000);
            System.setProperty("app.tcp.host", "localhost");
            System.setProperty("app.tcp.port", String.valueOf(server.getLocalPort()));
            UserInfoRequest request = new UserInfoRequest();
            request.fetchUserInfo(42);

            try (Socket socket = server.accept()) {
                socket.setSoTimeout(10000);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                int length = Integer.reverseBytes(in.readInt());
                assertEquals(63, in.readUnsignedByte());
                byte[] payload = new byte[length - 1];
                in.readFully(payload);
                GetUserInfo message = WireProvider.WIRE.parseFrom(payload, GetUserInfo.class);
                assertEquals(request.getRequestInfo().getId(), message.requestid);
                assertEquals(singletonList(42), message.userid);
            }
        }
    }
}
