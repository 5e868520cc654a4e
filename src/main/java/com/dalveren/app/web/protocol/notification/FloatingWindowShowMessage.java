package com.dalveren.app.web.protocol.notification;

/**
 * Sent by the home page's floating banner before it shows: the size (in dp) the banner's React
 * view is to take; a missing width or height keeps the current one.
 */
public class FloatingWindowShowMessage {
    private Dimensions dimensions;

    public Dimensions getDimensions() {
        return dimensions;
    }

    public static class Dimensions {
        private Double width;
        private Double height;

        public Double getWidth() {
            return width;
        }

        public Double getHeight() {
            return height;
        }
    }
}
