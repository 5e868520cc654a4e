/*
 * Dagger members injector for InstagramGalleryBaseView. The constructor keeps one provider per
 * dependency. injectMembers takes a value from each of the seven providers and writes it into the
 * matching package-private field, and each static inject method sets a single field directly. Some
 * field names differ from their types, such as commonHelper holding a LoadingOverlay and
 * auxService a PresenterScope, so match by type when editing.
 */
package com.dalveren.app.ui.gallery.instagram;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.social.instagram.InstagramClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstagramGalleryViewMembersInjector
        implements MembersInjector<InstagramGalleryBaseView> {
    private final Provider<ActionBarController> actionBarProvider;

    private final Provider<Activity> activityProvider;

    private final Provider<InstagramClient> instagramClientProvider;

    /**
     * Whether each injected view gets its own presenter or a shared one depends on the scope of
     * this provider's binding.
     */
    private final Provider<InstagramGalleryPresenter> presenterProvider;

    private final Provider<LoadingOverlay> commonHelperProvider;

    private final Provider<PresenterScope> auxServiceProvider;

    private final Provider<UserInfo> userInfoProvider;

    /**
     * Each provider is stored unchanged and is not called until injectMembers runs, so building
     * the injector creates none of the dependencies.
     */
    public InstagramGalleryViewMembersInjector(
            Provider<ActionBarController> actionBarProvider,
            Provider<Activity> activityProvider,
            Provider<InstagramClient> instagramClientProvider,
            Provider<InstagramGalleryPresenter> presenterProvider,
            Provider<LoadingOverlay> commonHelperProvider,
            Provider<PresenterScope> auxServiceProvider,
            Provider<UserInfo> userInfoProvider) {
        this.actionBarProvider = actionBarProvider;
        this.activityProvider = activityProvider;
        this.instagramClientProvider = instagramClientProvider;
        this.presenterProvider = presenterProvider;
        this.commonHelperProvider = commonHelperProvider;
        this.auxServiceProvider = auxServiceProvider;
        this.userInfoProvider = userInfoProvider;
    }

    @Override
    public void injectMembers(InstagramGalleryBaseView instance) {
        // get() is called once per provider on every injection, in this order. A provider that
        // throws leaves the fields after it unset.
        instance.actionBar = actionBarProvider.get();
        instance.activity = activityProvider.get();
        instance.instagramClient = instagramClientProvider.get();
        instance.presenter = presenterProvider.get();
        instance.commonHelper = commonHelperProvider.get();
        instance.auxService = auxServiceProvider.get();
        instance.userInfo = userInfoProvider.get();
    }

    /**
     * The static helpers write one field without touching any provider, so a single dependency can
     * be set on its own.
     */
    public static void injectActionBar(
            InstagramGalleryBaseView instance,
            ActionBarController actionBar) {
        instance.actionBar = actionBar;
    }

    public static void injectActivity(InstagramGalleryBaseView instance, Activity activity) {
        instance.activity = activity;
    }

    public static void injectInstagramClient(
            InstagramGalleryBaseView instance, InstagramClient instagramClient) {
        instance.instagramClient = instagramClient;
    }

    public static void injectPresenter(
            InstagramGalleryBaseView instance, InstagramGalleryPresenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * The LoadingOverlay goes into the field named commonHelper.
     */
    public static void injectCommonHelper(
            InstagramGalleryBaseView instance, LoadingOverlay commonHelper) {
        instance.commonHelper = commonHelper;
    }

    /**
     * The PresenterScope goes into the field named auxService.
     */
    public static void injectAuxService(InstagramGalleryBaseView instance, PresenterScope auxService) {
        instance.auxService = auxService;
    }

    public static void injectUserInfo(InstagramGalleryBaseView instance, UserInfo userInfo) {
        instance.userInfo = userInfo;
    }
}
