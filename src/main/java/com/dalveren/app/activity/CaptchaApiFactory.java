package com.dalveren.app.activity;

import com.dalveren.app.network.http.api.CaptchaApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Produces a CaptchaApi by passing a Retrofit from the provider to ActivityModule. A null API from
 * the module throws NullPointerException.
 */
public final class CaptchaApiFactory implements Factory<CaptchaApi> {
    private final ActivityModule module;

    private final Provider<Retrofit> retrofitProvider;

    public CaptchaApiFactory(ActivityModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static CaptchaApiFactory create(ActivityModule module, Provider<Retrofit> retrofitProvider) {
        return new CaptchaApiFactory(module, retrofitProvider);
    }

    public static CaptchaApi provideCaptchaApi(ActivityModule instance, Retrofit retrofit) {
        CaptchaApi captchaApi = instance.provideCaptchaApi(retrofit);
        Preconditions.checkNotNull(captchaApi,
                "Cannot return null from a non-@Nullable @Provides method");
        return captchaApi;
    }

    @Override
    public CaptchaApi get() {
        // The Retrofit provider is consulted on each call before the module. Nothing is cached, so
        // every get() may build a separate API object.
        return provideCaptchaApi(module, retrofitProvider.get());
    }
}
