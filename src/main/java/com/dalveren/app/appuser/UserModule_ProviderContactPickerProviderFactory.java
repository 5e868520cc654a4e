/*
 * Produces a ContactPicker for Dagger: each get() takes a ContactStore from its provider and
 * passes it to providerContactPickerProvider on the held UserModule, turning a null result into a
 * NullPointerException.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.contactpicker.ContactPicker;
import com.dalveren.app.data.store.ContactStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProviderContactPickerProviderFactory implements Factory<ContactPicker> {
    private final UserModule module;
    private final Provider<ContactStore> storeProvider;

    /**
     * Both arguments are stored as given and not checked here, so a null module only fails later,
     * when get() calls through it.
     */
    public UserModule_ProviderContactPickerProviderFactory(UserModule module, Provider<ContactStore> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    public static UserModule_ProviderContactPickerProviderFactory create(UserModule module, Provider<ContactStore> storeProvider) {
        return new UserModule_ProviderContactPickerProviderFactory(module, storeProvider);
    }

    @Override
    public ContactPicker get() {
        return providerContactPickerProvider(this.module, this.storeProvider.get());
    }

    public static ContactPicker providerContactPickerProvider(UserModule instance, ContactStore store) {
        return (ContactPicker) Preconditions.checkNotNull(instance.providerContactPickerProvider(store), "Cannot return null from a non-@Nullable @Provides method");
    }
}
