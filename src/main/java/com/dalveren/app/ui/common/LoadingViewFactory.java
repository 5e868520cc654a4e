package com.dalveren.app.ui.common;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * The app's loading mark: the animated loading image (res/raw/loading_animation), played in a Fresco drawee.
 * Screens either get a new view with it or load it into a drawee of their layout.
 */
public class LoadingViewFactory {

    /** A new drawee playing the loading animation; the caller sizes and adds it. */
    public View createLoadingView(Context context) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        loadInto(view);
        return view;
    }

    /** The same view as {@link #createLoadingView(Context)}. */
    public View createView(Context context) {
        return createLoadingView(context);
    }

    /** Plays the loading animation in the given drawee (nothing when it is null). */
    public void loadInto(SimpleDraweeView view) {
        if (view == null) return;
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithResourceId(R.raw.loading_animation).build())
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build());
    }
}
