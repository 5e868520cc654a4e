/*
 * Builds a GalleryAlbumView in code, inflating its layout, binding child views and wiring click
 * handlers. The superclass constructor runs injection first, and init_ then registers this view
 * for view-change callbacks. When onFinishInflate runs, it inflates the layout once and fires
 * onViewChanged. That method binds the fields and calls setupViews last, so setup sees both
 * injected and bound fields.
 */
package com.dalveren.app.ui.gallery;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates the gallery layout into {@link GalleryAlbumView} and binds its child views.
 */
public final class InflatedGalleryView
        extends GalleryAlbumView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InflatedGalleryView(Context context, int maxCount, String sessionId) {
        super(context, maxCount, sessionId);
        init_();
    }

    /**
     * onFinishInflate is called by hand because a view made in code is not inflated from XML,
     * which is what would normally trigger it.
     */
    public static GalleryAlbumView build(Context context, int maxCount, String sessionId) {
        InflatedGalleryView instance = new InflatedGalleryView(context, maxCount, sessionId);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's own notifier only while registering, then puts the previous global
        // notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The guard makes inflation and binding happen only once, even if onFinishInflate is
        // called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.gallery_view_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = hasViews.internalFindViewById(R.id.recycler_view);
        albumFilter = hasViews.internalFindViewById(R.id.album_filter);
        albumList = hasViews.internalFindViewById(R.id.album_list);
        albumCounter = hasViews.internalFindViewById(R.id.album_counter);
        emptyView = hasViews.internalFindViewById(R.id.empty_view_label);

        // Click handlers are only attached to views the layout actually contains. setupViews still
        // runs either way.
        if (albumFilter != null) {
            albumFilter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleAlbumList();
                }
            });
        }

        if (albumCounter != null) {
            albumCounter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openBrowser();
                }
            });
        }

        setupViews();
    }
}
