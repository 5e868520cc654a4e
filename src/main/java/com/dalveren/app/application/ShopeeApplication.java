package com.dalveren.app.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.core.context.BaseContext;

/**
 * The Application: holds the app graph, the user graph and the signed-in user that the launch
 * task ComponentInitTask builds, and hands them to every screen and service through get().
 */
public class ShopeeApplication extends Application {

    private static ShopeeApplication instance;

    private AppComponent appComponent;
    private UserComponent userComponent;
    private UserInfo userInfo;
    private BaseContext shopeeContext;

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

    /**
     * The user graph. It extends the app graph, and callers reach user-scoped bindings (processors,
     * stores) through every component getter.
     */
    public UserComponent getComponent() {
        return userComponent;
    }

    public UserComponent getAppComponent() {
        return userComponent;
    }

    public UserComponent appComponent() {
        return userComponent;
    }

    public UserComponent getUserComponent() {
        return userComponent;
    }

    public UserComponent userComponent() {
        return userComponent;
    }

    public UserComponent applicationComponent() {
        return userComponent;
    }

    public UserComponent component() {
        return userComponent;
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

    public ShopeeApplication getApp() {
        return this;
    }

    public void setAppComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public void setUserComponent(UserComponent userComponent) {
        this.userComponent = userComponent;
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
            shopeeContext = new BaseContext.Builder(getPackageName(), "shopee").build();
        }
        return shopeeContext;
    }

    public BaseContext getDataStoreProvider() {
        return getShopeeContext();
    }
}
