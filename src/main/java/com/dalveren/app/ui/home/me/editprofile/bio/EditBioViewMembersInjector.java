/*
 * Fills EditBioView's injected fields from six providers. injectMembers calls get on each provider
 * once per call, in a fixed order. It writes each result through a static helper that assigns one
 * package-private field. Nothing is checked, so a provider that returns null leaves that field
 * null.
 */
package com.dalveren.app.ui.home.me.editprofile.bio;
import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.ui.home.me.tracking.UsernameTracking;

public final class EditBioViewMembersInjector implements MembersInjector<EditBioView> {
  private final Provider<Activity> activityProvider;
  private final Provider<Navigator> utilHelperProvider;
  private final Provider<BioPresenter> presenterProvider;
  private final Provider<LoadingOverlay> toastHelperProvider;
  private final Provider<PresenterScope> viewBinderProvider;
  private final Provider<UsernameTracking> trackingHelperProvider;

  public EditBioViewMembersInjector(Provider<Activity> activityProvider, Provider<Navigator> utilHelperProvider, Provider<BioPresenter> presenterProvider, Provider<LoadingOverlay> toastHelperProvider, Provider<PresenterScope> viewBinderProvider, Provider<UsernameTracking> trackingHelperProvider) {
    this.activityProvider = activityProvider;
    this.utilHelperProvider = utilHelperProvider;
    this.presenterProvider = presenterProvider;
    this.toastHelperProvider = toastHelperProvider;
    this.viewBinderProvider = viewBinderProvider;
    this.trackingHelperProvider = trackingHelperProvider;
  }

  /**
   * Only forwards to the constructor; the providers are held, not resolved, until injectMembers
   * runs.
   */
  public static MembersInjector<EditBioView> create(Provider<Activity> activityProvider, Provider<Navigator> utilHelperProvider, Provider<BioPresenter> presenterProvider, Provider<LoadingOverlay> toastHelperProvider, Provider<PresenterScope> viewBinderProvider, Provider<UsernameTracking> trackingHelperProvider) {
    return new EditBioViewMembersInjector(activityProvider, utilHelperProvider, presenterProvider, toastHelperProvider, viewBinderProvider, trackingHelperProvider);
  }

  @Override
  public void injectMembers(EditBioView instance) {
    // Each injection makes a new get call, so whether views share a presenter or activity depends
    // on the providers' scopes.
    injectActivity(instance, activityProvider.get());
    injectUtilHelper(instance, utilHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectToastHelper(instance, toastHelperProvider.get());
    injectViewBinder(instance, viewBinderProvider.get());
    injectTrackingHelper(instance, trackingHelperProvider.get());
  }


    public static void injectActivity(EditBioView instance, Activity activity) {
        instance.activity = activity;
    }

    /**
     * The navigator from the provider named utilHelper fills the field viewHelper.
     */
    public static void injectUtilHelper(EditBioView instance, Navigator navigator) {
        instance.viewHelper = navigator;
    }

    public static void injectPresenter(EditBioView instance, BioPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectToastHelper(EditBioView instance, LoadingOverlay t) {
        instance.toastHelper = t;
    }

    /**
     * viewBinder must be set before setupView, which binds the presenter with it.
     */
    public static void injectViewBinder(EditBioView instance, PresenterScope viewBinder) {
        instance.viewBinder = viewBinder;
    }

    /**
     * trackingHelper is read in setupView only when autoFocus is set.
     */
    public static void injectTrackingHelper(EditBioView editBioView, UsernameTracking trackingHelper) {
        editBioView.trackingHelper = trackingHelper;
    }
}
