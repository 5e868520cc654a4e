/*
 * Top-bar version of the video container that inflates its own layout, binds the back button, the
 * viewer and the toolbar, and then runs setupViews. The constructor loads the top slide animations
 * and registers this object as its own view listener. build then calls onFinishInflate, which
 * inflates the layout once and fires the notifier, so onViewChanged looks up the views and starts
 * loading the video.
 */
package com.dalveren.app.ui.video;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoViewerContainerWithTopBar extends VideoViewerContainer implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * A view created in code gets no inflation callback, so build calls onFinishInflate itself to
     * inflate the layout and trigger onViewChanged.
     */
    public static VideoViewerContainer build(Context context, String url) {
        VideoViewerContainerWithTopBar instance = new VideoViewerContainerWithTopBar(context, url);
        instance.onFinishInflate();
        return instance;
    }

    public VideoViewerContainerWithTopBar(Context context, String url) {
        super(context, url);
        init_();
    }

    private void init_() {
        // Registration joins whichever notifier is current, so this view's own notifier is swapped
        // in only briefly to make the view its own listener, and the previous one is then
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_top);
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_up);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated, and the views bound again, if
        // onFinishInflate is called a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.video_viewer_layout_with_topbar, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backButton = (ImageButton) hasViews.internalFindViewById(R.id.back_button);
        viewer = (VideoViewerView) hasViews.internalFindViewById(R.id.video_viewer);
        toolbar = (RelativeLayout) hasViews.internalFindViewById(R.id.video_player_toolbar);


        // If the layout has no back button, no click handler is set.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClicked();
                }
            });
        }
        // This runs after all three lookups, because setupViews uses both viewer and toolbar.
        setupViews();
    }
}
