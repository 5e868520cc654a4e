/*
 * Builds the full-screen image browser in code on top of GalleryBrowserView. The constructor
 * passes the list, album id, index, selected item, limit and session to the superclass and hooks
 * the instance to its own view-changed notifier. onFinishInflate inflates image_browser_layout
 * into the instance once and fires the notifier. onViewChanged then binds the browser and done
 * button, wires the back and done clicks, and calls setupView. build runs the inflate step right
 * after construction, because the framework never inflates a view created with new.
 */
package com.dalveren.app.ui.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

public final class ImageBrowserView2 extends GalleryBrowserView implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_;

    public static GalleryBrowserView build(Context context, List<GalleryData> imageList, long selectedAlbumId, int index, GalleryData selectedItem, int maxCount, String sessionId) {
        ImageBrowserView2 instance = new ImageBrowserView2(context, imageList, selectedAlbumId, index, selectedItem, maxCount, sessionId);
        instance.onFinishInflate();
        return instance;
    }

    public ImageBrowserView2(Context context, List<GalleryData> imageList, long selectedAlbumId, int index, GalleryData selectedItem, int maxCount, String sessionId) {
        super(context, imageList, selectedAlbumId, index, selectedItem, maxCount, sessionId);
        this.alreadyInflated_ = false;
        this.onViewChangedNotifier_ = new OnViewChangedNotifier();
        init_();
    }

    /**
     * Registers this on its own notifier by swapping that notifier in briefly and restoring the
     * previous one afterwards.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        Resources r = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        r.getDimensionPixelSize(R.dimen.dp16);
        r.getDimensionPixelSize(R.dimen.dp8);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onFinishInflate() {
        // Guarded so the layout is inflated only once, even if this runs again.
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.image_browser_layout, this);
            this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        this.browserView = (GImageBrowserView) hasViews.internalFindViewById(R.id.browser);
        this.doneButton = (ImageButton) hasViews.internalFindViewById(R.id.done_button);
        View imgViewBack = hasViews.internalFindViewById(R.id.back_button);
        // Each click hookup is skipped when the layout lacks that view.
        if (imgViewBack != null) {
            imgViewBack.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    ImageBrowserView2.this.goBack();
                }
            });
        }
        ImageButton imageButton = this.doneButton;
        if (imageButton != null) {
            imageButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    ImageBrowserView2.this.submitSelection();
                }
            });
        }
        // Runs after the fields are bound, so setupView can use browserView and doneButton.
        setupView();
    }
}
