package com.dalveren.app.application;

import com.dalveren.addon.printer.PrinterModuleFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for PrinterModuleFactory: asks AppModule for a new one on every get().
 */
public final class ColorableContent implements Factory<PrinterModuleFactory> {
  private final AppModule module;

  public ColorableContent(AppModule module) {
    this.module = module;
  }

  @Override
  public PrinterModuleFactory get() {
    return provide(module);
  }

  public static ColorableContent create(AppModule module) {
    return new ColorableContent(module);
  }

  public static PrinterModuleFactory provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.providePrinterModuleFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
