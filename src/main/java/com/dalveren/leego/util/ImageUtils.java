package com.dalveren.leego.util;

import android.content.Context;
import android.widget.ImageView;

/** Loads images through the host's setter and creates the image views that card backgrounds use. */
public final class ImageUtils {
    static IInnerImageSetter sImageSetter;
    static Class<? extends ImageView> sImageClass;

    private ImageUtils() {
    }

    public static void setImageSetter(IInnerImageSetter setter, Class<? extends ImageView> imageClass) {
        sImageSetter = setter;
        sImageClass = imageClass;
    }

    /** An instance of the host's image view class, or a plain ImageView where none is set or it can't be made. */
    public static ImageView createImageInstance(Context context) {
        if (sImageClass != null) {
            try {
                return sImageClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception ignored) {
            }
        }
        return new ImageView(context);
    }

    public static void doLoadImageUrl(ImageView view, String url) {
        if (sImageSetter != null && view != null) {
            sImageSetter.doLoadImageUrl(view, url);
        }
    }

    public static void doLoadImageUrl(ImageLoaderListener listener, String url) {
        if (sImageSetter != null && listener != null) {
            sImageSetter.doLoadImageUrl(listener, url);
        }
    }
}
