package com.dalveren.app.application;

import com.dalveren.app.util.NetworkStateProvider;
import com.path.android.jobqueue.JobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for JobManager: asks AppModule for a new one on every get().
 */
public final class JobManagerFactory implements Factory<JobManager> {
  private final AppModule module;
  private final Provider<NetworkStateProvider> networkUtilProvider;

  public JobManagerFactory(AppModule module, Provider<NetworkStateProvider> networkUtilProvider) {
    this.module = module;
    this.networkUtilProvider = networkUtilProvider;
  }

  @Override
  public JobManager get() {
    return provide(module, networkUtilProvider.get());
  }

  public static JobManagerFactory create(AppModule module, Provider<NetworkStateProvider> networkUtilProvider) {
    return new JobManagerFactory(module, networkUtilProvider);
  }

  public static JobManager provide(AppModule instance, NetworkStateProvider networkUtil) {
    return Preconditions.checkNotNull(instance.provideJobManager(networkUtil),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
