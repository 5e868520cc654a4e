package com.dalveren.app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.modules.app.dynamicfeatures.DynamicFeatureManager;
import com.dalveren.app.start.StartApp;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.base.FeatureRegistry;
import com.dalveren.bke.biz.sdk.plugin.SeabankFeatureProvider;
import com.dalveren.bke.biz.user.ui.PreLoginActivity;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.modules.app.application.ApplicationModule;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

/**
 * The app's navigator opens a bank SDK route: the seabank plug-in's module is installed, so the
 * plug-in manager loads the SDK's provider (its routes, React packages, keys) and the push goes on
 * to the SDK's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SeabankPluginRouteTest {

    @Test
    public void appRouteOpensTheBankSdkOnceItsModuleIsInstalled() throws Exception {
        Activity home = StartApp.start("");
        // The launch registers the app's tracker from a background task, maybe after home came up:
        // then the tracker keeps no record of home and ignores its resume. Give it home's create
        // and resume, as its lifecycle callbacks do (the plug-in pushes from the resumed screen).
        ActivityTracker tracker = ShopeeApplication.get().getComponent().activityTracker();
        tracker.onActivityCreated(home, null);
        tracker.markResumed(home);
        // The handler is process-wide and earlier tests may leave another: install the app's.
        DynamicFeaturesHolder.INSTANCE.setProvider(new DynamicFeatureManager(RuntimeEnvironment.getApplication(), true,
                DeviceUtils2.getChannelId(RuntimeEnvironment.getApplication())));
        // The device has the module: the split is installed with the app.
        PackageInfo info = home.getPackageManager().getPackageInfo(home.getPackageName(), 0);
        info.splitNames = new String[]{"dfpluginseabank"};
        Shadows.shadowOf(home.getPackageManager()).installPackage(info);
        ReactInstanceManager react = ReactApplication.get().getComponent().reactInstanceManager();
        Field current = ReactInstanceManager.class.getDeclaredField("mCurrentReactContext");
        current.setAccessible(true);
        Field application = SdkModules.class.getDeclaredField("application");
        application.setAccessible(true);
        ApplicationModule live = ShopeeSdk.getModules().getApplication();
        try {
            current.set(react, runningReactContext());
            // A test build talks to a test environment (sit1), where the SDK pins no certificates; the
            // live ones are unlocked by the SDK's native library, which does not load here.
            application.set(ShopeeSdk.getModules(), new ApplicationModule() {
                @Override
                public AppConfig getAppConfig() {
                    AppConfig config = live.getAppConfig();
                    try {
                        Field environment = AppConfig.class.getDeclaredField("environment");
                        environment.setAccessible(true);
                        environment.set(config, "sit1");
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                    return config;
                }

                @Override
                public AppInfo getAppInfo() {
                    return live.getAppInfo();
                }
            });
            ShopeeApplication.get().getComponent().navigator2()
                    .push(home, NavigationPath.ofPath("n/seabank/user/prelogin"));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } finally {
            current.set(react, null);
            application.set(ShopeeSdk.getModules(), live);
            // The registry is process-wide: later tests' apps do not have the plug-in.
            Field plugins = FeatureRegistry.class.getDeclaredField("plugins");
            plugins.setAccessible(true);
            ((List<?>) plugins.get(FeatureRegistry.INSTANCE)).removeIf(p -> p instanceof SeabankFeatureProvider);
        }

        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PreLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** What React Native has running on a device by then: a context with its bridge and UI manager. */
    private static ReactContext runningReactContext() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        UIManagerModule uiManager = new UIManagerModule(context, Collections.emptyList(), 0);
        CatalystInstance bridge = (CatalystInstance) Proxy.newProxyInstance(CatalystInstance.class.getClassLoader(),
                new Class<?>[]{CatalystInstance.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getNativeModule") && args[0] == UIManagerModule.class) {
                        return uiManager;
                    }
                    if (method.getReturnType() == boolean.class) {
                        return false;
                    }
                    return null;
                });
        Field instance = ReactContext.class.getDeclaredField("mCatalystInstance");
        instance.setAccessible(true);
        instance.set(context, bridge);
        return context;
    }
}
