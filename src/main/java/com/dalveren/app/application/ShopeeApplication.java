package com.dalveren.app.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalveren.alpha.shopeetask.LaunchTasks;
import com.dalveren.app.appuser.DaggerUserComponent;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.appuser.UserModule;
import com.dalveren.app.picasso.PicassoManager;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.NetworkChangeReceiver;
import com.dalveren.core.context.BaseContext;
import com.squareup.picasso.Picasso;

/**
 * The Application: holds the app graph, the user graph and the signed-in user that the launch
 * task ComponentInitTask builds, and hands them to every screen and service through get().
 */
public class ShopeeApplication extends Application {

    private static ShopeeApplication instance;

    private AppComponent appComponent;
    /**
     * The user graph of {@link #userInfo}. A login that changes the user sets the new user and
     * clears this; the next read builds the graph again.
     */
    public volatile UserComponent cachedComponent;
    private UserInfo userInfo;
    private BaseContext shopeeContext;
    private WebStorage2 webStorage;
    private NetworkChangeReceiver networkChangeReceiver;
    private NetworkComponent networkComponent;
    private LaunchTasks launchTasks;
    private boolean fullyLaunched;

    /** The three objects ComponentInitTask builds together. */
    public static class ComponentBundle {
        public final AppComponent appComponent;
        public final UserComponent userComponent;
        public final UserInfo userInfo;

        public ComponentBundle(AppComponent appComponent, UserComponent userComponent, UserInfo userInfo) {
            this.appComponent = appComponent;
            this.userComponent = userComponent;
            this.userInfo = userInfo;
        }
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public static ShopeeApplication get() {
        return instance;
    }

    public static ShopeeApplication getInstance() {
        return instance;
    }

    public static ShopeeApplication getApplication() {
        return instance;
    }

    public static ShopeeApplication getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** The holder whose getAppComponent() callers read the graph from: the application itself. */
    public static ShopeeApplication getComponentHolder() {
        return instance;
    }

    public static ShopeeApplication getAppComponentHolder() {
        return instance;
    }

