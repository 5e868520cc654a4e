/*
 * Carries no data, so receivers can react only to its type.
 */
package com.dalveren.sz.mediasdk.event;

public class MusicClearEvent {

    public MusicClearEvent() {
    }

}
