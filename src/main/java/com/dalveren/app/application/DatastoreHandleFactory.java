/*
 * Returns a FlagDataStore from AppModule.provideFlagDataStore on each get(). Several other
 * factories here, such as the device list and tooltip store ones, take a FlagDataStore as their
 * input.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.datastore.FlagDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatastoreHandleFactory implements Factory<FlagDataStore> {

  private final AppModule module;

  public DatastoreHandleFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FlagDataStore get() {
    return provide(module);
  }

  public static DatastoreHandleFactory create(AppModule module) {
    return new DatastoreHandleFactory(module);
  }

  public static FlagDataStore provide(AppModule instance) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFlagDataStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
