package com.dalveren.app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Loads the app's images into views (Glide): avatars cropped to a circle with a placeholder,
 * product pictures resized to their view, or plain images. An image id becomes its CDN address.
 */
public final class ImageLoader2 {
    private static final String CDN = System.getProperty("app.cdn.url", "https://cdn.example/file/");
    private static final int PLACEHOLDER = Color.rgb(0xE0, 0xE0, 0xE0);

    private ImageLoader2() {
    }

    /** The address of an image: ids are looked up on the CDN, full addresses stay as they are. */
    public static String getImageUrl(String imageId) {
        if (TextUtils.isEmpty(imageId) || imageId.contains("://")) {
            return imageId;
        }
        return CDN + imageId;
    }

    public static AvatarImageRequest avatarRequest(Context context) {
        return new AvatarImageRequest(context);
    }

    public static ResizedImageRequest resizedRequest(Context context) {
        return new ResizedImageRequest(context);
    }

    public static SimpleImageRequest simpleRequest(Context context) {
        return new SimpleImageRequest(context);
    }

    /** One image to load: its address, then the view it goes into. */
    public abstract static class ImageRequest<T extends ImageRequest<T>> {
        protected final Context context;
        protected String url;

        ImageRequest(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        public T setUrl(String url) {
            this.url = getImageUrl(url);
            return self();
        }

        /** The address the request loads (an image id given to setUrl is made a full address). */
        public String getUrl() {
            return url;
        }

        public T setImageUrl(String url) {
            return setUrl(url);
        }

        public T load(String url) {
            return setUrl(url);
        }

        protected RequestBuilder<Drawable> request() {
            return Glide.with(context).load(url);
        }

        public void loadInto(ImageView view) {
            request().into(view);
        }

        public void into(ImageView view) {
            loadInto(view);
        }

        /** The plain load, with no placeholder (the sign-up screen's avatar). */
        public void loadSimple(ImageView view) {
            loadInto(view);
        }

        /** Loads the image; without an address, or when it fails, the view shows the placeholder. */
        public void loadWithFallback(ImageView view) {
            Drawable placeholder = new ColorDrawable(PLACEHOLDER);
            if (TextUtils.isEmpty(url)) {
                view.setImageDrawable(placeholder);
                return;
            }
            request().placeholder(placeholder).error(placeholder).fallback(placeholder).into(view);
        }
    }

    /** A user picture: round, and a placeholder while none is known. */
    public static final class AvatarImageRequest extends ImageRequest<AvatarImageRequest> {
        AvatarImageRequest(Context context) {
            super(context);
        }

        /** Shows the placeholder instead of any picture set so far. */
        public AvatarImageRequest useDefaultAvatar() {
            url = null;
            return this;
        }

        @Override
        protected RequestBuilder<Drawable> request() {
            return super.request().circleCrop();
        }
    }

    /** A picture scaled down to its view and cropped to fill it. */
    public static final class ResizedImageRequest extends ImageRequest<ResizedImageRequest> {
        ResizedImageRequest(Context context) {
            super(context);
        }

        @Override
        protected RequestBuilder<Drawable> request() {
            return super.request().centerCrop();
        }
    }

    public static final class SimpleImageRequest extends ImageRequest<SimpleImageRequest> {
        SimpleImageRequest(Context context) {
            super(context);
        }
    }
}
