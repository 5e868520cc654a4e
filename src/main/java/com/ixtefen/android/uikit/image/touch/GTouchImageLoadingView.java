package com.ixtefen.android.uikit.image.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ixtefen.android.uikit.image.loading.BitmapLoadTask;
import com.ixtefen.android.uikit.image.loading.BitmapSource;
import com.ixtefen.android.uikit.image.loading.LoadCallback;
import com.ixtefen.android.uikit.image.loading.Loadable;

/**
 * A zoomable image with a progress spinner. The bitmap is either set directly or loaded from a
 * {@link BitmapSource} by {@link #load()}. With the ratio limit on (the default) the zoom stops at 3x;
 * with it off, a very tall or wide image can be zoomed until it fills the view's other side.
 */
public class GTouchImageLoadingView extends FrameLayout implements LoadCallback {

    private static final float DEFAULT_MAX_ZOOM = 3f;

    private final GTouchImageView imageView;
    private final ProgressBar progressBar;
    private BitmapSource source;
    private Loadable loading;
    private boolean disableRatioLimit;

    public GTouchImageLoadingView(Context context) {
        this(context, null);
    }

    public GTouchImageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new GTouchImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The view that draws the image. */
    public android.widget.ImageView getActualImageView() {
        return imageView;
    }

    public void setBitmapSource(BitmapSource source) {
        this.source = source;
    }

    /** Loads the bitmap from the source, unless a load is already running or there is no source. */
    public void load() {
        if (source == null || loading != null) {
            return;
        }
        loading = new BitmapLoadTask(this, source);
        loading.execute();
    }

    /** Cancels a running load and returns to 1x zoom. */
    public void reset() {
        if (loading != null) {
            loading.cancelLoad();
            loading = null;
        }
        imageView.resetZoom();
    }

    public void setDisableRatioLimit(boolean disableRatioLimit) {
        this.disableRatioLimit = disableRatioLimit;
        Drawable drawable = imageView.getDrawable();
        updateMaxZoom(drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        updateMaxZoom(bitmap);
        hideProgress();
    }

    public boolean canScrollBy(int dx) {
        return imageView.canScrollBy(dx);
    }

    private void updateMaxZoom(Bitmap bitmap) {
        float maxZoom = DEFAULT_MAX_ZOOM;
        if (disableRatioLimit && bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            float ratio = Math.max((float) bitmap.getWidth() / bitmap.getHeight(), (float) bitmap.getHeight() / bitmap.getWidth());
            maxZoom = Math.max(maxZoom, ratio);
        }
        imageView.setMaxZoom(maxZoom);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        loading = null;
        setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed() {
        loading = null;
    }
}
