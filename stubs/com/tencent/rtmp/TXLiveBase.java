/*
 * Stand-in for the Tencent LiteAV live SDK (package com.tencent.rtmp), a native RTMP push engine
 * that no registry serves. It keeps the pusher's configuration and state (preview, pushing,
 * paused) and tells its listener the push events a session goes through, but encodes and sends
 * no media.
 */
package com.tencent.rtmp;

public final class TXLiveBase {

    private TXLiveBase() {
    }

    /** The stand-in's version, so reports show that no LiteAV engine ran. */
    public static String getSDKVersionStr() {
        return "stand-in";
    }
}
