package com.dalveren.bke.lib.toolkit.truetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Collections;
import java.util.LinkedList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's true time: TrueTimeManager asks the configured SNTP hosts and, once one answers,
 * getCurrentTimeMillis runs on the server's clock. A server on this machine answers an hour ahead.
 */
@RunWith(RobolectricTestRunner.class)
public class TrueTimeManagerTest {
    private static final long AHEAD = 3_600_000L;
    private static final long NTP_EPOCH_OFFSET = 2208988800L;

    @After
    public void tearDown() {
        System.clearProperty("bke.ntp.port");
        TrueTimeManager.setNtpResult(null);
    }

    @Test
    public void clockFollowsTheFirstServerThatAnswers() throws Exception {
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            Thread answer = new Thread(() -> serveOnce(server));
            answer.start();
            System.setProperty("bke.ntp.port", String.valueOf(server.getLocalPort()));

            TimeConfig config = new TimeConfig.TimeConfigBuilder().build();
            config.ntpHosts = new LinkedList<>(Collections.singletonList("127.0.0.1"));
            config.timeout = 5000;
            TrueTimeManager.getInstance().start6(config);

            long deadline = System.currentTimeMillis() + 10_000;
            while (TrueTimeManager.getNtpResult() == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            answer.join(5000);
            assertNotNull(TrueTimeManager.getNtpResult());
            long skew = TrueTimeManager.getCurrentTimeMillis() - System.currentTimeMillis();
            assertEquals(AHEAD, skew, 1000);
        }
    }

    /** One SNTP reply (mode 4, stratum 2) whose receive and transmit times are an hour ahead. */
    private static void serveOnce(DatagramSocket socket) {
        try {
            byte[] buf = new byte[48];
            DatagramPacket request = new DatagramPacket(buf, buf.length);
            socket.receive(request);
            byte[] reply = new byte[48];
            reply[0] = 0x1C;
            reply[1] = 2;
            System.arraycopy(buf, 40, reply, 24, 8);
            long now = System.currentTimeMillis() + AHEAD;
            writeTimestamp(reply, 32, now);
            writeTimestamp(reply, 40, now);
            socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeTimestamp(byte[] b, int offset, long millis) {
        long seconds = millis / 1000L + NTP_EPOCH_OFFSET;
        long fraction = (millis % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--) {
            b[offset + i] = (byte) (seconds & 0xff);
            b[offset + 4 + i] = (byte) (fraction & 0xff);
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
