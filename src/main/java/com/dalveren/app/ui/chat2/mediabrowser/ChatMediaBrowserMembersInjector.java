/*
 * Fills four fields of a ChatMediaBrowserView: the activity, the presenter, the scope and the
 * tracker. injectMembers asks each provider for a value once per call and passes it to a static
 * setter. Each setter writes one field and can be used on its own. No value is checked, so a
 * provider that returns null leaves that field null.
 */
package com.dalveren.app.ui.chat2.mediabrowser;

import android.app.Activity;

import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatMediaBrowserMembersInjector implements MembersInjector<ChatMediaBrowserView> {
  /**
   * Typed as the platform Activity, so the view receives whichever activity this provider
   * supplies.
   */
  private final Provider<Activity> activityProvider;
  private final Provider<ChatMediaBrowserPresenter> chatMediaBrowserPresenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;
  private final Provider<MediaBrowserTracker> mediaBrowserTrackerProvider;

  public ChatMediaBrowserMembersInjector(Provider<Activity> activityProvider, Provider<ChatMediaBrowserPresenter> chatMediaBrowserPresenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<MediaBrowserTracker> mediaBrowserTrackerProvider) {
    this.activityProvider = activityProvider;
    this.chatMediaBrowserPresenterProvider = chatMediaBrowserPresenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
    this.mediaBrowserTrackerProvider = mediaBrowserTrackerProvider;
  }

  public static MembersInjector<ChatMediaBrowserView> create(Provider<Activity> activityProvider, Provider<ChatMediaBrowserPresenter> chatMediaBrowserPresenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<MediaBrowserTracker> mediaBrowserTrackerProvider) {
    return new ChatMediaBrowserMembersInjector(activityProvider, chatMediaBrowserPresenterProvider, presenterScopeProvider, mediaBrowserTrackerProvider);
  }

  @Override
  public void injectMembers(ChatMediaBrowserView instance) {
    // The setter names differ from the fields they write: injectAppUtils writes scope and
    // injectTracker writes trackingSession.
    injectActivity(instance, activityProvider.get());
    injectPresenter(instance, chatMediaBrowserPresenterProvider.get());
    injectAppUtils(instance, presenterScopeProvider.get());
    injectTracker(instance, mediaBrowserTrackerProvider.get());
  }

    public static void injectActivity(ChatMediaBrowserView chatMediaBrowserView, Activity activity) {
        chatMediaBrowserView.activity = activity;
    }

    public static void injectPresenter(ChatMediaBrowserView chatMediaBrowserView, ChatMediaBrowserPresenter chatMediaBrowserPresenter) {
        chatMediaBrowserView.presenter = chatMediaBrowserPresenter;
    }

    public static void injectAppUtils(ChatMediaBrowserView chatMediaBrowserView, PresenterScope presenterScope) {
        chatMediaBrowserView.scope = presenterScope;
    }

    public static void injectTracker(ChatMediaBrowserView chatMediaBrowserView, MediaBrowserTracker mediaBrowserTracker) {
        chatMediaBrowserView.trackingSession = mediaBrowserTracker;
    }
}
