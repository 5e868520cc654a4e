/*
 * Supplies the objects the SDK needs. It provides a lifecycle adapter over the app's
 * LifecycleManager, a navigator that delegates to the app component's navigator, and the
 * SdkModules bundle. The bundle is built from those two plus four collaborators taken from the
 * graph. The lifecycle and navigator results reach provideSdkModules only as parameters, so the
 * factories in this package resolve them before calling it. Every other module in the bundle is
 * constructed fresh on each call.
 */
package com.dalveren.app.sdk.dagger2;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.sdk.modules.ActivityLifecycleModule;
import com.dalveren.app.sdk.modules.AbTestingModule;
import com.dalveren.app.sdk.modules.AppConfigProvider;
import com.dalveren.app.sdk.modules.AppNavigatorModule;
import com.dalveren.app.sdk.modules.ContactModule;
import com.dalveren.app.sdk.modules.DataStoreModule;
import com.dalveren.app.sdk.modules.FeatureToggleModule;
import com.dalveren.app.sdk.modules.FirebaseModule;
import com.dalveren.app.sdk.modules.LoginModule;
import com.dalveren.app.sdk.modules.NetworkModule;
import com.dalveren.app.sdk.modules.PriceFormatter;
import com.dalveren.app.sdk.modules.ReactModule2;
import com.dalveren.app.sdk.modules.SharingModule;
import com.dalveren.app.sdk.modules.ZenbedexModule;
import com.dalveren.app.sdk.modules.TrackerModule2;
import com.dalveren.app.sdk.modules.UserInfoModule2;
import com.dalveren.sdk.modules.ui.dialog.DefaultDialogModule;
import com.dalveren.sdk.modules.ui.lifecycle.LifecycleModule;
import com.dalveren.sdk.modules.ui.navigator.DefaultNavigatorModule;
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule;
import com.dalveren.sharing.Sharing;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.addon.socialaccount.SocialAccountController;
import com.dalveren.addon.zenbedex.ZenbedexAddon;
import com.dalveren.sdk.modules.SdkModules;

public class SdkModule {
    /**
     * The application object is kept so its component is read when provideNavigator runs, not when
     * this module is constructed.
     */
    private final ShopeeApplication appComponent;

    public SdkModule(ShopeeApplication appComponent) {
        this.appComponent = appComponent;
    }

    LifecycleModule provideLifecycle(LifecycleManager lifecycleManager) {
        // Each call wraps the given LifecycleManager in a new ActivityLifecycleModule.
        return new ActivityLifecycleModule(lifecycleManager);
    }

    NavigatorModule provideNavigator() {
        // The default navigator module forwards to AppNavigatorModule, which wraps the app
        // component's navigator2().
        DefaultNavigatorModule module = new DefaultNavigatorModule();
        module.setNavigator(new AppNavigatorModule(appComponent.getComponent().navigator2()));
        return module;
    }

    SdkModules provideSdkModules(LifecycleModule lifecycleModule, InstagramClient instagramClient,
                                 NavigatorModule navigatorModule, SocialAccountController socialAccountController,
                                 Sharing sharing, ZenbedexAddon zenbedexAddon) {
        // Every setter below receives either a parameter or a new instance, so two calls give two
        // bundles that share only the injected collaborators.
        SdkModules.SdkModulesBuilder builder = new SdkModules.SdkModulesBuilder();
        builder.setApplication(new AppConfigProvider());
        builder.setLifecycle(lifecycleModule);
        builder.setLogin(new LoginModule());
        builder.setDialog(new DefaultDialogModule());
        builder.setNavigator(navigatorModule);
        builder.setNetwork(new NetworkModule());
        builder.setUserInfo(new UserInfoModule2());
        builder.setSharing(new SharingModule(sharing));
        builder.setFirebase(new FirebaseModule());
        builder.setTracker(new TrackerModule2());
        builder.setReact(new ReactModule2());
        builder.setPrice(new PriceFormatter());
        builder.setInstagram(instagramClient);
        builder.setFeatureToggle(new FeatureToggleModule());
        builder.setDataStore(new DataStoreModule());
        builder.setSocialAccount(socialAccountController);
        builder.setAbTesting(new AbTestingModule());
        // Only the addon's provider is handed on, not the addon itself.
        builder.setZenbedex(new ZenbedexModule(zenbedexAddon.getProvider()));
        builder.setContact(new ContactModule());
        return builder.build();
    }
}
