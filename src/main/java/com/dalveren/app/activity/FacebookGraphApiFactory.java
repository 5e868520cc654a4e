package com.dalveren.app.activity;

import com.dalveren.app.network.http.api.FacebookGraphApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Produces a FacebookGraphApi by handing a Retrofit from the provider to ActivityModule. The
 * module's result is null-checked and returned.
 */
public final class FacebookGraphApiFactory implements Factory<FacebookGraphApi> {
    private final ActivityModule module;

    private final Provider<Retrofit> retrofitProvider;

    public FacebookGraphApiFactory(ActivityModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static FacebookGraphApiFactory create(ActivityModule module,
                                                 Provider<Retrofit> retrofitProvider) {
        return new FacebookGraphApiFactory(module, retrofitProvider);
    }

    public static FacebookGraphApi provideFacebookGraphApi(ActivityModule instance, Retrofit retrofit) {
        FacebookGraphApi facebookGraphApi = instance.provideFacebookGraphApi(retrofit);
        Preconditions.checkNotNull(facebookGraphApi,
                "Cannot return null from a non-@Nullable @Provides method");
        return facebookGraphApi;
    }

    @Override
    public FacebookGraphApi get() {
        // Fetches a Retrofit and calls the module on every get(). With no caching here, each call
        // may create a new API object unless this factory is wrapped.
        return provideFacebookGraphApi(module, retrofitProvider.get());
    }
}
