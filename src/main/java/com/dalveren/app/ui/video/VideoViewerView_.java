/*
 * Concrete VideoViewerView that loads bottom slide animations and binds the player, seek bar, time
 * labels, control button, controls panel and mute box from its own layout. Both constructors load
 * the animations and register this view with its private notifier. onFinishInflate inflates the
 * layout once and fires that notifier, so onViewChanged fills the inherited fields before the
 * parent's onFinishInflate runs.
 */
package com.dalveren.app.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixtefen.videolib.player.PlayerView;
import com.dalveren.co.R;

public final class VideoViewerView_ extends VideoViewerView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private boolean inflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public VideoViewerView_(Context context) {
        super(context);
        initAnimations();
    }

    /**
     * For views created in code, calling onFinishInflate here does the inflation and binding that
     * XML inflation would otherwise trigger.
     */
    public static VideoViewerView build(Context context) {
        VideoViewerView_ view = new VideoViewerView_(context);
        view.onFinishInflate();
        return view;
    }

    private void initAnimations() {
        // This view's notifier is current only while the view registers, so it becomes this view's
        // listener instead of whichever notifier was current before.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_bottom);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second inflation, since both build and XML inflation can call this
        // method.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.video_viewer_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * A field stays null when its id is not present in the inflated layout.
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        playerView = (PlayerView) hasViews.internalFindViewById(R.id.player_view);
        seekBar = (SeekBar) hasViews.internalFindViewById(R.id.video_seekbar);
        currentTimeView = (TextView) hasViews.internalFindViewById(R.id.current_time);
        lengthView = (TextView) hasViews.internalFindViewById(R.id.length);
        controlButton = (ImageView) hasViews.internalFindViewById(R.id.control);
        controlsLayout = (ViewGroup) hasViews.internalFindViewById(R.id.video_player_controls);
        muteCheckBox = (CheckBox) hasViews.internalFindViewById(R.id.btn_mute);
    }

    /**
     * Used when the view is inflated from XML; the framework then calls onFinishInflate, which
     * inflates the inner layout.
     */
    public VideoViewerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }
}
