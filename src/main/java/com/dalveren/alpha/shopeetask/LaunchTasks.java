/*
 * Builds and runs the app's startup task graph. The constructor fills a map from string keys to
 * task objects, one per key. launch wraps that map in a MapTaskLookup, feeds a ProjectBuilder the
 * task keys and their dependencies, then hands the built project to a new AlphaStart with a
 * reporter and two exclusions. A light launch gets nine core tasks, and a full launch gets all
 * twenty-five registered ones. The static running flag is the only state shared beyond an
 * instance.
 */
package com.dalveren.alpha.shopeetask;

import com.dalveren.alpha.alphastart.AlphaStart;
import com.dalveren.alpha.alphastart.task.LaunchTask;
import com.dalveren.alpha.alphastart.task.TaskListener;
import com.dalveren.alpha.alphastart.task.project.TaskProject;
import com.dalveren.app.application.MainApplication;
import com.dalveren.app.application.shopeetask.ActivityCallbackTask;
import com.dalveren.app.application.shopeetask.ApmTask;
import com.dalveren.app.application.shopeetask.AppInfoTask;
import com.dalveren.app.application.shopeetask.ComponentInitTask;
import com.dalveren.app.application.shopeetask.CustomEventReporter;
import com.dalveren.app.application.shopeetask.DataStoreTask;
import com.dalveren.app.application.shopeetask.DevUserComponentConfigTask;
import com.dalveren.app.application.shopeetask.DeviceInfoTask;
import com.dalveren.app.application.shopeetask.DslDataTask;
import com.dalveren.app.application.shopeetask.FlipperTask;
import com.dalveren.app.application.shopeetask.FrescoTask;
import com.dalveren.app.application.shopeetask.ImageLoaderTask;
import com.dalveren.app.application.shopeetask.LoginStoreTask;
import com.dalveren.app.application.shopeetask.NetworkReceiverTask;
import com.dalveren.app.application.shopeetask.OkHttpFactoryTask;
import com.dalveren.app.application.shopeetask.PushTask;
import com.dalveren.app.application.shopeetask.ReactPushTask;
import com.dalveren.app.application.shopeetask.RouterConfigTask;
import com.dalveren.app.application.shopeetask.SdkInitTask;
import com.dalveren.app.application.shopeetask.SdkManagerInitTask;
import com.dalveren.app.application.shopeetask.SoLoaderInitTask;
import com.dalveren.app.application.shopeetask.StorageTask;
import com.dalveren.app.application.shopeetask.ThirdPartySdkTask;
import com.dalveren.app.application.shopeetask.UserChangedTask;
import com.dalveren.app.application.shopeetask.WebPopupTask;
import com.dalveren.app.application.shopeetask.WebViewTask;

import java.util.HashMap;

public class LaunchTasks {
    /**
     * Set when launch begins and cleared once run returns. Being static, it is shared by every
     * instance, and if run throws it stays true.
     */
    public static boolean running = false;

    MainApplication app;
    /**
     * Keyed by the names that the builder and exclude calls use. It is filled once in the
     * constructor and read through MapTaskLookup.
     */
    HashMap<String, LaunchTask> taskMap;

    public LaunchTasks(MainApplication app) {
        this.app = app;

        taskMap = new HashMap<>();
        // Comes after app is assigned because every task constructor receives app.
        registerTasks(taskMap);
    }

