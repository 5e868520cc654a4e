package com.dalveren.app.network.request.extended.clientstats;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.network.WireProvider;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.ServerID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ClientStatsRequestTest {

    /**
     * The stats go out as extended command 255: service and command in the first two payload bytes,
     * then the ClientStats message carrying the request id and the server's earlier client id.
     */
    @Test
    public void submitSendsStatsWithRequestAndClientId() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(10000);
            System.setProperty("app.tcp.host", "localhost");
            System.setProperty("app.tcp.port", String.valueOf(server.getLocalPort()));
            ClientStats stats = new ClientStats.Builder().deviceId("device-1").clientId(573).isVpn(true).build();
            ClientStatsRequest request = new ClientStatsRequest("77", stats);
            request.submit();

            try (Socket socket = server.accept()) {
                socket.setSoTimeout(10000);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                int length = Integer.reverseBytes(in.readInt());
                assertEquals(255, in.readUnsignedByte());
                byte[] payload = new byte[length - 1];
                in.readFully(payload);
                assertEquals(ServerID.CORE_SERVER_EXT.getValue(), payload[0]);
                assertEquals(CommandExt.CMD_CLIENT_STATS.getValue(), payload[1]);
                ClientStats sent = WireProvider.WIRE.parseFrom(
                        Arrays.copyOfRange(payload, 2, payload.length), ClientStats.class);
                assertEquals(request.getRequestInfo().getId(), sent.requestid);
                assertEquals("77", sent.sessionClientId);
                assertEquals("device-1", sent.deviceId);
                assertEquals(Integer.valueOf(573), sent.clientId);
                assertEquals(Boolean.TRUE, sent.isVpn);
            }
        }
    }
}
