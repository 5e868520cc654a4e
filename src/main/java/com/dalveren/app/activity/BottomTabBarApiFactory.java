/*
 * Produces a BottomTabBarApi by taking a Retrofit from the injected provider and passing it to
 * ActivityModule, which builds the API. A null result throws NullPointerException with the message
 * below.
 */
package com.dalveren.app.activity;

import com.dalveren.app.network.http.api.BottomTabBarApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class BottomTabBarApiFactory implements Factory<BottomTabBarApi> {
    private final ActivityModule module;

    private final Provider<Retrofit> retrofitProvider;

    public BottomTabBarApiFactory(ActivityModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static BottomTabBarApiFactory create(ActivityModule module,
                                                Provider<Retrofit> retrofitProvider) {
        return new BottomTabBarApiFactory(module, retrofitProvider);
    }

    public static BottomTabBarApi provideBottomTabBarApi(ActivityModule instance, Retrofit retrofit) {
        BottomTabBarApi bottomTabBarApi = instance.provideBottomTabBarApi(retrofit);
        Preconditions.checkNotNull(bottomTabBarApi,
                "Cannot return null from a non-@Nullable @Provides method");
        return bottomTabBarApi;
    }

    @Override
    public BottomTabBarApi get() {
        // A Retrofit is fetched on every get() and nothing is kept here. Repeated calls return
        // whatever the module builds each time unless a caching wrapper sits around this factory.
        return provideBottomTabBarApi(module, retrofitProvider.get());
    }
}
