/*
 * Concrete ChatMediaBrowserView that inflates its own layout once, loads its show and hide
 * animations, wires the back and save buttons and then calls initialize. The constructor registers
 * this view with its private notifier and loads the two animations. build then calls
 * onFinishInflate, which inflates chat_media_browser_view_layout and fires the notifier, so
 * onViewChanged runs with the views in place. Callers should use build, since the constructor
 * alone leaves the layout empty and initialize uncalled.
 */
package com.dalveren.app.ui.chat2.mediabrowser;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatMediaBrowserView2 extends ChatMediaBrowserView implements HasViews, OnViewChangedListener {
    private boolean initialized = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ChatMediaBrowserView2(Context context, ChatMediaBrowserActivity.BrowserData browserData, Bundle bundle, BrowserCallback browserCallback) {
        super(context, browserData, bundle, browserCallback);
        initViews();
    }

    public static ChatMediaBrowserView build(Context context, ChatMediaBrowserActivity.BrowserData browserData, Bundle bundle, BrowserCallback browserCallback) {
        ChatMediaBrowserView2 chatMediaBrowserView2 = new ChatMediaBrowserView2(context, browserData, bundle, browserCallback);
        chatMediaBrowserView2.onFinishInflate();
        return chatMediaBrowserView2;
    }

    private void initViews() {
        // Making the private notifier current lets registerOnViewChangedListener attach this view
        // to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The animations are loaded in the constructor, before any inflation, so they are set by
        // the time initialize runs from onViewChanged.
        this.showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_up);
        this.hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_top);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate from inflating the layout again and stacking
        // more click listeners and initialize calls.
        if (!this.initialized) {
            this.initialized = true;
            FrameLayout.inflate(getContext(), R.layout.chat_media_browser_view_layout, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View backButton = hasViews.internalFindViewById(R.id.backButton);
        View saveButton = hasViews.internalFindViewById(R.id.saveButton);
        // Each button is optional: if the layout has no such view, no listener is set, and
        // initialize still runs.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatMediaBrowserView2.this.trackCurrentAndClose();
                }
            });
        }
        if (saveButton != null) {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatMediaBrowserView2.this.saveCurrentMedia();
                }
            });
        }
        // Runs last, so initialize can rely on the button listeners being attached and on showAnim
        // and hideAnim being loaded.
        initialize();
    }
}
