package com.dalveren.app.ui.auth2.signup;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Each setter assigns one field of the view directly and checks nothing, so a null argument is
 * stored as given.
 */
public final class ReclaimPhoneFailureViewMembersInjector implements MembersInjector<DelinkPhoneView> {
    private final Provider<Activity> activityProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<ReclaimPhoneFailurePresenter> presenterProvider;
    private final Provider<PresenterScope> scopeProvider;
    private final Provider<LoadingOverlay> progressProvider;

    public ReclaimPhoneFailureViewMembersInjector(Provider<Activity> activityProvider, Provider<Navigator> navigatorProvider, Provider<ReclaimPhoneFailurePresenter> presenterProvider, Provider<PresenterScope> scopeProvider, Provider<LoadingOverlay> progressProvider) {
        this.activityProvider = activityProvider;
        this.navigatorProvider = navigatorProvider;
        this.presenterProvider = presenterProvider;
        this.scopeProvider = scopeProvider;
        this.progressProvider = progressProvider;
    }

    public static MembersInjector<DelinkPhoneView> create(Provider<Activity> activityProvider, Provider<Navigator> navigatorProvider, Provider<ReclaimPhoneFailurePresenter> presenterProvider, Provider<PresenterScope> scopeProvider, Provider<LoadingOverlay> progressProvider) {
        return new ReclaimPhoneFailureViewMembersInjector(activityProvider, navigatorProvider, presenterProvider, scopeProvider, progressProvider);
    }

    @Override
    public void injectMembers(DelinkPhoneView instance) {
        injectActivity(instance, activityProvider.get());
        injectNavigator(instance, navigatorProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectScope(instance, scopeProvider.get());
        injectProgress(instance, progressProvider.get());
    }

    public static void injectActivity(DelinkPhoneView delinkPhoneView, Activity activity) {
        delinkPhoneView.activity = activity;
    }

    public static void injectNavigator(DelinkPhoneView delinkPhoneView, Navigator navigator) {
        delinkPhoneView.navigator = navigator;
    }

    /**
     * The presenter stored here is the one that navigates to phone delink and finishes the
     * activity.
     */
    public static void injectPresenter(DelinkPhoneView delinkPhoneView, ReclaimPhoneFailurePresenter reclaimPhoneFailurePresenter) {
        delinkPhoneView.presenter = reclaimPhoneFailurePresenter;
    }

    public static void injectScope(DelinkPhoneView delinkPhoneView, PresenterScope presenterScope) {
        delinkPhoneView.scope = presenterScope;
    }

    public static void injectProgress(DelinkPhoneView delinkPhoneView, LoadingOverlay loadingOverlay) {
        delinkPhoneView.progress = loadingOverlay;
    }
}
