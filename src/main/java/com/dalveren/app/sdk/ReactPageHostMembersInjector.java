/*
 * Fills ReactPageHost's package-private dependency fields from three providers. injectMembers
 * wraps the tracker and instance-manager providers in DoubleCheck.lazy, so each is resolved on its
 * first Lazy.get() and then cached for that host. The permission service, by contrast, is fetched
 * immediately. The static inject methods are plain field assignments and can be called on their
 * own.
 */
package com.dalveren.app.sdk;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.ui.base.ActivityTracker;

import dagger.Lazy;
import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class ReactPageHostMembersInjector implements MembersInjector<ReactPageHost> {
  private final Provider<ActivityTracker> trackerProvider;
  private final Provider<PermissionService> permissionsManagerProvider;
  private final Provider<ReactInstanceManager> managerProvider;

  public ReactPageHostMembersInjector(Provider<ActivityTracker> trackerProvider, Provider<PermissionService> permissionsManagerProvider, Provider<ReactInstanceManager> managerProvider) {
    this.trackerProvider = trackerProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<ReactPageHost> create(Provider<ActivityTracker> trackerProvider, Provider<PermissionService> permissionsManagerProvider, Provider<ReactInstanceManager> managerProvider) {
    return new ReactPageHostMembersInjector(trackerProvider, permissionsManagerProvider, managerProvider);
  }

  @Override
  public void injectMembers(ReactPageHost instance) {
    // The three assignments are independent, and the host reads none of these fields until
    // injectMembers returns.
    injectActivityTracker(instance, DoubleCheck.lazy(trackerProvider));
    // Unlike the other two, this provider is called now, once for each injected host.
    injectPermissionsManager(instance, permissionsManagerProvider.get());
    injectReactInstanceManager(instance, DoubleCheck.lazy(managerProvider));
  }

    public static void injectActivityTracker(ReactPageHost reactPageHost, Lazy<ActivityTracker> tracker) {
        reactPageHost.activityTrackerProvider = tracker;
    }

    public static void injectPermissionsManager(ReactPageHost reactPageHost, PermissionService permissionsManager) {
        reactPageHost.permissionsManager = permissionsManager;
    }

    public static void injectReactInstanceManager(ReactPageHost reactPageHost, Lazy<ReactInstanceManager> manager) {
        reactPageHost.reactInstanceManagerProvider = manager;
    }
}