    /** Private preferences of the given name (the files the data stores migrate from). */
    public static SharedPreferences getSharedPreferences(String name) {
        return instance.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(String name) {
        return getSharedPreferences(name);
    }

    public static SharedPreferences getPref(String name) {
        return getSharedPreferences(name);
    }

    public static SharedPreferences getSharedPrefs(String name) {
        return getSharedPreferences(name);
    }

    /** The WebView data folder of this process: its name, so each process keeps its own. */
    public static String getWebViewDataDirectorySuffix(Context context) {
        String process = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return process != null ? process : context.getPackageName();
    }

    /**
     * Restarts the app on its home screen: the user graph is built again for the signed-in user
     * and home opens in a fresh task. With killProcess the process ends as well, so every graph
     * and store is built again on the next start.
     */
    public static void restart(boolean killProcess) {
        restartToTab(killProcess, null, null, null);
    }

    /** Same as {@link #restart(boolean)}. */
    public static void restartApp(boolean killProcess) {
        restart(killProcess);
    }

    /** Same as {@link #restart(boolean)}. */
    public static void relaunch(boolean killProcess) {
        restart(killProcess);
    }

    /** Same as {@link #restart(boolean)}. */
    public static void restartCore(boolean killProcess) {
        restart(killProcess);
    }

    /** Same as {@link #restart(boolean)}: a changed setting waits for the restart. */
    public static void setRestartRequired(boolean killProcess) {
        restart(killProcess);
    }

    /** Same as {@link #restart(boolean)}. */
    public static void setRestartPending(boolean killProcess) {
        restart(killProcess);
    }

    /** Same as {@link #restart(boolean)}. */
    public static void backToHome(boolean killProcess) {
        restart(killProcess);
    }

    /** The whole app afresh: see {@link #relaunch()}. */
    public static void relaunchApp() {
        instance.relaunch();
    }

    /**
     * Restarts on the given home tab, showing the message there and opening the link once home
     * is up (each may be null).
     */
    public static void restartToTab(boolean killProcess, String tab, String message, String link) {
        ShopeeApplication app = instance;
        app.refreshCurrentUser();
        HomeActivity_.IntentBuilder_ home = HomeActivity_.intent(app)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (tab != null) {
            home.initialTab(tab);
        }
        if (message != null) {
            home.pendingMessage(message);
        }
        if (link != null) {
            home.redirect(link);
        }
        home.start();
        if (killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /** Same as {@link #restartToTab(boolean, String, String, String)}. */
    public static void openMainTab(boolean killProcess, String tab, String message, String link) {
        restartToTab(killProcess, tab, message, link);
    }

    /** Same as {@link #restartToTab(boolean, String, String, String)}. */
    public static void openHomeScreen(boolean killProcess, String tab, String message, String link) {
        restartToTab(killProcess, tab, message, link);
    }

    /** Another account signed in: the user graph is built for it. */
    public static void onAccountSwitched() {
        instance.refreshCurrentUser();
    }

    /**
     * The user graph. It extends the app graph, and callers reach user-scoped bindings (processors,
     * stores) through every component getter.
     */
    public UserComponent getComponent() {
        UserComponent component = cachedComponent;
        if (component == null) {
            synchronized (this) {
                if (cachedComponent == null && appComponent != null) {
                    if (userInfo == null) {
                        userInfo = appComponent.loginStore().loadUserInfo();
                    }
                    cachedComponent = buildUserComponent(userInfo);
                }
                component = cachedComponent;
            }
        }
        return component;
    }

    private UserComponent buildUserComponent(UserInfo user) {
        return DaggerUserComponent.builder()
                .applicationComponent(appComponent)
                .userModule(new UserModule(user))
                .build();
    }

    public UserComponent getAppComponent() {
        return getComponent();
    }

    public UserComponent appComponent() {
        return getComponent();
    }

    public UserComponent getUserComponent() {
        return getComponent();
    }

    public UserComponent userComponent() {
        return getComponent();
    }

    public UserComponent applicationComponent() {
        return getComponent();
    }

    public UserComponent component() {
        return getComponent();
    }

    /**
     * Starts the app afresh: opens the launcher activity in a new task and ends this process, so
     * every graph and store is built again (used after a server or debug setting changed).
     */
    public void relaunch() {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launch);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** Same as {@link #relaunch()}. */
    public void restart() {
        relaunch();
    }

    /** Same as {@link #relaunch()}. */
    public void restartApp() {
        relaunch();
    }

    /** Builds the user graph again for the user the login store holds now. */
    public synchronized void refreshCurrentUser() {
        if (appComponent == null) {
            return;
        }
        userInfo = appComponent.loginStore().loadUserInfo();
        cachedComponent = buildUserComponent(userInfo);
    }

    /** Signs the user out: the login store is cleared, then {@link #onLogout()}. */
    public void logout() {
        getComponent().loginStore().clear();
        onLogout();
    }

    /** After the login store was cleared: the signed-out graph and a fresh home screen. */
    public void onLogout() {
        restart(false);
    }

    /**
     * Runs the launch graph (see {@link MainApplication#onCreate()}): a light launch sets up only
     * what the first screen needs, a full one the rest.
     */
    protected void launch(LaunchTasks tasks, boolean isLightLaunch) {
        launchTasks = tasks;
        tasks.launch(isLightLaunch, null);
        if (!isLightLaunch) {
            fullyLaunched = true;
        }
    }

    /**
     * The home screen was built and asks for the app's set-up: where this process ran only the
     * light launch, the full launch runs now.
     */
    public void onHomeCreated() {
        if (!fullyLaunched && launchTasks != null) {
            launch(launchTasks, false);
        }
    }

    /** Opens the home screen over the current task. */
    public void goToHome() {
        HomeActivity_.intent(this)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .start();
    }

    /** A web page that asked for it was left with back: home opens under it. */
    public void onExitWebPage() {
        goToHome();
    }

    /** The image loader of the app (one per process, see PicassoManager). */
    public Picasso buildPicasso(Context context) {
        return PicassoManager.INSTANCE.getPicasso();
    }

    /** Builds the shared OkHttp clients from the app graph's client. */
    public synchronized NetworkComponent getNetworkComponent() {
        if (networkComponent == null) {
            networkComponent = new NetworkComponent(appComponent.okHttpClient());
        }
        return networkComponent;
    }

    public void setWebStorage(WebStorage2 webStorage) {
        this.webStorage = webStorage;
    }

    public void setNetworkChangeReceiver(NetworkChangeReceiver networkChangeReceiver) {
        this.networkChangeReceiver = networkChangeReceiver;
    }

    public ShopeeApplication getApp() {
        return this;
    }

    /** The graph's error reporter (the TCP packet reader reports through the application). */
    public FabricClient fabricClient() {
        return getComponent().fabricClient();
    }

    public void setAppComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public void setUserComponent(UserComponent userComponent) {
        this.cachedComponent = userComponent;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The core context the data stores and the network client are opened with. */
    public synchronized BaseContext getShopeeContext() {
        if (shopeeContext == null) {
            shopeeContext = new BaseContext.Builder(getPackageName(), "dalveren").build();
        }
        return shopeeContext;
    }

    /** The core context (as {@link #getShopeeContext()}); callers derive contexts of their own from it. */
    public BaseContext getCoreContext() {
        return getShopeeContext();
    }

    public BaseContext getDataStoreProvider() {
        return getShopeeContext();
    }
}
