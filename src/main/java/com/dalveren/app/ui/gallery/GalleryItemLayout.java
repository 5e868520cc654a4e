/*
 * Builds a gallery grid cell in code. The constructor hooks the instance to its own view-changed
 * notifier. onFinishInflate inflates gallery_item_view_layout into the instance and fires that
 * notifier, which leads to onViewChanged, where the child views are bound to the fields inherited
 * from GalleryItemView. build runs the inflate step right away, because the framework never
 * inflates a view created with new.
 */
package com.dalveren.app.ui.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GalleryItemLayout extends GalleryItemView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_;

    public static GalleryItemView build(Context context, boolean allowMultipleImages) {
        GalleryItemLayout instance = new GalleryItemLayout(context, allowMultipleImages);
        instance.onFinishInflate();
        return instance;
    }

    public GalleryItemLayout(Context context, boolean allowMultipleImages) {
        super(context, allowMultipleImages);
        this.alreadyInflated_ = false;
        this.onViewChangedNotifier_ = new OnViewChangedNotifier();
        init_();
    }

    /**
     * Swaps in this instance's notifier just long enough to register this as its listener, then
     * puts the previous notifier back so other views keep theirs.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onFinishInflate() {
        // The flag makes inflation happen only once, even if onFinishInflate runs both from build
        // and again later.
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.gallery_item_view_layout, this);
            this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        this.imageView = (ImageView) hasViews.internalFindViewById(R.id.image);
        this.checkBox = (CheckBox) hasViews.internalFindViewById(R.id.checkbox);
        this.videoDetails = (ViewGroup) hasViews.internalFindViewById(R.id.video_details);
        this.videoDuration = (TextView) hasViews.internalFindViewById(R.id.video_duration);
        this.disableOverlay = hasViews.internalFindViewById(R.id.disableOverlay);
        // Called last so the hook sees every field already bound.
        onViewsBound();
    }
}
