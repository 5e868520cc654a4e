/*
 * Startup task that builds the dependency graph and stores it on the application. The app
 * component is built first, the saved user is loaded through its login store, and the user
 * component is built from both. The three results are stored on the application before the plug-in
 * manager is initialized and added as a navigation interceptor. Tasks that read getAppComponent,
 * getUserComponent or getUserInfo depend on this one having run.
 */
package com.dalveren.app.application.shopeetask;

import android.app.Application;

import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.AppComponentImpl;
import com.dalveren.app.application.AppModule;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.DaggerUserComponent;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.appuser.UserModule;
import com.dalveren.app.plugin.DynamicPluginManager;
import com.dalveren.app.tracking.performance.PerformanceTrace;

public class ComponentInitTask extends BaseAppTask {

    public ComponentInitTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        // Building happens before anything is stored, so the application receives the three parts
        // together from one bundle.
        ShopeeApplication.ComponentBundle bundle = buildComponents(appApplication);
        AppComponent appComponent = bundle.appComponent;
        UserComponent userComponent = bundle.userComponent;
        UserInfo userInfo = bundle.userInfo;

        appApplication.setUserComponent(userComponent);
        appApplication.setAppComponent(appComponent);
        appApplication.setUserInfo(userInfo);

        initFeatureProvider(appApplication);
        // Every push asks the plug-in manager first: a route of a plug-in still to download waits
        // for the download.
        appComponent.navigator2().addInterceptor(DynamicPluginManager.INSTANCE);
    }

    private ShopeeApplication.ComponentBundle buildComponents(ShopeeApplication appApplication) {
        // The sampled trace times only the app component build, the user load and the user
        // component build; it is stopped before the bundle is returned.
        PerformanceTrace.Builder traceBuilder = PerformanceTrace.newBuilder("appl_oncreate_build_components");
        traceBuilder.withSampling();
        PerformanceTrace trace = traceBuilder.buildAndStart();

        AppComponent appComponent = buildAppComponent(appApplication);
        // The user info comes from storage through the freshly built app component. The app
        // component must therefore exist before the user component, which needs both.
        UserInfo userInfo = appComponent.loginStore().loadUserInfo();
        UserComponent userComponent = buildUserComponent(appComponent, userInfo);

        trace.stop();

        return new ShopeeApplication.ComponentBundle(
                appComponent,
                userComponent,
                userInfo
        );
    }

    private AppComponent buildAppComponent(ShopeeApplication appApplication) {
        AppComponentImpl.Builder builder = AppComponentImpl.builder();
        builder.setModule(new AppModule(appApplication));

        return builder.build();
    }

    /**
     * The user component depends on the app component and is seeded with the loaded user through
     * UserModule.
     */
    private UserComponent buildUserComponent(AppComponent appComponent, UserInfo userInfo) {
        return DaggerUserComponent.builder()
                .applicationComponent(appComponent)
                .userModule(new UserModule(userInfo))
                .build();
    }

    private void initFeatureProvider(Application context) {
        PerformanceTrace.Builder traceBuilder = PerformanceTrace.newBuilder("appl_oncreate_features_provider_init");
        traceBuilder.withSampling();
        PerformanceTrace trace = traceBuilder.buildAndStart();

        DynamicPluginManager pluginManager = DynamicPluginManager.INSTANCE;
        // The chat plug-in group is named by its provider's fully qualified class name. The group
        // is set up before initPlugins initializes the plug-ins, inside its own sampled trace.
        String chatFeatureClassName = "com.dalveren.android.pluginchat.ChatFeatureProvider";
        pluginManager.initPluginGroup(context, chatFeatureClassName);
        pluginManager.initPlugins(context);

        trace.stop();
    }
}
