/*
 * Gives two TLS certificate policies: one checks certificates and one skips the check.
 */
package com.dalveren.sszrtc.p2p;

public enum P2PEngineConfig$TlsCertPolicy {
    SECURE,
    INSECURE_NO_CHECK
}
