/*
 * Turns ImageSearchView into a self-inflating view. Construction registers the instance as a
 * listener on its own notifier. create, or the framework, then calls onFinishInflate, which
 * inflates the upload layout once and notifies the listener. onViewChanged binds the preview, the
 * progress text and the cancel button, and then starts loading the preview.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageSearchViewImpl extends ImageSearchView implements HasViews, OnViewChangedListener {

    private boolean inflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Views built in code are not inflated by the framework, so create calls onFinishInflate
     * itself to inflate the layout and start the preview.
     */
    public static ImageSearchView create(Context context, String imageUri, boolean uploadOnLoad, String imageId, double sizeRatio, boolean saveHintPhoto, boolean fromHint) {
        ImageSearchViewImpl instance = new ImageSearchViewImpl(context, imageUri, uploadOnLoad, imageId, sizeRatio, saveHintPhoto, fromHint);
        instance.onFinishInflate();
        return instance;
    }

    public ImageSearchViewImpl(Context context, String imageUri, boolean uploadOnLoad, String imageId, double sizeRatio, boolean saveHintPhoto, boolean fromHint) {
        super(context, imageUri, uploadOnLoad, imageId, sizeRatio, saveHintPhoto, fromHint);
        initComponents();
    }

    private void initComponents() {
        // Temporarily makes this instance's notifier current so that the listener registers with
        // it, then restores the previous notifier so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeated call from inflating the layout or starting the preview a
        // second time.
        if (!inflated_) {
            inflated_ = true;
            inflate(getContext(), R.layout.search_upload_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        previewImage = hasViews.internalFindViewById(R.id.preview);
        progressText = hasViews.internalFindViewById(R.id.progressTextView);
        cancelButton = hasViews.internalFindViewById(com.facebook.R.id.cancel_button);
        // If the layout has no cancel button, nothing is wired, but the preview still loads.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    ImageSearchViewImpl.this.onCancel();
                }
            });
        }
        // Called once the views are bound, because loadPreview and its callbacks write to these
        // views.
        loadPreview();
    }

}
