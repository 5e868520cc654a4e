/*
 * Concrete gallery view built on the androidannotations view-binding pattern. create constructs it
 * and calls onFinishInflate, which inflates the gallery layout once and notifies the listener that
 * init registered. onViewChanged then looks up the recycler view and album counter, stores them in
 * base-class fields and calls initViews, so those fields are set before initViews uses them.
 */
package com.dalveren.app.ui.gallery.instagram;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InstagramGalleryView extends InstagramGalleryBaseView
        implements HasViews, OnViewChangedListener {

    private boolean viewInflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public InstagramGalleryView(Context context, int mode, boolean isNew,
                                 String source) {
        super(context, mode, isNew, source);
        init();
    }

    private void init() {
        // Swaps in this instance's notifier for the moment of registration, then puts the previous
        // global notifier back, so the listener is tied only to this view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static InstagramGalleryBaseView create(Context context, int mode,
                                                  boolean isNew, String source) {
        InstagramGalleryView builder =
                new InstagramGalleryView(context, mode, isNew, source);
        // The view is built in code rather than inflated from XML, so onFinishInflate does not run
        // by itself and has to be called here.
        builder.onFinishInflate();
        return builder;
    }

    @Override
    public void onFinishInflate() {
        // This guard means repeated calls inflate and notify only once, while the superclass call
        // still runs every time.
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.instagram_gallery_layout, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the caller asks for the wrong view type, the ClassCastException
        // appears at the caller's assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view));
        albumCounter = ((TextView) hasViews.internalFindViewById(R.id.album_counter));
        initViews();
    }
}
