/*
 * Inflates the browser layout into the view, binds the layout fields and the back button's click,
 * and then calls initialize. create builds the view and calls onFinishInflate itself, so the
 * caller gets a view that is already laid out and initialized. The isInflated flag stops a second
 * onFinishInflate call from inflating the layout again.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

public final class ImageBrowserView_ extends ImageBrowserView
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private boolean isInflated = false;

    public ImageBrowserView_(
            Context context,
            List<MediaData> mediaList,
            boolean tapToFinish,
            int initialPosition,
            boolean isMuted,
            int tintColor,
            boolean centerCrop) {
        super(context, mediaList, tapToFinish, initialPosition, isMuted, tintColor, centerCrop);
        initResources();
    }

    public static ImageBrowserView create(
            Context context,
            List<MediaData> mediaList,
            boolean tapToFinish,
            int initialPosition,
            boolean isMuted,
            int tintColor,
            boolean centerCrop) {
        ImageBrowserView_ trigger = new ImageBrowserView_(context, mediaList, tapToFinish, initialPosition, isMuted, tintColor, centerCrop);
        trigger.onFinishInflate();
        return trigger;
    }

    private void initResources() {
        // Swaps in this view's notifier so that the listener registration below lands on it, then
        // restores the previous notifier.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        Resources resources_ = getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        resources_.getDimensionPixelSize(R.dimen.dp16);
        resources_.getDimensionPixelSize(R.dimen.dp8);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public <T extends View> T internalFindViewById(@IdRes int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!isInflated) {
            isInflated = true;
            // notifyViewChanged calls onViewChanged, which binds the fields and runs initialize.
            FrameLayout.inflate(getContext(), R.layout.image_browser_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields must be set before initialize runs, because it uses the browser, the page
        // indicator and the back button.
        browser = hasViews.internalFindViewById(R.id.browser);
        backButton = hasViews.internalFindViewById(R.id.back_button);
        pageIndicator = hasViews.internalFindViewById(R.id.page_indicator);
        if (backButton != null) {
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClicked();
                }
            });
        }
        initialize();
    }
}
