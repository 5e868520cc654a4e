package com.dalveren.app.application.shopeetask;

import com.facebook.react.util.Constants;
import com.dalveren.app.application.HomePageRequest;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.TrackerSetupHelperKt;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.network.util.NetworkHelper;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.util.DeepLinkChecker;
import com.dalveren.app.util.zenbedex.SPSSDKDelegate;
import com.dalveren.app.util.weboffline.WebOfflineManager;
import com.dalveren.base.FeatureRegistry;
import com.dalveren.sz.loguploader.LiveLogManager;
import com.dalveren.sz.loguploader.UploaderParameter;
import com.dalveren.sz.loguploader.UrlConfig;

public class ThirdPartySdkTask extends BaseAppTask {

    public ThirdPartySdkTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        initSdks();
    }

    /**
     * Requires the React user component to exist; the tracker, preload and disk path all come from
     * it.
     */
    private void initSdks() {
        initLiveLog();

        SPSSDKDelegate.INSTANCE.initSDK();

        SettingConfigStore settingConfigStore = appApplication.getComponent().settingConfigStore();
        TrackerSetupHelperKt.initShopeeTracker(appApplication, settingConfigStore);
        TrackerSetupHelperKt.setupGoogleAnalytics(appApplication, settingConfigStore);

        ReactUserComponent userComponent = ReactApplication.getInstance().getReactComponent();
        userComponent.getFirebaseTracker().startBundleLoadTrace();

        // Starts loading home-page data during startup under the "HOME_PAGE" key.
        userComponent.getLoadPipeline().onBundleReady(new HomePageRequest(), true, "HOME_PAGE");

        // DISK_PATH is a static field, so every later reader sees the configured path.
        Constants.DISK_PATH = userComponent.getReactConfig().getDiskPath();

        WebOfflineManager.INSTANCE.initialize();

        FeatureRegistry.INSTANCE.onWarmUpHeavyObjects();

        NetworkHelper.init();
    }

    /**
     * The SDKs' log files (xlog): gives the log writer its context and folder, and the SPS SDK,
     * which holds its log lines until the log manager is ready, a ready one. The user and the
     * environment are the login store's; the log upload hosts are named nowhere, so none is set.
     */
    private void initLiveLog() {
        LoginStore loginStore = appApplication.appComponent().loginStore();
        UploaderParameter parameter = new UploaderParameter.Builder()
                .setUserId(String.valueOf(loginStore.getUserId()))
                .setEnv(UrlConfig.parseEnv(DeepLinkChecker.toEnvKey(loginStore.environmentIndex())))
                .setOkHttpClient(appApplication.appComponent().okHttpClient())
                .build();
        LiveLogManager.prepare2(appApplication, parameter);
    }
}
