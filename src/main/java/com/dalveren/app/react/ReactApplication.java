package com.dalveren.app.react;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.SyncController;
import com.ixtefen.reactpush.v0.SyncCallback;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.dagger2.ReactComponentImpl;
import com.dalveren.app.react.dagger2.ReactModule2;
import com.dalveren.app.react.dagger2.ReactUserComponent;

/**
 * The React Native host of the app: it owns the React graph of the signed-in user (bundle store,
 * loader, sync, the React instance) and answers what the rest of the app asks about React: its
 * graph, the bundle version, a sync, a reset after the user changed.
 */
public class ReactApplication {

    private static ReactApplication instance;

    private final ShopeeApplication application;
    private ReactUserComponent component;
    private int activeScreens;

    protected ReactApplication(ShopeeApplication application) {
        this.application = application;
    }

    public static synchronized ReactApplication get() {
        if (instance == null) {
            instance = new ReactApplication(ShopeeApplication.get());
        }
        return instance;
    }

    public static ReactApplication getInstance() {
        return get();
    }

    /**
     * A link that needs a signed-in user ("home?apprl=…"): kept as the pending link, which the home
     * screen opens once the user has signed in.
     */
    public static void setPendingUrl(String url) {
        ShopeeApplication.get().getComponent().loginStore().setPendingLink(url);
    }

    public static void setPendingRedirect(String url) {
        setPendingUrl(url);
    }

    public ShopeeApplication getApplication() {
        return application;
    }

    /** The React graph of the current user, built on first use. */
    public synchronized ReactUserComponent getComponent() {
        if (component == null) {
            component = ReactComponentImpl.builder()
                    .module(new ReactModule2(this))
                    .setUserComponent(application.getComponent())
                    .build();
        }
        return component;
    }

    public ReactUserComponent getReactComponent() {
        return getComponent();
    }

    /** The React graph, under the name the screens that build on it use. */
    public ReactUserComponent getAppComponent() {
        return getComponent();
    }

    /** The React graph as the host of the React instance (plug-ins add packages to its instance). */
    public ReactUserComponent getReactNativeHost() {
        return getComponent();
    }

    /** The bundle store and sync of the React graph (built anew after a reset). */
    public BundleHost host() {
        return new BundleHost(getComponent());
    }

    /** A React page host has mounted its page. */
    public synchronized void onScreenStarted() {
        activeScreens++;
    }

    /** A React page host has unmounted its page. */
    public synchronized void onScreenEnded() {
        activeScreens--;
    }

    /** How many React pages are mounted now (the debug screen shows it). */
    public synchronized int getActiveScreenCount() {
        return activeScreens;
    }

    /** Whether the React graph of the current user has been built. */
    public synchronized boolean isInitialized() {
        return component != null;
    }

    /** Whether the React instance is up. */
    public boolean isRunning() {
        return getStatus() == 1;
    }

    /** The version of the stored bundle manifest ("" before any is stored). */
    public String getManifestVersion() {
        Manifest manifest = getComponent().getReactStore().getManifest();
        return manifest == null || manifest.getVersion() == null ? "" : manifest.getVersion();
    }

    /** The version of the React bundles in use (0 before any manifest is stored). */
    public int getRnVersion() {
        Manifest manifest = getComponent().getReactStore().getManifest();
        if (manifest == null || manifest.getVersion() == null) {
            return 0;
        }
        try {
            return Integer.parseInt(manifest.getVersion());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 1 while the React instance is up (its context created), else 0; kept with the UI status. */
    public int getStatus() {
        ReactUserComponent current = component;
        return current != null && current.reactInstanceManager().getCurrentReactContext() != null ? 1 : 0;
    }

    /** Checks for new bundles and downloads them; the callback hears the result. */
    public void syncBundles(SyncCallback callback) {
        getComponent().getSyncPipeline().requestSync(callback);
    }

    /**
     * Drops the React instance and graph (the user changed), so the next use builds them for the
     * new user.
     */
    public synchronized void reset() {
        if (component != null) {
            ReactInstanceManager manager = component.reactInstanceManager();
            manager.destroy();
            component = null;
        }
    }

    /** The React graph's bundle store and sync, as the bundle screens reach them. */
    public static final class BundleHost {

        private final ReactUserComponent component;

        BundleHost(ReactUserComponent component) {
            this.component = component;
        }

        public BundleStore store() {
            return component.getReactStore();
        }

        public SyncController syncer() {
            return component.getSyncPipeline();
        }
    }
}
