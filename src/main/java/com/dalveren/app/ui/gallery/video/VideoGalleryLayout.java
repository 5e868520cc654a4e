/*
 * Builds the concrete video gallery view by inflating gallery_view_layout into itself, assigning
 * its children to the fields of VideoGalleryView and then calling initViews. Construction
 * registers this object on a private notifier. onFinishInflate inflates once and fires that
 * notifier, which calls onViewChanged to bind the views. Because the view is not created from XML,
 * build calls onFinishInflate itself; creating the view any other way needs that same call.
 */
package com.dalveren.app.ui.gallery.video;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.gallery.AlbumListView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoGalleryLayout
extends VideoGalleryView
implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public VideoGalleryLayout(Context context, int maxCount) {
        super(context, maxCount);
        initAnnotations();
    }

    public static VideoGalleryView build(Context context, int maxCount) {
        VideoGalleryLayout builtView = new VideoGalleryLayout(context, maxCount);
        builtView.onFinishInflate();
        return builtView;
    }

    /**
     * The private notifier is swapped in only while registering and the previous one is restored
     * afterwards, so this listener is tied to viewNotifier and other views' registrations are
     * unaffected.
     */
    private void initAnnotations() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second call from inflating the layout into this view again and
        // rebinding its children.
        if (!alreadyInflated) {
            alreadyInflated = true;
            FrameLayout.inflate(getContext(), R.layout.gallery_view_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recycler_view);
        filterLabel = (TextView) hasViews.internalFindViewById(R.id.album_filter);
        albumList = (AlbumListView) hasViews.internalFindViewById(R.id.album_list);
        counterLabel = (TextView) hasViews.internalFindViewById(R.id.album_counter);
        emptyLabel = (TextView) hasViews.internalFindViewById(R.id.empty_view_label);
        if (filterLabel != null) {
            filterLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoGalleryLayout.this.refreshAlbums();
                }

            }
            );
        }
        // Runs last, after every view field is assigned, because initViews uses recyclerView,
        // albumList, emptyLabel and counterLabel.
        initViews();
    }

}
