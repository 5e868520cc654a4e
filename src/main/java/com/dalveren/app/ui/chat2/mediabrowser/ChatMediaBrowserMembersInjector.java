package com.dalveren.app.ui.chat2.mediabrowser;

import android.app.Activity;

import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Plain field setters for ChatMediaBrowserView. Each call overwrites the previous value without a
 * null check.
 */
public final class ChatMediaBrowserMembersInjector implements MembersInjector<ChatMediaBrowserView> {
    public static void injectActivity(ChatMediaBrowserView chatMediaBrowserView, Activity activity) {
        chatMediaBrowserView.activity = activity;
    }

    public static void injectPresenter(ChatMediaBrowserView chatMediaBrowserView, ChatMediaBrowserPresenter chatMediaBrowserPresenter) {
        chatMediaBrowserView.presenter = chatMediaBrowserPresenter;
    }

    /**
     * injectAppUtils stores the PresenterScope in scope.
     */
    public static void injectAppUtils(ChatMediaBrowserView chatMediaBrowserView, PresenterScope presenterScope) {
        chatMediaBrowserView.scope = presenterScope;
    }

    /**
     * injectTracker stores the MediaBrowserTracker in trackingSession.
     */
    public static void injectTracker(ChatMediaBrowserView chatMediaBrowserView, MediaBrowserTracker mediaBrowserTracker) {
        chatMediaBrowserView.trackingSession = mediaBrowserTracker;
    }
}
