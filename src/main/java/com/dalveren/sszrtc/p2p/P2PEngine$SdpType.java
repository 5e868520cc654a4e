/*
 * Lists the three kinds of SDP session description: offer, provisional answer and final answer.
 */
package com.dalveren.sszrtc.p2p;

public enum P2PEngine$SdpType {
    OFFER,
    PR_ANSWER,
    ANSWER
}
