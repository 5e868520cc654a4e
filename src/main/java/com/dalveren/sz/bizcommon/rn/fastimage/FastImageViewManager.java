package com.dalveren.sz.bizcommon.rn.fastimage;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

/**
 * "FastImageView": an image view loading its source through Glide. JS hears onFastImageLoadStart,
 * then onFastImageLoad (the image's width and height) or onFastImageError, then onFastImageLoadEnd.
 */
public class FastImageViewManager extends SimpleViewManager<ImageView> {

    static final String REACT_CLASS = "FastImageView";
    static final String EVENT_LOAD_START = "onFastImageLoadStart";
    static final String EVENT_LOAD = "onFastImageLoad";
    static final String EVENT_ERROR = "onFastImageError";
    static final String EVENT_LOAD_END = "onFastImageLoadEnd";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        AppCompatImageView view = new AppCompatImageView(reactContext);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    /** A source without a uri clears the view and reports an error. */
    @ReactProp(name = "source")
    public void setSource(final ImageView view, @Nullable ReadableMap source) {
        Object model = FastImageSource.toModel(source);
        if (model == null) {
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
            emit(view, EVENT_ERROR, null);
            return;
        }
        emit(view, EVENT_LOAD_START, null);
        Glide.with(view)
                .load(model)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        emit(view, EVENT_ERROR, null);
                        emit(view, EVENT_LOAD_END, null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        WritableMap size = Arguments.createMap();
                        size.putInt("width", resource.getIntrinsicWidth());
                        size.putInt("height", resource.getIntrinsicHeight());
                        emit(view, EVENT_LOAD, size);
                        emit(view, EVENT_LOAD_END, null);
                        return false;
                    }
                })
                .into(view);
    }

    /** "contain", "cover" (the default), "stretch" or "center". */
    @ReactProp(name = "resizeMode")
    public void setResizeMode(ImageView view, @Nullable String resizeMode) {
        ImageView.ScaleType scaleType;
        if ("contain".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        } else if ("stretch".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.FIT_XY;
        } else if ("center".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.CENTER_INSIDE;
        } else {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        }
        view.setScaleType(scaleType);
    }

    @ReactProp(name = "tintColor", customType = "Color")
    public void setTintColor(ImageView view, @Nullable Integer color) {
        if (color == null) {
            view.clearColorFilter();
        } else {
            view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onDropViewInstance(ImageView view) {
        Glide.with(view).clear(view);
        super.onDropViewInstance(view);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>of(
                EVENT_LOAD_START, MapBuilder.of("registrationName", EVENT_LOAD_START),
                EVENT_LOAD, MapBuilder.of("registrationName", EVENT_LOAD),
                EVENT_ERROR, MapBuilder.of("registrationName", EVENT_ERROR),
                EVENT_LOAD_END, MapBuilder.of("registrationName", EVENT_LOAD_END));
    }

    private static void emit(ImageView view, String eventName, @Nullable WritableMap event) {
        ThemedReactContext context = (ThemedReactContext) view.getContext();
        context.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), eventName, event);
    }
}
