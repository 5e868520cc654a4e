package com.dalveren.app.network;

import static org.junit.Assert.assertTrue;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.processors.login.GcmIdRegisterProcessor;
import com.dalveren.app.util.jobs.JobCallback;
import com.dalveren.protocol.action.ResponseCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    /** A frame the server sends back reaches the processor registered for its command. */
    @Test
    public void incomingFrameReachesRegisteredProcessor() throws Exception {
        NetworkRegister.register(new GcmIdRegisterProcessor());
        CountDownLatch answered = new CountDownLatch(1);
        TransientCache.getInstance().putJobCallback("UpdateGcmIDRegisterDeviceCallback", new JobCallback() {
            @Override
            public void onSuccess() {
                answered.countDown();
            }

            @Override
            public void onError(ResponseCommonData errorData) {
            }
        });
        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(10000);
            System.setProperty("app.tcp.host", "localhost");
            System.setProperty("app.tcp.port", String.valueOf(server.getLocalPort()));
            NetworkManager.get().sendPacket(new Packet(158, new byte[] {1}), "01", "gcm-1", null);

            try (Socket socket = server.accept()) {
                socket.setSoTimeout(10000);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                in.readFully(new byte[Integer.reverseBytes(in.readInt())]);
                byte[] body = new ResponseCommon.Builder().requestid("gcm-1").errcode(0).build().toByteArray();
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                out.writeInt(Integer.reverseBytes(body.length + 1));
                out.writeByte(158);
                out.write(body);
                out.flush();
                assertTrue(answered.await(10, TimeUnit.SECONDS));
            }
        }
    }
}
