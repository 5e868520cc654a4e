/*
 * Supplies the in-app update API by resolving a Retrofit from its provider and passing it to
 * AppModule.inAppConfigApi. Every get resolves the provider and calls the module again, and a null
 * result throws.
 */
package com.dalveren.app.application;

import com.dalveren.app.inappupdate.InAppUpdateApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InAppConfigApiFactory implements Factory<InAppUpdateApi> {
    private final AppModule module;
    private final Provider<Retrofit> retrofit;

    public InAppConfigApiFactory(AppModule appModule, Provider<Retrofit> provider) {
        this.module = appModule;
        this.retrofit = provider;
    }

    public static InAppConfigApiFactory create(AppModule appModule, Provider<Retrofit> provider) {
        return new InAppConfigApiFactory(appModule, provider);
    }

    public static InAppUpdateApi provideInAppConfigApi(AppModule appModule, Retrofit retrofit) {
        InAppUpdateApi inAppConfigApi = appModule.inAppConfigApi(retrofit);
        Preconditions.checkNotNull(inAppConfigApi, "Cannot return null from a non-@Nullable @Provides method");
        return inAppConfigApi;
    }

    @Override
    public InAppUpdateApi get() {
        // Retrofit is pulled at get time rather than in the constructor, so merely wiring this
        // factory does not force Retrofit or its OkHttpClient to be built.
        return provideInAppConfigApi(this.module, this.retrofit.get());
    }
}
