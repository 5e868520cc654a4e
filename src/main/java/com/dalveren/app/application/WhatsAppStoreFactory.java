package com.dalveren.app.application;

import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for WhatsappAuthStore: asks AppModule for a new one on every get().
 */
public final class WhatsAppStoreFactory implements Factory<WhatsappAuthStore> {
  private final AppModule module;

  public WhatsAppStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public WhatsappAuthStore get() {
    return provide(module);
  }

  public static WhatsAppStoreFactory create(AppModule module) {
    return new WhatsAppStoreFactory(module);
  }

  public static WhatsappAuthStore provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideWhatsappAuthStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
