package com.dalveren.sz.szcapturerkit.data;

/** What a camera capture is asked for: size, frame rate, camera, mirroring, texture output. */
public class CaptureConfig {

    public final int width;
    public final int height;
    public final int fps;
    public final boolean frontCamera;
    public final boolean flip;
    public final boolean captureToTexture;

    private CaptureConfig(Builder builder) {
        width = builder.width;
        height = builder.height;
        fps = builder.fps;
        frontCamera = builder.frontCamera;
        flip = builder.flip;
        captureToTexture = builder.captureToTexture;
    }

    public static class Builder {
        private int width;
        private int height;
        private int fps;
        private boolean frontCamera;
        private boolean flip;
        private boolean captureToTexture;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFrameRate(int fps) {
            this.fps = fps;
            return this;
        }

        public Builder setFrontCamera(boolean frontCamera) {
            this.frontCamera = frontCamera;
            return this;
        }

        public Builder setFlip(boolean flip) {
            this.flip = flip;
            return this;
        }

        public Builder setCaptureToTexture(boolean captureToTexture) {
            this.captureToTexture = captureToTexture;
            return this;
        }

        public CaptureConfig build() {
            return new CaptureConfig(this);
        }
    }
}
