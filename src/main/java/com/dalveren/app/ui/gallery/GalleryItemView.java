/*
 * Shows one gallery entry as a square thumbnail, with a selection checkbox, a disabled overlay
 * and, for videos, a duration badge. A subclass must bind the child view fields before accept or
 * setCheckedChangeListener is used, because both use those fields directly. accept picks one of
 * three image requests, each sized to thumbnailSize and center-cropped, then brings the checkbox
 * and overlay in line with the data.
 */
package com.dalveren.app.ui.gallery;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.videolib.util.VideoTimeUtil;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.image.ImageRequestFactory;
import com.dalveren.app.util.ImageLoaderUtil;
import com.dalveren.co.R;
import com.dalveren.core.imageloader.RequestBuilder;

import java.io.File;

public class GalleryItemView extends FrameLayout implements DataConsumer<GalleryData> {
    /**
     * Half of a third of the screen width, computed once when the class loads; on a
     * 1080-pixel-wide screen, 1080 / 3 * 0.5 = 180 pixels.
     */
    public static final int thumbnailSize = ((int) (((float) ResourceHelper.getScreenWidth()) / 3.0f * 0.5f));
    CheckBox checkBox;
    View disableOverlay;
    ImageView imageView;
    /**
     * Kept so that accept can reattach it after setting the checked state silently.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private final boolean mAllowMultipleImages;
    private Drawable placeholder;
    ViewGroup videoDetails;
    TextView videoDuration;

    /**
     * Hook that subclasses call once the child views are bound; it is empty here.
     */
    void onViewsBound() {
    }

    public GalleryItemView(Context context, boolean allowMultipleImages) {
        super(context);
        this.mAllowMultipleImages = allowMultipleImages;
        this.placeholder = new ColorDrawable(ResourceHelper.getColor(R.color.secondary));
    }

    @Override
    public void accept(GalleryData data) {
        File file = new File(data.path);
        // Reset first so that a view reused for a photo does not keep a previous video's details.
        this.videoDetails.setVisibility(View.GONE);
        if (data.isVideo) {
            RequestBuilder<?> request = ImageRequestFactory.buildImageRequest(getContext(), "video://" + data.path);
            request.placeholder(this.placeholder);
            request.overrideSize(thumbnailSize, thumbnailSize);
            request.centerCrop();
            request.intoImageView(this.imageView);
            this.videoDetails.setVisibility(View.VISIBLE);
            this.videoDuration.setText(VideoTimeUtil.formatDuration(data.duration));
        } else if (file.exists()) {
            // Local files are loaded by URI, anything else by its path string
            RequestBuilder<?> request = ImageLoaderUtil.getShopeeImageLoader2().with(getContext()).load(Uri.fromFile(file));
            request.placeholder(this.placeholder);
            request.overrideSize(thumbnailSize, thumbnailSize);
            request.centerCrop();
            request.intoImageView(this.imageView);
        } else {
            RequestBuilder<?> request = ImageLoaderUtil.getShopeeImageLoader2().with(getContext()).load(data.path);
            request.placeholder(this.placeholder);
            request.overrideSize(thumbnailSize, thumbnailSize);
            request.centerCrop();
            request.intoImageView(this.imageView);
        }
        // The listener is detached while the state is set, so binding data does not report a user
        // check to it; it is then put back.
        this.checkBox.setOnCheckedChangeListener(null);
        this.checkBox.setChecked(data.selected);
        this.checkBox.setOnCheckedChangeListener(this.checkedChangeListener);
        this.disableOverlay.setVisibility(data.isDisabled() ? View.VISIBLE : View.GONE);
        this.checkBox.setVisibility(this.mAllowMultipleImages || data.isDisabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so each cell is as tall as it is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
        this.checkBox.setOnCheckedChangeListener(checkedChangeListener);
    }
}
