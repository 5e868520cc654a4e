/*
 * Immutable width and height pair for video, with HD (1280x720) and VGA (640x480) presets; values
 * are stored as given, with no range check.
 */
package com.dalveren.sszrtc.video;

public final class VideoDimension {
    public static final VideoDimension HD = new VideoDimension(1280, 720);
    public static final VideoDimension VGA = new VideoDimension(640, 480);

    private final int height;
    private final int width;

    /**
     * Takes width first, then height, the reverse of the field declaration order.
     */
    public VideoDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "VideoDimension{" +
                "mWidth=" + width +
                ", mHeight=" + height +
                '}';
    }
}