    /**
     * Each key is also passed as that task's name. The key seldom matches the class, e.g.
     * ShopeeUserComponentTask maps to a LoginStoreTask, so look the key up here before changing a
     * dependency. The boolean argument is true for exactly five tasks: the SdkManagerInit, Apm,
     * WebView, RouterConfig and ThirdPartySdk ones.
     */
    private void registerTasks(HashMap<String, LaunchTask> tasks) {
        tasks.put("ShopeeUserComponentTask", new LoginStoreTask("ShopeeUserComponentTask", false, app));
        tasks.put("ShopeeReactMakerListenerTask", new ReactPushTask("ShopeeReactMakerListenerTask", false, app));
        tasks.put("ShopeeClientConfigTask", new DeviceInfoTask("ShopeeClientConfigTask", false, app));
        tasks.put("ShopeeSdkConfigDependOnRouterTask", new SdkManagerInitTask("ShopeeSdkConfigDependOnRouterTask", true, app));
        tasks.put("ShopeeHmsModuleTask", new PushTask("ShopeeHmsModuleTask", false, app));
        tasks.put("ShopeeLaterAppConfigTask", new StorageTask("ShopeeLaterAppConfigTask", false, app));
        tasks.put("ShopeeApmConfigTask", new ApmTask("ShopeeApmConfigTask", true, app));
        tasks.put("ShopeeWebviewConfigTask", new WebViewTask("ShopeeWebviewConfigTask", true, app));
        tasks.put("ShopeeWebPopupViewTask", new WebPopupTask("ShopeeWebPopupViewTask", false, app));
        tasks.put("ShopeeNetworkClientTask", new NetworkReceiverTask("ShopeeNetworkClientTask", false, app));
        tasks.put("ShopeeDevUserComponentConfigTask", new DevUserComponentConfigTask("ShopeeDevUserComponentConfigTask", false, app));
        tasks.put("ShopeeRouterConfigTask", new RouterConfigTask("ShopeeRouterConfigTask", true, app));
        tasks.put("ShopeeUserChangeTask", new UserChangedTask("ShopeeUserChangeTask", false, app));
        // This key starts with a lowercase s, and the builder calls use the same spelling, since
        // HashMap keys are case-sensitive.
        tasks.put("shopeeSdkConfigTask", new SoLoaderInitTask("shopeeSdkConfigTask", false, app));
        tasks.put("RegisterUserComponentLifecycle", new ActivityCallbackTask("RegisterUserComponentLifecycle", false, app));
        tasks.put("ShopeeBuildComponentTask", new ComponentInitTask("ShopeeBuildComponentTask", false, app));
        tasks.put("ShopeeOkHttpClientConfigTask", new OkHttpFactoryTask("ShopeeOkHttpClientConfigTask", false, app));
        tasks.put("ShopeeLeegoConfigTask", new DslDataTask("ShopeeLeegoConfigTask", false, app));
        tasks.put("ShopeeHeavyObjectTask", new ThirdPartySdkTask("ShopeeHeavyObjectTask", true, app));
        tasks.put("ShopeeFrescoSdkConfigTask", new FrescoTask("ShopeeFrescoSdkConfigTask", false, app));
        tasks.put("ShopeeInternalConfigTask", new FlipperTask("ShopeeInternalConfigTask", false, app));
        tasks.put("ShopeeDataStoreTask", new DataStoreTask("ShopeeDataStoreTask", false, app));
        tasks.put("ShopeeImageLoaderTask", new ImageLoaderTask("ShopeeImageLoaderTask", false, app));
        tasks.put("ShopeeAppConfig", new AppInfoTask("ShopeeAppConfig", false, app));
        tasks.put("ShopeeLightInitTask", new SdkInitTask("ShopeeLightInitTask", false, app));
    }

