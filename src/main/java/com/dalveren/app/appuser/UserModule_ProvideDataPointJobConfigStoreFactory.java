/*
 * Supplies a DataPointJobConfigStore by calling UserModule.provideDataPointJobConfigStore with the
 * SettingConfigStore wrapped as a Lazy, so the module can put off obtaining the store.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideDataPointJobConfigStoreFactory implements Factory<DataPointJobConfigStore> {
  private final UserModule module;

  private final Provider<SettingConfigStore> storeProvider;

  public UserModule_ProvideDataPointJobConfigStoreFactory(UserModule module,
      Provider<SettingConfigStore> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  public static UserModule_ProvideDataPointJobConfigStoreFactory create(UserModule module,
      Provider<SettingConfigStore> storeProvider) {
    return new UserModule_ProvideDataPointJobConfigStoreFactory(module, storeProvider);
  }

  public static DataPointJobConfigStore provideDataPointJobConfigStore(UserModule instance,
      Lazy<SettingConfigStore> store) {
    return Preconditions.checkNotNull(instance.provideDataPointJobConfigStore(store), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DataPointJobConfigStore get() {
    // DoubleCheck.lazy builds a new Lazy on each get(). That Lazy calls storeProvider at most
    // once, on its first get(), and returns the cached store afterwards. storeProvider is not
    // called until something asks the Lazy for its value.
    return provideDataPointJobConfigStore(module, DoubleCheck.lazy(storeProvider));
  }
}
