package com.dalveren.livetechutils;

import java.nio.charset.StandardCharsets;

/**
 * The message a pusher sends in the stream so viewers can tell how late they are: the push time
 * in ms, as the JSON {"ts":time} in UTF-8.
 */
public final class TimestampMessageCodec {

    private TimestampMessageCodec() {
    }

    public static byte[] encode(long timestamp) {
        return ("{\"ts\":" + timestamp + "}").getBytes(StandardCharsets.UTF_8);
    }
}
