/*
 * Supplies a PermissionService for Dagger from a LoginStore and a PermissionRequestStore. get()
 * resolves the login store provider before the request store provider. It hands both, with the
 * stored ActivityModule, to the static providePermissionService, which delegates to the module and
 * never returns null. firstStoreProvider and secondStoreProvider carry LoginStore and
 * PermissionRequestStore respectively, matching the argument order of the module method.
 */
package com.dalveren.app.activity;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionsFactory implements dagger.internal.Factory<PermissionService> {
  private final ActivityModule module;

  private final Provider<LoginStore> firstStoreProvider;

  private final Provider<PermissionRequestStore> secondStoreProvider;

  public PermissionsFactory(
      ActivityModule module,
      Provider<LoginStore> firstStoreProvider,
      Provider<PermissionRequestStore> secondStoreProvider) {
    this.module = module;
    this.firstStoreProvider = firstStoreProvider;
    this.secondStoreProvider = secondStoreProvider;
  }

  @Override
  public PermissionService get() {
    return providePermissionService(module, firstStoreProvider.get(), secondStoreProvider.get());
  }

  public static PermissionsFactory create(
      ActivityModule module,
      Provider<LoginStore> firstStoreProvider,
      Provider<PermissionRequestStore> secondStoreProvider) {
    return new PermissionsFactory(module, firstStoreProvider, secondStoreProvider);
  }

  public static PermissionService providePermissionService(
      ActivityModule instance, LoginStore loginStore, PermissionRequestStore requestStore) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providePermissionService(loginStore, requestStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
