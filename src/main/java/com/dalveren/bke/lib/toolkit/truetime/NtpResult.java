package com.dalveren.bke.lib.toolkit.truetime;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * One SNTP exchange (RFC 4330) with a time server: the request is sent over UDP port 123 and the
 * reply checked against the limits (root delay and dispersion in ms as the server reports them,
 * the round trip in ms); timeDifference is then how far the server's clock is ahead of this
 * device's, in ms.
 */
public class NtpResult {

    private static final int NTP_PORT = 123;
    private static final int PACKET_SIZE = 48;
    /** Seconds from 1900-01-01 (NTP epoch) to 1970-01-01 (Unix epoch). */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private long timeDifference;

    public long getTimeDifference() {
        return timeDifference;
    }

    public void request(String host, float rootDelayMax, float rootDispersionMax,
                        float serverResponseDelayMax, int timeoutMillis) throws IOException {
        byte[] buffer = new byte[PACKET_SIZE];
        buffer[0] = 0x1B; // leap 0, version 3, mode 3 (client)
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMillis);
            InetAddress address = InetAddress.getByName(host);
            long requestTime = System.currentTimeMillis();
            writeTimestamp(buffer, 40, requestTime);
            // The system property bke.ntp.port points the requests at another port (tests).
            socket.send(new DatagramPacket(buffer, buffer.length, address, Integer.getInteger("bke.ntp.port", NTP_PORT)));
            DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
            socket.receive(reply);
            long responseTime = System.currentTimeMillis();

            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            if (mode != 4 && mode != 5) {
                throw new IOException("untrusted mode " + mode);
            }
            if (stratum < 1 || stratum > 15) {
                throw new IOException("untrusted stratum " + stratum);
            }
            double rootDelay = readFixed(buffer, 4);
            double rootDispersion = readFixed(buffer, 8);
            if (rootDelay > rootDelayMax) {
                throw new IOException("root delay " + rootDelay + " above " + rootDelayMax);
            }
            if (rootDispersion > rootDispersionMax) {
                throw new IOException("root dispersion " + rootDispersion + " above " + rootDispersionMax);
            }
            long originate = readTimestamp(buffer, 24);
            long receive = readTimestamp(buffer, 32);
            long transmit = readTimestamp(buffer, 40);
            long responseDelay = (responseTime - originate) - (transmit - receive);
            if (responseDelay > serverResponseDelayMax) {
                throw new IOException("response delay " + responseDelay + " above " + serverResponseDelayMax);
            }
            timeDifference = ((receive - originate) + (transmit - responseTime)) / 2;
        }
    }

    /** A 16.16 fixed-point number of seconds, in ms. */
    private static double readFixed(byte[] b, int offset) {
        long value = ((b[offset] & 0xffL) << 24) | ((b[offset + 1] & 0xffL) << 16)
                | ((b[offset + 2] & 0xffL) << 8) | (b[offset + 3] & 0xffL);
        return value / 65.536;
    }

    private static long readTimestamp(byte[] b, int offset) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (b[offset + i] & 0xffL);
            fraction = (fraction << 8) | (b[offset + 4 + i] & 0xffL);
        }
        return (seconds - OFFSET_1900_TO_1970) * 1000L + (fraction * 1000L) / 0x100000000L;
    }

    private static void writeTimestamp(byte[] b, int offset, long millis) {
        long seconds = millis / 1000L + OFFSET_1900_TO_1970;
        long fraction = (millis % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--) {
            b[offset + i] = (byte) (seconds & 0xff);
            b[offset + 4 + i] = (byte) (fraction & 0xff);
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
