/*
 * Carries one integer position, stored as given without range checks.
 */
package com.dalveren.sz.mediasdk.event;

public class PositionChangeEvent {

    public int position;

    public PositionChangeEvent(int position) {
        this.position = position;
    }

}
