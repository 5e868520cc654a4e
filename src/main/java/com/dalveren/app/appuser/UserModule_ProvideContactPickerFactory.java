/*
 * Provides the ContactPickerBase binding. get obtains a ContactPicker from its provider, passes it
 * to UserModule.provideContactPicker, and returns the result once it is confirmed non-null.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.contactpicker.ContactPickerBase;
import com.dalveren.addon.contactpicker.ContactPicker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideContactPickerFactory implements Factory<ContactPickerBase> {
  private final UserModule module;

  /**
   * This is the source of the ContactPicker argument. It is queried afresh each time get runs, and
   * the factory itself keeps no instance.
   */
  private final Provider<ContactPicker> providerProvider;

  public UserModule_ProvideContactPickerFactory(UserModule module,
      Provider<ContactPicker> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static UserModule_ProvideContactPickerFactory create(UserModule module,
      Provider<ContactPicker> providerProvider) {
    return new UserModule_ProvideContactPickerFactory(module, providerProvider);
  }

  public static ContactPickerBase provideContactPicker(UserModule instance,
      ContactPicker contactPicker) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message,
    // which stops a null binding from reaching dependents.
    return Preconditions.checkNotNull(instance.provideContactPicker(contactPicker), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ContactPickerBase get() {
    return provideContactPicker(module, providerProvider.get());
  }
}
