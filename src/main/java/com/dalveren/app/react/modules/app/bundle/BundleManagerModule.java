package com.dalveren.app.react.modules.app.bundle;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.protocol.RNBundleInfo;
import com.dalveren.app.web.WebRegister;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.ixtefen.android.appkit.logging.Logger2;

/**
 * The React bundle and the app ("GABundleManager"): the loaded bundle tells which native features
 * it supports (kept as the RN bundle feature flags that the screens read), and asks for the version
 * of the bundles in use.
 */
@ReactModule(name = BundleManagerModule.NAME)
public class BundleManagerModule extends ReactContextBaseJavaModule {
    protected static final String NAME = "GABundleManager";

    public BundleManagerModule(ReactApplicationContext context) {
        super(context);
    }

    /** Bundle info that cannot be read is logged and the stored features stay. */
    @ReactMethod
    public void setBundleInfo(String bundleInfoJson) {
        RNBundleInfo info;
        try {
            info = WebRegister.GSON.fromJson(bundleInfoJson, RNBundleInfo.class);
        } catch (Exception e) {
            Logger2.d(e);
            return;
        }
        if (info != null) {
            ShopeeApplication.get().getComponent().rnConfigProvider().setFeatures(info.getFeatures());
        }
    }

    @ReactMethod
    public void getBundleVersion(Promise promise) {
        promise.resolve(ReactApplication.getInstance().getManifestVersion());
    }

    @Override
    public String getName() {
        return NAME;
    }
}
