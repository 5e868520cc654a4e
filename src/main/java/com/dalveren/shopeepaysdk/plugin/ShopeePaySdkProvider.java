/*
 * Connects the ShopeePay SDK and its liveness and auth addons to the host app. When the Shopee SDK
 * init callback fires, initShopeePaySDK installs SplitCompat, reads the app config and the
 * black-box provider, and then initializes ShopeePayManager. It passes an anonymous
 * IShopeePayConfig whose getters query user, device and region values on every call rather than
 * caching them. The two addon instances are created along with the provider. The same instances
 * feed both the React package list and the web bridge list.
 */
package com.dalveren.shopeepaysdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.react.ReactPackage;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.dalveren.addon.userinfo.UserInfoProviderHolder;
import com.dalveren.addons.sspauthsdk.SspAuthSdk;
import com.dalveren.addons.sspauthsdk.impl.DefaultAuthSdk;
import com.dalveren.addons.ssplivenesschecksdk.LivenessCheckPlugin;
import com.dalveren.addons.ssplivenesschecksdk.impl.DefaultLivenessCheckPlugin;
import com.dalveren.base.BaseAppContext;
import com.dalveren.base.react.ReactFeatureProvider;
import com.dalveren.base.shopeesdk.ShopeeSdkInitListener;
import com.dalveren.base.web.WebBridgePackageProvider;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.zenbedex.BlackBoxProvider;
import com.dalveren.shopeepaysdk.ShopeePayManager;
import com.dalveren.shopeepaysdk.common.IShopeePayConfig;
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider;

import java.util.LinkedList;
import java.util.List;

public class ShopeePaySdkProvider extends BaseAppContext
        implements ReactFeatureProvider, WebBridgePackageProvider, ShopeeSdkInitListener {

    /**
     * One instance per provider, shared by provideReactPackages and provideWebBridgePackages.
     */
    private final LivenessCheckPlugin livenessCheckSDKAddon = new DefaultLivenessCheckPlugin();
    private final SspAuthSdk authSDKAddon = new DefaultAuthSdk();

    /**
     * SplitCompat is installed on the application context before ShopeePayManager.init. This makes
     * code and resources from installed split modules reachable in that context.
     */
    private void initShopeePaySDK() {
        Context appContext = getApp().getApplicationContext();
        SplitCompat.install(appContext);
        Log.d("ssp-sdk", "ShopeePaySdkProvider init SplitCompat.install(appContext)");

        // appConfig and zenbedexProvider are read once here. The config getters below query them
        // anew on every call.
        SdkModules sdkManager = ShopeeSdk.getModules();
        AppConfig appConfig = sdkManager.getApplication().getAppConfig();
        BlackBoxProvider zenbedexProvider = sdkManager.getZenbedex();

        // The anonymous config captures appConfig and zenbedexProvider from this method. Both
        // locals must stay effectively final for the capture to compile.
        ShopeePayManager.get()
                .init(
                        appContext,
                        new IShopeePayConfig() {

                            @Override
                            public int getHostApp() {
                                // The host app code is a fixed 1.
                                return 1;
                            }

                            @Override
                            public int getRegion() {
                                // The region is the app's region. Regions the mapper does not know
                                // fall to its default code.
                                return ShopeePayConfigMapper.getRegionCode(appConfig.getRegion());
                            }

                            @Override
                            public int getEnvironment() {
                                // The app name is mapped to an environment code; for example,
                                // "live" gives 4 and an unrecognized name gives -1.
                                return ShopeePayConfigMapper.getEnvironmentCode(
                                        appConfig.getAppName());
                            }

                            @Override
                            public String getToken() {
                                // Each call requests a new login nonce from the user info
                                // provider. No token is kept here.
                                return UserInfoProviderHolder.INSTANCE.getProvider().requestLoginNonce().getNonce();
                            }

                            @Override
                            public String getUid() {
                                // Reads the user id from the current user session on each call.
                                return UserInfoProviderHolder.INSTANCE.getProvider().getUserSession().getUserId();
                            }

                            @Override
                            public String refreshToken() {
                                // Goes through the same call as getToken, so a refresh is simply
                                // another nonce request.
                                return UserInfoProviderHolder.INSTANCE.getProvider().requestLoginNonce().getNonce();
                            }

                            @Override
                            public String getAppVersion() {
                                // The version reported to the SDK is the app config's app id.
                                return appConfig.getAppId();
                            }

                            @Override
                            public String getDeviceId() {
                                return appConfig.getDeviceId();
                            }

                            @Override
                            public String getDeviceFingerprint() {
                                // Uses the same device id as getDeviceId, so the two values are
                                // always equal.
                                return appConfig.getDeviceId();
                            }

                            @Override
                            public String getBlackBox() {
                                // Requests a black box from the provider on every call, labelled
                                // "ShopeePaySDK".
                                return zenbedexProvider.getBlackBox("ShopeePaySDK");
                            }

                            @Override
                            public String getLanguage() {
                                // The language value is taken from the app config's channel.
                                return appConfig.getChannel();
                            }
                        });
    }

    @Override
    public void onShopeeSdkInit() {
        // All ShopeePay setup, including the ShopeeSdk.getModules() lookup, runs only from this
        // callback.
        initShopeePaySDK();
    }

    @Override
    public List<ReactPackage> provideReactPackages() {
        List<ReactPackage> packages = new LinkedList<>();
        // The liveness addon's package comes first, followed by the auth addon's package.
        packages.add(livenessCheckSDKAddon.createReactPackage());
        packages.add(authSDKAddon.createReactPackage());
        return packages;
    }

    @Override
    public List<WebBridgeProvider> provideWebBridgePackages(Activity activity) {
        List<WebBridgeProvider> packages = new LinkedList<>();
        // Each addon builds its web modules for the given activity, so a new list is made per
        // call. The liveness entry comes first.
        packages.add(livenessCheckSDKAddon.createWebModules(activity));
        packages.add(authSDKAddon.createWebModules(activity));
        return packages;
    }
}
