/*
 * Supplies a LocationAddon by calling UserModule.provideLocationAddon with a PermissionsAddon and
 * a LocationPermissionPrompt, each resolved from its own provider when get() runs. The module
 * method needs both together, so no LocationAddon can be produced unless both bindings exist in
 * the graph.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.location.LocationAddon;
import com.dalveren.addon.permissions.PermissionsAddon;
import com.dalveren.app.util.LocationPermissionPrompt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideLocationAddonFactory implements Factory<LocationAddon> {
  private final UserModule module;

  private final Provider<PermissionsAddon> permissionsAddonProvider;

  /**
   * Held as a Provider like the permissions addon, so the prompt is created or looked up only when
   * a LocationAddon is requested.
   */
  private final Provider<LocationPermissionPrompt> locationPermissionPromptProvider;

  public UserModule_ProvideLocationAddonFactory(UserModule module,
      Provider<PermissionsAddon> permissionsAddonProvider,
      Provider<LocationPermissionPrompt> locationPermissionPromptProvider) {
    this.module = module;
    this.permissionsAddonProvider = permissionsAddonProvider;
    this.locationPermissionPromptProvider = locationPermissionPromptProvider;
  }

  public static UserModule_ProvideLocationAddonFactory create(UserModule module,
      Provider<PermissionsAddon> permissionsAddonProvider,
      Provider<LocationPermissionPrompt> locationPermissionPromptProvider) {
    return new UserModule_ProvideLocationAddonFactory(module, permissionsAddonProvider, locationPermissionPromptProvider);
  }

  public static LocationAddon provideLocationAddon(UserModule instance,
      PermissionsAddon permissionsAddon, LocationPermissionPrompt locationPermissionPrompt) {
    // A null LocationAddon throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLocationAddon(permissionsAddon, locationPermissionPrompt), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LocationAddon get() {
    // The permissions addon is resolved first, then the prompt. A failure in either provider
    // propagates before the module method is reached.
    return provideLocationAddon(module, permissionsAddonProvider.get(), locationPermissionPromptProvider.get());
  }
}
