/*
 * Dagger members injector that fills the dependency fields of an already constructed
 * ReactPageHost. It keeps one Provider for each of eleven dependencies and does not call any of
 * them when it is built. injectMembers then asks each Provider for a value and hands it to the
 * matching static inject method, which writes it straight into the host's field. Those static
 * methods can also be called on their own to set a single field.
 */
package com.dalveren.app.react;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.v0.DiffListener;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.ui.tracklog.TrackLogHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReactPageHostMembersInjector implements MembersInjector<ReactPageHost> {
    /**
     * Each Provider is queried again on every injectMembers call. Whether get() returns a new
     * object or a shared one depends on how the dependency is bound, not on this class.
     */
    private final Provider<ShopeeInAppUpdate> inAppUpdateProvider;
    private final Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderProvider;
    private final Provider<ActivityTracker> activityTrackerProvider;
    private final Provider<LoginPresenter2> loginPresenterProvider;
    private final Provider<DiffListener> diffListenerProvider;
    private final Provider<PermissionService> permissionServiceProvider;
    private final Provider<LoadingOverlay> loadingOverlayProvider;
    private final Provider<ReactApplication> reactApplicationProvider;
    private final Provider<ReactConfig> reactConfigProvider;
    private final Provider<ReactInstanceManager> reactInstanceManagerProvider;
    private final Provider<TrackLogHelper> trackLogHelperProvider;

    /**
     * Only stores the providers. No dependency is created until injectMembers runs, and null
     * arguments are not rejected here.
     */
    public ReactPageHostMembersInjector(Provider<ShopeeInAppUpdate> inAppUpdateProvider, Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderProvider, Provider<ActivityTracker> activityTrackerProvider, Provider<LoginPresenter2> loginPresenterProvider, Provider<DiffListener> diffListenerProvider, Provider<PermissionService> permissionServiceProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<ReactApplication> reactApplicationProvider, Provider<ReactConfig> reactConfigProvider, Provider<ReactInstanceManager> reactInstanceManagerProvider, Provider<TrackLogHelper> trackLogHelperProvider) {
        this.inAppUpdateProvider = inAppUpdateProvider;
        this.inAppUpdateProviderProvider = inAppUpdateProviderProvider;
        this.activityTrackerProvider = activityTrackerProvider;
        this.loginPresenterProvider = loginPresenterProvider;
        this.diffListenerProvider = diffListenerProvider;
        this.permissionServiceProvider = permissionServiceProvider;
        this.loadingOverlayProvider = loadingOverlayProvider;
        this.reactApplicationProvider = reactApplicationProvider;
        this.reactConfigProvider = reactConfigProvider;
        this.reactInstanceManagerProvider = reactInstanceManagerProvider;
        this.trackLogHelperProvider = trackLogHelperProvider;
    }

    /**
     * Static factory that forwards its arguments unchanged, in the same order, to the constructor.
     * It returns the MembersInjector interface rather than the concrete class.
     */
    public static MembersInjector<ReactPageHost> create(Provider<ShopeeInAppUpdate> inAppUpdateProvider, Provider<ShopeeInAppUpdateProvider> inAppUpdateProviderProvider, Provider<ActivityTracker> activityTrackerProvider, Provider<LoginPresenter2> loginPresenterProvider, Provider<DiffListener> diffListenerProvider, Provider<PermissionService> permissionServiceProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<ReactApplication> reactApplicationProvider, Provider<ReactConfig> reactConfigProvider, Provider<ReactInstanceManager> reactInstanceManagerProvider, Provider<TrackLogHelper> trackLogHelperProvider) {
        return new ReactPageHostMembersInjector(inAppUpdateProvider, inAppUpdateProviderProvider, activityTrackerProvider, loginPresenterProvider, diffListenerProvider, permissionServiceProvider, loadingOverlayProvider, reactApplicationProvider, reactConfigProvider, reactInstanceManagerProvider, trackLogHelperProvider);
    }

    @Override
    public void injectMembers(ReactPageHost instance) {
        // Fields are filled one at a time in this fixed order, with each get() made just before
        // its own assignment. If a get() throws, the fields before it stay set and the ones after
        // it are left untouched.
        injectInAppUpdate(instance, inAppUpdateProvider.get());
        injectInAppUpdateProvider(instance, inAppUpdateProviderProvider.get());
        injectActivityTracker(instance, activityTrackerProvider.get());
        injectLoginPresenter(instance, loginPresenterProvider.get());
        injectDiffListener(instance, diffListenerProvider.get());
        injectPermissionService(instance, permissionServiceProvider.get());
        injectLoadingOverlay(instance, loadingOverlayProvider.get());
        // Fills the host's reactApplication field from the application provider, just ahead of the
        // config and instance-manager fields that follow.
        injectReactApplication(instance, reactApplicationProvider.get());
        injectReactConfig(instance, reactConfigProvider.get());
        injectReactInstanceManager(instance, reactInstanceManagerProvider.get());
        injectTrackLogHelper(instance, trackLogHelperProvider.get());
    }

    /**
     * Writes directly to the host's field, so these fields must be visible from this package. A
     * null value is stored as-is without a check.
     */
    public static void injectInAppUpdate(ReactPageHost targetInstance, ShopeeInAppUpdate value) {
        targetInstance.inAppUpdate = value;
    }

    /**
     * Fills the host's inAppUpdateProvider field, which is separate from the inAppUpdate field set
     * above. Its value comes from inAppUpdateProviderProvider, not from inAppUpdateProvider.
     */
    public static void injectInAppUpdateProvider(ReactPageHost targetInstance, ShopeeInAppUpdateProvider value) {
        targetInstance.inAppUpdateProvider = value;
    }

    public static void injectActivityTracker(ReactPageHost targetInstance, ActivityTracker value) {
        targetInstance.activityTracker = value;
    }

    public static void injectLoginPresenter(ReactPageHost targetInstance, LoginPresenter2 value) {
        targetInstance.loginPresenter = value;
    }

    public static void injectDiffListener(ReactPageHost targetInstance, DiffListener value) {
        targetInstance.diffListener = value;
    }

    public static void injectPermissionService(ReactPageHost targetInstance, PermissionService value) {
        targetInstance.permissionService = value;
    }

    public static void injectLoadingOverlay(ReactPageHost targetInstance, LoadingOverlay value) {
        targetInstance.loadingOverlay = value;
    }

    public static void injectReactApplication(ReactPageHost targetInstance, ReactApplication value) {
        targetInstance.reactApplication = value;
    }

    public static void injectReactConfig(ReactPageHost targetInstance, ReactConfig value) {
        targetInstance.reactConfig = value;
    }

    /**
     * Replaces any ReactInstanceManager already held by the host. Nothing here checks for an
     * earlier value.
     */
    public static void injectReactInstanceManager(ReactPageHost targetInstance, ReactInstanceManager value) {
        targetInstance.reactInstanceManager = value;
    }

    /**
     * Last field in the injection order, so it is only set after every earlier provider has
     * returned without throwing.
     */
    public static void injectTrackLogHelper(ReactPageHost targetInstance, TrackLogHelper value) {
        targetInstance.trackLogHelper = value;
    }
}
