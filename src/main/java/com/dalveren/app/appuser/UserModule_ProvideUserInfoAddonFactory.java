/*
 * Builds a UserInfoModuleBase for Dagger. get() takes a LoginStore and then a LoginNonceApi from
 * their providers and passes them, with the held module, to the static provideUserInfoAddon. That
 * method calls the module's method of the same name and rejects a null result.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.userinfo.UserInfoModuleBase;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.network.http.api.LoginNonceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserInfoAddonFactory implements Factory<UserInfoModuleBase> {
    private final UserModule module;
    private final Provider<LoginNonceApi> loginNonceApiProvider;
    private final Provider<LoginStore> loginStoreProvider;

    public UserModule_ProvideUserInfoAddonFactory(UserModule module, Provider<LoginStore> loginStoreProvider, Provider<LoginNonceApi> loginNonceApiProvider) {
        this.module = module;
        this.loginStoreProvider = loginStoreProvider;
        this.loginNonceApiProvider = loginNonceApiProvider;
    }

    public static UserModule_ProvideUserInfoAddonFactory create(UserModule module, Provider<LoginStore> loginStoreProvider, Provider<LoginNonceApi> loginNonceApiProvider) {
        return new UserModule_ProvideUserInfoAddonFactory(module, loginStoreProvider, loginNonceApiProvider);
    }

    @Override
    public UserInfoModuleBase get() {
        // Both providers are queried on every get(), so whether the same instances come back
        // depends on how those providers are scoped, not on this factory.
        return provideUserInfoAddon(this.module, this.loginStoreProvider.get(), this.loginNonceApiProvider.get());
    }

    /**
     * checkNotNull throws a NullPointerException carrying the message when the module returns
     * null.
     */
    public static UserInfoModuleBase provideUserInfoAddon(UserModule instance, LoginStore loginStore, LoginNonceApi loginNonceApi) {
        return (UserInfoModuleBase) Preconditions.checkNotNull(instance.provideUserInfoAddon(loginStore, loginNonceApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
