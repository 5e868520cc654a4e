package com.dalveren.sz.mediasdk.data;

/**
 * Where a view of the camera page stands, in pixels relative to the page's component container.
 */
public class SSZViewRect {

    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public SSZViewRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
