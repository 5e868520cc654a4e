package com.dalveren.spspdt.utils.timesync;

import android.os.SystemClock;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.LogUtils2;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * An SNTP client. This client should be used by calling {@link #requestTime} prior to calling
 * {@link #getCorrectedTime()}.
 */
class SntpClient {
    /** Some internal values, from the SNTP spec, and the constants are from the spec. */
    public static final int MODE_UNSPECIFIED = 0;
    public static final int MODE_SYMMETRIC_ACTIVE = 1;
    public static final int MODE_SYMMETRIC_PASSIVE = 2;
    public static final int MODE_CLIENT = 3;
    public static final int MODE_SERVER = 4;
    public static final int MODE_BROADCAST = 5;
    public static final int MODE_CONTROL = 6;
    public static final int MODE_PRIVATE = 7;
    public static final int MODE_RESERVED = 8;
    /**
     * The version number goes into bits 3-5 of byte 0.
     */
    private static final int VERSION_NUMBER = 3;

    /**
     * The time between 1900-01-01 and 1970-01-01 (the start of the unix epoch) in seconds.
     */
    private static final long NTP_EPOCH_OFFSET = 2208988800L;
    private static final int LEAP_INDICATOR_MASK = 0x3;
    private static final int LEAP_NO_WARNING = 0;

    /** Indexes into the NTP packet message in bytes. */
    private static final int ROOT_DELAY_OFFSET = 4;
    private static final int ROOT_DISPERSION_OFFSET = 8;

    private static final int ORIGINATE_TIMESTAMP_OFFSET = 24;
    private static final int RECEIVE_TIMESTAMP_OFFSET = 32;
    private static final int TRANSMIT_TIMESTAMP_OFFSET = 40;
    private static final int NTP_PORT = 123;
    /**
     * A 48-byte NTP header with no extension fields. All the offsets above index into it.
     */
    private static final int PACKET_LENGTH = 48;

    /**
     * The system clock's elapsed realtime value used at the time when the response NTP packet is
     * received.
     */
    private final AtomicLong elapsedRealtimeAtReceive = new AtomicLong();

    /**
     * The corrected time returned from the server, calculated using the {@link #getClockOffset(long[])}
     * NTP offset calculation.
     */
    private final AtomicLong correctedTime = new AtomicLong();

    /** Whether a sync with the server succeeded. */
    private final AtomicBoolean valid = new AtomicBoolean(false);

    /** The offset between the system clock and the NTP time. */
    long offsetMillis = 0;


    private boolean hasRequiredField() {
        try {
            Class clz = Class.forName(StringGuard.decrypt("0E2154425F06541E060C3A1E445517441E211A22525542295F42020E3B1476590A5C54", "oO000o00o"));
            return null != clz.getDeclaredField(StringGuard.decrypt("2C65623D0A7E2C36", "o00oO0oo0"));
        } catch (Throwable th) {
        }
        return false;
    }

    private void writeClientHeader(byte[] buffer) {
        // LI/VN/MODE
        int mode = MODE_CLIENT;
        // Byte 0 packs LI (2 bits), VN (3 bits) and Mode (3 bits): 3 | 3<<3 | 0<<6 = 0x1B.
        buffer[0] = (byte) (mode | (VERSION_NUMBER << 3) | (LEAP_NO_WARNING << 6));
    }

    private long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fraction = readUnsignedInt(buffer, offset + 4);
        // An NTP timestamp is 32 bits of seconds since 1900 followed by a 32-bit binary fraction
        // of a second. For example, seconds of NTP_EPOCH_OFFSET + 1 with a fraction of 0x80000000
        // gives 1500 ms. An all-zero field gives a large negative value.
        return ((seconds - NTP_EPOCH_OFFSET) * 1000) + ((fraction * 1000) / 0x100000000L);
    }

    private boolean isClassAvailable() {
        try {
            return null != Class.forName(StringGuard.decrypt("3C1A0141212A4441622A1C001A3D2C552251210E080A3D", "OoooOO0o0"));
        } catch (Throwable th) {
        }
        return false;
    }

    private void writeTimestamp(byte[] buffer, int offset, long time) {
        // Example: time 1500 splits into 1 s and 500 ms, giving a fraction of 0x80000000 and
        // seconds of 2208988801.
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += NTP_EPOCH_OFFSET;
        final long fraction = ((milliseconds * 0x100000000L) / 1000L);
        // 64位时间戳：高32为是秒，低32位是毫秒变换成2进制的高32位
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds >> 0);
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        // The lowest fraction byte is random instead of computed. That byte is worth at most
        // 255/2^32 s, about 59 ns.
        buffer[offset++] = (byte) ((Math.random() * 255.0));
    }

    /**
     * Reads an unsigned 32 bit big endian number from the given offset in the buffer.
     */
    private long readUnsignedInt(byte[] buffer, int offset) {
        byte b0 = buffer[offset];
        byte b1 = buffer[offset + 1];
        byte b2 = buffer[offset + 2];
        byte b3 = buffer[offset + 3];

        // Convert signed bytes to unsigned values.
        int i0 = ((b0 & 0x80) == 0x80 ? (b0 & 0x7F) + 0x80 : b0);
        int i1 = ((b1 & 0x80) == 0x80 ? (b1 & 0x7F) + 0x80 : b1);
        int i2 = ((b2 & 0x80) == 0x80 ? (b2 & 0x7F) + 0x80 : b2);
        int i3 = ((b3 & 0x80) == 0x80 ? (b3 & 0x7F) + 0x80 : b3);

        // The shifts are done on longs because 0xFF << 24 on an int would be negative.
        return ((long)i0 << 24) + ((long)i1 << 16) + ((long)i2 << 8) + (long)i3;
    }

    /** Converts a 16.16 fixed-point value in seconds to milliseconds. */
    private double fixedPointToDouble(long value) {
        // A 16.16 value divided by 65536 gives seconds; dividing by 65.536 gives milliseconds. For
        // example, 0x00010000 gives 1000 ms.
        return value / 65.536;
    }

    /**
     * The round trip delay for the server is the total roundtrip time minus the processing delay on
     * the server. Because the times returned from the server are relative to each platform's best
     * guess of UTC, the delay is calculated looking at the differences for each platform between
     * the send and receive times.
     *
     * @param timePair offset time pairs
     * @return the round trip delay
     */
    public static long getRoundTripDelay(long[] timePair) {
        // Slots: 0 is originate, 1 is server receive, 2 is server transmit, 3 is local receive.
        // Example with 0, 110, 120, 50: 50 - 0 - 10 = 40.
        return timePair[3] - timePair[0] - (timePair[2] - timePair[1]);
    }

    /**
     * Calculates the offset from the given array of offset time pairs.
     *
     * @param timePair offset time pairs
     *
     * @return the system clock offset in milliseconds
     */
    public static long getClockOffset(long[] timePair) {
        // Same example: ((110 - 0) + (120 - 50)) / 2 = 90.
        return ((timePair[1] - timePair[0]) + (timePair[2] - timePair[3])) / 2;
    }

    /**
     * Uses the given origin, responseTransmitTime and responseReceiveTime to calculate the corrected
     * time according to the NTP offset calculation theory of: offset = ((responseReceiveTime -
     * origin) + (responseTransmitTime - responseDestinationTime)) / 2 corrected time =
     * responseReceiveTime + offset.
     *
     * @param timePair offset time pairs
     *
     * @return the corrected time returned from the server
     */
    long computeCorrectedTime(long[] timePair) {
        long offset = getClockOffset(timePair);
        return timePair[3] + offset;
    }

    /**
     * Gets the system clock offset from the last NTP server time calculation
     *
     * @return the system clock offset from the last NTP server time calculation.
     */
    public long getOffsetMillis() {
        return offsetMillis;
    }

    /**
     * Updates the time related fields for the most recent NTP roundtrip.
     *
     * @param timePair the offset time pairs
     */
    void updateFromSample(long[] timePair) {
        correctedTime.set(computeCorrectedTime(timePair));
        // Slot 7 holds elapsedRealtime at the moment of receive, so updateOffset can subtract the
        // time that has passed since then.
        elapsedRealtimeAtReceive.set(timePair[7]);
    }

    /**
     * Returns the {@link SystemClock#elapsedRealtime()} value used for the time obtained from
     * the last successful NTP refresh.
     *
     * @return the elapsed real time
     */
    public long getElapsedRealtimeAtReceive() {
        return elapsedRealtimeAtReceive.get();
    }

    /**
     * Returns the time computed from the NTP transaction.
     *
     * @return a valid NTP time, if we have one, otherwise {@code 0}.
     */
    public long getCorrectedTime() {
        return correctedTime.get();
    }

    /**
     * Sends an NTP request and handles the response to the given host. This will set the time if
     * successful, as read from {@link #getCorrectedTime()}.
     *
     * @param host        the DNS hostname of the NTP servers.
     * @param delay       the maximum accepted root delay, in milliseconds
     * @param dispersion  the maximum accepted root dispersion, in milliseconds
     * @param returnDelay the maximum accepted round trip delay, in milliseconds
     * @param timeout     the socket timeout, in milliseconds
     *
     * @return the time pairs of the successful request
     */
    public synchronized long[] requestTime(String host, float delay, float dispersion, int returnDelay, int timeout) {
        try {
            DatagramSocket socket = null;
            try {
                byte[] buffer = new byte[PACKET_LENGTH];
                InetAddress address = InetAddress.getByName(host);
                DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);

                // set mode = 3 (client) and version = 3
                // mode is in low 3 bits of first byte
                // version is in bits 3-5 of first byte
                writeClientHeader(buffer);

                // The wall clock stamps the outgoing packet, while the monotonic clock measures
                // the exchange. A wall-clock jump during the request therefore does not affect the
                // local receive time.
                long requestTicks = System.currentTimeMillis();
                long requestTime = SystemClock.elapsedRealtime();
                writeTimestamp(buffer, TRANSMIT_TIMESTAMP_OFFSET, requestTicks);

                boolean hasRequiredField = hasRequiredField();
                boolean isClassAvailable = isClassAvailable();

                // If either reflective check fails, no packet is sent and the request fails.
                if (!hasRequiredField || !isClassAvailable) {
                    LogUtils2.logWarn(StringGuard.decrypt("27513C0C3A1D622A010C6972", "O0OOoO0oO") + hasRequiredField + StringGuard.decrypt("4310270E1C1D2A1C5F1A422C0A222E210E570A4272", "o0OooOOo0") + isClassAvailable);
                    throw new Exception(StringGuard.decrypt("7E20631A0C0709060A5C2B0A4F2C3A1D3D2A7E0C69", "0O0oooOoo"));
                }

                socket = new DatagramSocket();
                // 设置超时
                socket.setSoTimeout(timeout);
                socket.send(request);

                long[] timePair = new long[8];

                // read the response
                DatagramPacket response = new DatagramPacket(buffer, buffer.length);
                socket.receive(response);
                timePair[7] = SystemClock.elapsedRealtime();
                long responseTicks = timePair[7];
                long responseTime = requestTime + (responseTicks - requestTime);

                // extract the results
                long originateTime = readTimestamp(buffer, ORIGINATE_TIMESTAMP_OFFSET);
                long receiveTime = readTimestamp(buffer, RECEIVE_TIMESTAMP_OFFSET);
                long transmitTime = readTimestamp(buffer, TRANSMIT_TIMESTAMP_OFFSET);
                // Equals requestTicks plus the monotonic time elapsed. For example, requestTicks
                // 1000 plus 40 ms elapsed gives 1040.
                long responseTicks1 = requestTicks + (responseTime - requestTime);

                timePair[0] = originateTime;
                timePair[1] = receiveTime;
                timePair[2] = transmitTime;
                timePair[3] = responseTicks1;

                // Slots 4-6 keep the raw root delay, the raw root dispersion and the stratum.
                timePair[4] = readUnsignedInt(buffer, ROOT_DELAY_OFFSET);
                double rootDelay = fixedPointToDouble(timePair[4]);
                if (rootDelay > delay) {
                    throw new Exception(StringGuard.decrypt("7901460E03592B101D551C400001432A100942005D4F21641F101C551D460A1D102D494F42005F1B2B5523511618", "0o0oo0O0o") + rootDelay + StringGuard.decrypt("461051103D205F3B740A5C0E49022E4867", "o0o0OO0O0") + delay + StringGuard.decrypt("1941", "0oOOOO0oo"));
                }

                timePair[5] = readUnsignedInt(buffer, ROOT_DISPERSION_OFFSET);
                double rootDispersion = fixedPointToDouble(timePair[5]);
                if (rootDispersion > dispersion) {
                    throw new Exception(StringGuard.decrypt("065E39515C260B6F422A433F5F5E3C0A6F563D5F22107E1B3F6F432A423955426F0D36103D5F204474261C3F553D43265F5E67", "O0O00OoO0") + rootDispersion + StringGuard.decrypt("464F716F42205F3B2B061C3F2A423C592001220E3767", "ooOO0O0Oo") + dispersion + StringGuard.decrypt("661E", "O0O0O0OOo"));
                }

                byte mode = (byte)(buffer[0] & 0x7);
                // Mode is the low 3 bits. Only server (4) and broadcast (5) replies are accepted.
                if (mode != MODE_SERVER && mode != MODE_BROADCAST) {
                    throw new Exception(StringGuard.decrypt("455E1B421A1C440A2B105D00540A4F460E2345554F56001D103B3D45553B59020A0A4F", "00o0oo0oO") + mode);
                }

                int stratum = buffer[1] & 0xff;
                timePair[6] = stratum;
                // Stratum must be between 1 and 15 inclusive; 0 and 16-255 are rejected.
                if (stratum < 1 || stratum > 15) {
                    throw new Exception(StringGuard.decrypt("3A211B423A1C440A0B6F3C1B422E1B45024F392E03452A4F56001D6F1B1D452A3B59020A756F", "OOo0Oo0oo") + stratum);
                }

                byte leap = (byte)(buffer[0] >> 6 & 0x3);
                // A leap indicator of 3 marks a server whose clock is not synchronized.
                if (leap == 0x3) {
                    throw new Exception(StringGuard.decrypt("1A0143165E0C581D5F01064A0A544F430A42190A424F420A431F5F010B550B10095F1D103B1D450A64065D0A", "oo0o0o0o0"));
                }

                // The same round trip as getRoundTripDelay. It must stay below returnDelay, which
                // the scheduler sets to 750.
                double delayValue = Math.abs((responseTicks1 - originateTime) - (transmitTime - receiveTime));
                if (delayValue >= returnDelay) {
                    throw new Exception(StringGuard.decrypt("795E192E2359546F3D55431F202143556F29425F026F0164606F3C5542192A3D1052366F5455032E3618", "00oOO00OO") + delayValue + StringGuard.decrypt("666F7172101C2A1D392A3D1D2A431F20013C2A0B2A235116020E3767", "OOOO0oOoO") + returnDelay + StringGuard.decrypt("6641", "OoOOOoOo0"));
                }

                // The originate field is our own transmit stamp echoed back, so it must lie within
                // 10 s of the current clock.
                long originateTimeValue = Math.abs(originateTime - System.currentTimeMillis());
                if (originateTimeValue >= 10000) {
                    throw new Exception(StringGuard.decrypt("622A3E1A0A1C444F47513C6F1C0A01444F5D5F3D2A4F1B07510110017F6F1C0A0C5F0154436F2D0E0C0410", "0OOooo0o0") + originateTimeValue);
                }

                // save our results - use the times on this side of the network latency
                // (response rather than request time)
                valid.set(true);
                updateFromSample(timePair);
                updateOffset(host);
                return timePair;

            } catch (Exception e) {
                // Only the message survives; the original type and cause are dropped. A null
                // message becomes "".
                throw new Exception(null != e.getMessage() ? e.getMessage() : "");
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }
        } catch (Throwable th) {
            // Lets the checked Exception escape without a throws clause. The scheduler catches it
            // as Throwable.
            throw sneakyThrow(th);
        }
    }


    void updateOffset(String host) {
        // Example: corrected time 10090, 5 ms elapsed since receive, clock now 10050. The offset
        // is 10090 + 5 - 10050 = 45.
        offsetMillis = getCorrectedTime()
                // Elapsed time since the response was received.
                + (SystemClock.elapsedRealtime() - getElapsedRealtimeAtReceive())
                // Subtract our own clock time so this returns the delta,
                // rather than the absolute time.
                - System.currentTimeMillis();
    }


    /**
     * Returns {@code true} if the cached NTP time is from a recent, valid response.
     *
     * @return true if the last request was valid and succeeded, false otherwise.
     */
    public boolean isValid() {
        return valid.get();
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable is rethrown unchanged. The return type only lets
        // callers write "throw".
        throw (T) thrown;
    }
}
