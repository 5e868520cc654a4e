/*
 * Supplies a ReservedApi2 binding through UserModule.provideLoginStatusApi, which builds it from a
 * Retrofit instance taken from retrofitProvider.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.ReservedApi2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_ProvideLoginStatusApiFactory implements Factory<ReservedApi2> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_ProvideLoginStatusApiFactory(UserModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static UserModule_ProvideLoginStatusApiFactory create(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvideLoginStatusApiFactory(module, retrofitProvider);
  }

  /**
   * The module method returns ReservedApi2, so anything that injects ReservedApi2 receives this
   * object. A null return throws a NullPointerException with the given message.
   */
  public static ReservedApi2 provideLoginStatusApi(UserModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideLoginStatusApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ReservedApi2 get() {
    return provideLoginStatusApi(module, retrofitProvider.get());
  }
}