    /**
     * isLightLaunch limits the project to the core tasks; callback is only passed on to
     * AlphaStart.create.
     */
    public void launch(boolean isLightLaunch, TaskListener.TaskCallback callback) {
        running = true;
        // Shares taskMap itself, so every launch from this instance uses the same task objects.
        MapTaskLookup lookup = new MapTaskLookup(taskMap);
        // Each addDependency sits under the addTask it is written for, so moving a line into
        // another block changes which task it belongs to.
        TaskProject.ProjectBuilder builder = new TaskProject.ProjectBuilder("App_Launch_Project", new TaskProject.ProjectTaskSource(lookup));
        builder.addTask("ShopeeUserComponentTask");
        builder.addDependency("ShopeeUserChangeTask");
        builder.addTask("ShopeeClientConfigTask");
        builder.addDependency("shopeeSdkConfigTask");
        builder.addTask("ShopeeWebviewConfigTask");
        builder.addDependency("shopeeSdkConfigTask");
        builder.addTask("ShopeeUserChangeTask");
        builder.addDependency("ShopeeBuildComponentTask");
        // shopeeSdkConfigTask lists no dependencies and roots the core graph. From it the longest
        // core chain runs through ClientConfig, DataStore, BuildComponent, UserChange and
        // UserComponent to AppConfig, seven tasks in all.
        builder.addTask("shopeeSdkConfigTask");
        builder.addTask("ShopeeBuildComponentTask");
        builder.addDependency("ShopeeDataStoreTask");
        builder.addTask("ShopeeDataStoreTask");
        builder.addDependency("ShopeeClientConfigTask");
        builder.addTask("ShopeeImageLoaderTask");
        builder.addDependency("ShopeeClientConfigTask");
        // AppConfig waits on both the UserComponent and Webview branches, making it the last core
        // task, and several full-launch tasks below list it in turn.
        builder.addTask("ShopeeAppConfig");
        builder.addDependency("ShopeeUserComponentTask");
        builder.addDependency("ShopeeWebviewConfigTask");

        // The full path adds sixteen more tasks on top of the core nine, and some of them depend
        // on core tasks such as ShopeeUserChangeTask and ShopeeAppConfig.
        if (!isLightLaunch) {
            builder.addTask("ShopeeReactMakerListenerTask");
            builder.addDependency("ShopeeLeegoConfigTask");
            builder.addTask("ShopeeSdkConfigDependOnRouterTask");
            builder.addDependency("ShopeeRouterConfigTask");
            builder.addDependency("ShopeeUserChangeTask");
            builder.addDependency("ShopeeAppConfig");
            // HmsModule waits on four tasks, and no task lists it, so it ends the graph. Following
            // its WebPopup dependency back through NetworkClient, RegisterUserComponentLifecycle,
            // Internal, LightInit, Fresco, ReactMaker, Leego, OkHttp, DevUserComponentConfig and
            // LaterAppConfig reaches AppConfig.
            builder.addTask("ShopeeHmsModuleTask");
            builder.addDependency("ShopeeWebPopupViewTask");
            builder.addDependency("ShopeeSdkConfigDependOnRouterTask");
            builder.addDependency("ShopeeFrescoSdkConfigTask");
            builder.addDependency("ShopeeApmConfigTask");
            builder.addTask("ShopeeLaterAppConfigTask");
            builder.addDependency("ShopeeAppConfig");
            builder.addTask("ShopeeApmConfigTask");
            builder.addDependency("ShopeeDevUserComponentConfigTask");
            builder.addTask("ShopeeWebPopupViewTask");
            builder.addDependency("ShopeeNetworkClientTask");
            builder.addTask("ShopeeNetworkClientTask");
            builder.addDependency("RegisterUserComponentLifecycle");
            builder.addTask("ShopeeDevUserComponentConfigTask");
            builder.addDependency("ShopeeLaterAppConfigTask");
            // RouterConfig waits only on the core tasks UserChange and AppConfig, and
            // SdkConfigDependOnRouter above waits on it.
            builder.addTask("ShopeeRouterConfigTask");
            builder.addDependency("ShopeeUserChangeTask");
            builder.addDependency("ShopeeAppConfig");
            builder.addTask("RegisterUserComponentLifecycle");
            builder.addDependency("ShopeeInternalConfigTask");
            builder.addTask("ShopeeOkHttpClientConfigTask");
            builder.addDependency("ShopeeDevUserComponentConfigTask");
            builder.addTask("ShopeeLeegoConfigTask");
            builder.addDependency("ShopeeOkHttpClientConfigTask");
            // Like RouterConfig, HeavyObject waits only on UserChange and AppConfig, and no task
            // lists it as a dependency.
            builder.addTask("ShopeeHeavyObjectTask");
            builder.addDependency("ShopeeUserChangeTask");
            builder.addDependency("ShopeeAppConfig");
            builder.addTask("ShopeeFrescoSdkConfigTask");
            builder.addDependency("ShopeeReactMakerListenerTask");
            builder.addTask("ShopeeInternalConfigTask");
            builder.addDependency("ShopeeLightInitTask");
            // ShopeeLightInitTask is part of the full-launch graph only. It waits on Fresco and
            // SdkConfigDependOnRouter.
            builder.addTask("ShopeeLightInitTask");
            builder.addDependency("ShopeeFrescoSdkConfigTask");
            builder.addDependency("ShopeeSdkConfigDependOnRouterTask");
        }

        // build is called once, after every task and dependency for this launch has been added.
        TaskProject project = builder.build();

        // A fresh AlphaStart is created for each launch with the caller's callback and the app.
        AlphaStart alphaStart = AlphaStart.create(callback, app);
        // Both excluded keys are still added to the project above. Exclusions are set on the
        // AlphaStart instance before run, not on the builder.
        alphaStart.exclude("ShopeeHmsModuleTask");
        alphaStart.exclude("ShopeeAppConfig");
        alphaStart.setReporter(new CustomEventReporter());
        alphaStart.run(project);

        // running is cleared as soon as run returns.
        running = false;
    }
}
