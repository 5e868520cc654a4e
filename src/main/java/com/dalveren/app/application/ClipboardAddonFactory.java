/*
 * Adapts AppModule.clipboardAddon to Dagger's Factory interface, calling the module method again
 * on every get and refusing a null result.
 */
package com.dalveren.app.application;

import com.dalveren.addon.clipboard.ClipboardPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClipboardAddonFactory implements Factory<ClipboardPlugin> {
    private final AppModule module;

    public ClipboardAddonFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static ClipboardAddonFactory create(AppModule appModule) {
        return new ClipboardAddonFactory(appModule);
    }

    public static ClipboardPlugin provideClipboardAddon(AppModule appModule) {
        ClipboardPlugin clipboardAddon = appModule.clipboardAddon();
        // A null from the module throws NullPointerException with this message instead of reaching
        // consumers. Caching is left to the DoubleCheck wrapper in AppComponentImpl.
        Preconditions.checkNotNull(clipboardAddon, "Cannot return null from a non-@Nullable @Provides method");
        return clipboardAddon;
    }

    @Override
    public ClipboardPlugin get() {
        return provideClipboardAddon(this.module);
    }
}
