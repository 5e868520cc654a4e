/*
 * Carries a single integer position, set once at construction.
 */
package com.dalveren.sz.mediasdk.event;

public class IndexChangeEvent {

    public int position;

    public IndexChangeEvent(int position) {
        this.position = position;
    }

}
