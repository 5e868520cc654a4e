/*
 * Describes a photo capture function: output file, target and maximum dimensions, quality levels
 * for the photo and its thumbnail, and a preferred orientation, plus a listener told of the saved
 * original and thumbnail or of an error. TakePhotoBuilder holds the defaults and validating
 * setters, and build copies them into an immutable function object.
 */
package com.dalveren.multifunctionalcamera.function;

import com.otaliastudios.cameraview.CameraException;
import com.dalveren.multifunctionalcamera.CameraConfig;

import java.io.File;

public class TakePhotoFunction extends CameraFunction2<TakePhotoFunction.TakePhotoListener> {
    public final File file;
    /**
     * -1 means unset for height, width and both maximums; the builder never stores zero or any
     * other negative value.
     */
    public final int height;
    public final int width;
    /**
     * Quality and thumbnail quality always lie between 1 and 100, defaulting to 80.
     */
    public final int quality;
    public final int maxWidth;
    public final int maxHeight;
    public final int thumbnailQuality;
    public final PreferOrientation preferOrientation;

    private TakePhotoFunction(CameraConfig kind, File file,
                              int height, int width, int quality, int maxWidth, int maxHeight,
                              int thumbnailQuality, PreferOrientation preferOrientation) {
        super(kind);
        this.file = file;
        this.height = height;
        this.width = width;
        this.quality = quality;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.thumbnailQuality = thumbnailQuality;
        this.preferOrientation = preferOrientation;
    }

    public interface TakePhotoListener {
        void onPhotoSaved(File original, File thumbnail);

        void onError(CameraException error);
    }

    public static class TakePhotoBuilder extends CameraFunctionBuilder<TakePhotoFunction, TakePhotoBuilder> {
        /**
         * No builder method assigns this, so functions built here carry a null file.
         */
        private File file;
        private int height = -1;
        private int width = -1;
        private int quality = 80;
        private int maxWidth = -1;
        private int maxHeight = -1;
        private int thumbnailQuality = 80;
        private PreferOrientation preferOrientation = PreferOrientation.ANY;

        @Override
        CameraConfig defaultKind() {
            return CameraConfig.Presets.DEFAULT;
        }

        public TakePhotoFunction build() {
            return new TakePhotoFunction(kind, file,
                    height, width, quality, maxWidth, maxHeight, thumbnailQuality, preferOrientation);
        }

        public TakePhotoBuilder setHeight(int height) {
            // Non-positive values are ignored rather than rejected, so setHeight(0) leaves the
            // previous value, -1 by default, in place.
            if (height > 0) {
                this.height = height;
            }
            return this;
        }

        public TakePhotoBuilder setWidth(int width) {
            if (width > 0) {
                this.width = width;
            }
            return this;
        }

        public TakePhotoBuilder setQuality(int quality) {
            // Out-of-range input keeps the previous value: setQuality(0) or setQuality(101) leaves
            // 80, while setQuality(100) is stored.
            if (quality > 0 && quality <= 100) {
                this.quality = quality;
            }
            return this;
        }

        public TakePhotoBuilder setMaxWidth(int maxWidth) {
            if (maxWidth > 0) {
                this.maxWidth = maxWidth;
            }
            return this;
        }

        public TakePhotoBuilder setMaxHeight(int maxHeight) {
            if (maxHeight > 0) {
                this.maxHeight = maxHeight;
            }
            return this;
        }

        public TakePhotoBuilder setThumbnailQuality(int thumbnailQuality) {
            // Same 1 to 100 rule as setQuality, so 150 is ignored and the thumbnail stays at 80
            // unless set earlier.
            if (thumbnailQuality > 0 && thumbnailQuality <= 100) {
                this.thumbnailQuality = thumbnailQuality;
            }
            return this;
        }

        public TakePhotoBuilder setPreferOrientation(PreferOrientation preferOrientation) {
            // Unlike the numeric setters, this stores any value, including null.
            this.preferOrientation = preferOrientation;
            return this;
        }
    }

    public enum PreferOrientation {
        ANY,
        PORTRAIT,
        LANDSCAPE
    }
}
