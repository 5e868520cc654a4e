/*
 * Holds the static hook that Peer calls when the socket starts closing, with the close code and
 * reason.
 */
package com.dalveren.sszrtc.protoo;

public final class Notifier {

    public static void notifyError(WebSocketTransport.TransportListener transportListener, int code, String reason) {
    }
}
