/*
 * Supplies a DataBridgeProvider for Dagger. Each get() takes a DataBridgeHelper and a
 * DataBridgeTransformer from their providers and passes them, with the held UserModule, to the
 * static providerDataBridgeProvider. That method delegates to the module's method of the same name
 * and rejects a null result.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.databridge.DataBridgeProvider;
import com.dalveren.addon.databridge.impl.DataBridgeHelper;
import com.dalveren.app.manager.DataBridgeTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProviderDataBridgeProviderFactory implements Factory<DataBridgeProvider> {
    private final Provider<DataBridgeHelper> helperProvider;
    private final UserModule module;
    private final Provider<DataBridgeTransformer> transformerProvider;

    public UserModule_ProviderDataBridgeProviderFactory(UserModule module, Provider<DataBridgeHelper> helperProvider, Provider<DataBridgeTransformer> transformerProvider) {
        this.module = module;
        this.helperProvider = helperProvider;
        this.transformerProvider = transformerProvider;
    }

    public static UserModule_ProviderDataBridgeProviderFactory create(UserModule module, Provider<DataBridgeHelper> helperProvider, Provider<DataBridgeTransformer> transformerProvider) {
        return new UserModule_ProviderDataBridgeProviderFactory(module, helperProvider, transformerProvider);
    }

    @Override
    public DataBridgeProvider get() {
        // The helper provider is queried before the transformer provider, so any work done to
        // create them happens in that order.
        return providerDataBridgeProvider(this.module, this.helperProvider.get(), this.transformerProvider.get());
    }

    /**
     * Exposed statically so the module method can run with dependencies passed in directly; a null
     * return throws NullPointerException with the fixed message.
     */
    public static DataBridgeProvider providerDataBridgeProvider(UserModule instance, DataBridgeHelper helper, DataBridgeTransformer transformer) {
        return (DataBridgeProvider) Preconditions.checkNotNull(instance.providerDataBridgeProvider(helper, transformer), "Cannot return null from a non-@Nullable @Provides method");
    }
}
