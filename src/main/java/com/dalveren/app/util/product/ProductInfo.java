package com.dalveren.app.util.product;

/**
 * A product waiting in the uploader's queue. Its upload task moves it through the states; the
 * polling listener slows down while one is in progress (uploading, or paused by a dialog).
 */
public class ProductInfo {
    static final int WAITING = 0;
    static final int UPLOADING = 1;
    static final int PAUSED = 2;
    static final int CANCELLED = 3;

    private volatile int state = WAITING;

    void setState(int state) {
        this.state = state;
    }

    int getState() {
        return state;
    }

    public boolean isInProgress() {
        return state == UPLOADING || state == PAUSED;
    }
}
