package com.dalveren.react.sdk.bridge.protocol;

/**
 * The image options of an image-picker call: the crop ratio (1:1 unless given) and the size and
 * quality of the picked image and its thumbnail.
 */
public class ImagePickerData {

    public static class CropData {
        public int height = 1;
        public int width = 1;

        public int getHeightRatio() {
            return height;
        }

        public int getWidthRatio() {
            return width;
        }
    }

    public static class ImageOption {
        public static final int DEFAULT_WIDTH = 800;
        public static final int DEFAULT_HEIGHT = 800;
        public static final int DEFAULT_QUALITY = 80;
        public int width = DEFAULT_WIDTH;
        public int height = DEFAULT_HEIGHT;
        public int quality = DEFAULT_QUALITY;
        public int tnWidth;
        public int tnHeight;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getQuality() {
            return quality;
        }

        public int getThumbWidth() {
            return tnWidth;
        }

        public int getThumbHeight() {
            return tnHeight;
        }
    }
}
