package com.dalveren.sz.mediasdk.event;

/**
 * Posted on every tap of a bottom-bar or edit-tool item; carries no data, the event type alone is
 * the signal (the sticker layer closes its tooltips on it).
 */
public class BottomBarClickEvent {

    public BottomBarClickEvent() {
    }

}
