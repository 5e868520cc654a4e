package com.dalveren.sz.mediasdk.event;

/**
 * A magic panel's result on the event bus: code 0 when the magic result is there, 1 when a panel
 * asks to be closed.
 */
public class MagicResultEvent {

    public int code;

    public MagicResultEvent(int code) {
        this.code = code;
    }
}
