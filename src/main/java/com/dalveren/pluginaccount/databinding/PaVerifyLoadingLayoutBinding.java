package com.dalveren.pluginaccount.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalveren.co.R;

/**
 * Binding for layout/pa_verify_loading_layout: the verifying overlay, whose root is the image that
 * shows the loading animation.
 */
public final class PaVerifyLoadingLayoutBinding {
    @NonNull
    private final ImageView rootView;
    @NonNull
    public final ImageView loadingViewContainer;

    private PaVerifyLoadingLayoutBinding(@NonNull ImageView rootView, @NonNull ImageView loadingViewContainer) {
        this.rootView = rootView;
        this.loadingViewContainer = loadingViewContainer;
    }

    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static PaVerifyLoadingLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ImageView loadingViewContainer = (ImageView) rootView;
        return new PaVerifyLoadingLayoutBinding(loadingViewContainer, loadingViewContainer);
    }
}
