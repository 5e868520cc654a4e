/*
 * Holds the SDK's process-wide settings in one lazily created instance: environment index, host
 * list, build and debug flags, application context, current activity and host-supplied listeners.
 * init fills the core fields, and applyEnvironment then swaps in the full host list unless the
 * build is an external release. Reads such as getBaseUrl, getEnvName and isTrustedHost combine the
 * environment index with the host list or an optional EnvironmentProvider. Unauthorized events go
 * to a registered listener, or to the Application if it implements UnauthorizedListener.
 */
package com.dalveren.bke.lib.toolkit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalveren.bke.biz.sdk.SeaBankSDK;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.event.AppConfigChanged;
import com.dalveren.bke.lib.utils.util.UrlUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * SDK 全局配置（单例）
 */
public final class SdkConfig {
    public static final String logTag = "a";

    public static String getLogTag() {
        return logTag;
    }

    public static SdkConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The nested class is initialized on the first getInstance call, and JVM class initialization
     * makes that creation happen once even across threads.
     */
    public static class InstanceHolder {
        public static final SdkConfig instance = new SdkConfig();
        public static SdkConfig getInstance() {
            return instance;
        }
    }

    /**
     * 未授权监听，一般是未登录
     */
    public interface UnauthorizedListener {
        /**
         * 未授权的事件
         */
        void onUnauthorized(boolean unauthorized);
    }

    public String countryCode ;
    /**
     * Must be a SeaBankSDK.DefaultSdkCallback if startSdk is called, because startSdk casts it.
     */
    public SdkCallback sdkCallback = null;
    public UnauthorizedListener unauthorizedListener = null;
    public EnvironmentProvider environmentProvider = null;
    /**
     * Until applyEnvironment replaces it, this list covers only envType 0 and 1. Any other type
     * gets "" from getHostUrl.
     */
    // The live address: the system property "app.bank.url" sets it (a local server in a test run), here and in EnvironmentConfig
    public String[] hostUrls = { System.getProperty("app.bank.url", "https://api.corp.example"), "https://sdkapi-uat1.uat.corp.example" };
    public boolean externalBuild = true;
    /**
     * Used by getBaseUrl only when the host for the current environment index is empty.
     */
    public String manualHost = "";
    public Activity currentActivity = null;
    /**
     * Checked before the ActivityStack in getTopActivity.
     */
    public WeakReference<Activity> currentActivityRef = null;
    // 环境类型，0 为 live
    public int envType = 0;
    // 是否调试模式
    public boolean debugMode = true;
    public Context appContext;
    /**
     * volatile so readers see writes from setUnauthorizedFlag without taking the lock.
     */
    public volatile boolean unauthorizedFlag = false;
    public boolean processing = false;
    public boolean sdkReady = false;
    public String channelName;
    public boolean testMode = false;
    public boolean showLoading = true;
    public boolean autoRefresh = true;
    public boolean loggedIn = false;
    public boolean invalidated = false;

    public static Application application;

    // 1: uat1, 6: uat2
    public boolean isUatEnv() {
        return envType == 1 || envType == 6;
    }

    public boolean isInvalidated() {
        return invalidated;
    }

    /**
     * Tries three sources in order: the weak current reference, the newest ActivityStack entry,
     * then the strong currentActivity. The result is null when all three are empty.
     */
    public Activity getTopActivity() {
        Activity activity = null;
        if (currentActivityRef != null) {
            activity = currentActivityRef.get();
            if (activity != null) {
                return activity;
            }
        }
        activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) activity = getCurrentActivity();
        return activity;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * 查询环境
     */
    public int getEnvType() {
        return envType;
    }

    /**
     * 获取当前的Activity
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public String getChannelName() {
        return channelName;
    }

    @SuppressWarnings("UnusedReturnValue")
    public SdkConfig applyEnvironment() {
        // isExternalRelease2 is true only when externalBuild is set and debugMode is off; with the
        // defaults (true, true) it is false, so the full list is installed.
        if (!isExternalRelease2()) {
            EnvironmentConfig.initEnv();
        } else {
            LogFacade.debug(logTag, "call initEnv() return by !isExternalRelease()");
        }

        return this;
    }

    /**
     *
     * 返回运行模式：true 为debug版本，false 为release版本
     */
    public boolean isDebugMode() {
        return debugMode;
    }

    public SdkConfig setHostUrls(String[] hostUrls) {
        this.hostUrls = hostUrls;
        return this;
    }

    public String getHostUrl(int envType) {
        // Out-of-range indexes, including negatives, give "" rather than throwing; for example,
        // index 3 with the default two-entry list gives "".
        if (-1 < envType && envType < hostUrls.length)
            return hostUrls[envType];
        else
            return "";
    }

    /**
     * 是否显示加载框
     *
     * @return true 显示false 不显示。
     */
    public boolean isShowLoading() {
        return showLoading;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public String getCurrentEnvName() {
        return getEnvName(envType);
    }

    public Application getApplication() {
        if (application == null)
            LogFacade.error(logTag, "getApplication method: Please initialize the AppProxy first.");
        return application;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Fallback order is the host for envType, then manualHost, then index 0. With the default list
     * and envType 3, getHostUrl(3) is "", so manualHost is used if set, otherwise hostUrls[0].
     */
    public String getBaseUrl() {
        if (!TextUtils.isEmpty(getHostUrl(envType))) {
            return getHostUrl(envType);
        } else if (!TextUtils.isEmpty(manualHost)) {
            return manualHost;
        } else {
            return getHostUrl(0);
        }
    }

    public boolean isExternalBuild() {
        return externalBuild;
    }

    public Context getContext() {
        if (appContext == null)
            LogFacade.error(logTag, "getContext method: Please initialize the AppProxy first.");
        return appContext;
    }

    public boolean isExternalRelease2() {
        return externalBuild && !debugMode;
    }

    public boolean isLiveEnv() {
        return envType == 0;
    }

    public boolean isSdkReady() {
        return sdkReady;
    }

    public boolean isStagingEnv() {
        return envType == 7;
    }

    public String getEnvName(int envType) {
        // A provider, when set, names every index, including 0 to 7.
        if (environmentProvider != null) {
            return environmentProvider.getHostName(envType);
        }

        switch (envType) {
            case 0:
                return "live";
            case 1:
                return "uat1";
            case 2:
                return "sit1";
            case 3:
                return "dev1";
            case 4:
                return "sit2";
            case 5:
                return "dev2";
            case 6:
                return "uat2";
            case 7:
                return "staging";
            default:
                // Indexes outside 0..7 are named by the host part of getBaseUrl.
                return UrlUtils.getHost(getBaseUrl());
        }
    }

    public synchronized void setUnauthorizedFlag(boolean unauthorizedFlag) {
        // Skips the write when the value is unchanged; synchronized keeps the check and the set
        // together.
        if (this.unauthorizedFlag == unauthorizedFlag) return;
        this.unauthorizedFlag = unauthorizedFlag;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public SdkConfig setCountryCode(String countryCode) {
        LogFacade.debug(logTag, "cyCode "+countryCode);
        this.countryCode = countryCode;

        return this;
    }

    public void notifyUnauthorized(boolean unauthorized) {
        LogFacade.debug(logTag, "call unAuthorized:" + unauthorized);
        // Dispatch order is the explicit listener first, then the Application if it implements the
        // interface; otherwise only an error is logged.
        if (unauthorizedListener != null) {
            unauthorizedListener.onUnauthorized(unauthorized);
        } else if (getApplication() instanceof UnauthorizedListener) {
            ((UnauthorizedListener) getApplication()).onUnauthorized(unauthorized);
        } else {
            LogFacade.error(logTag, "========= no object to dill unAuthorized ~~~~~~~~~~~~");
        }
    }


    public void setCurrentActivityRef(Activity activity) {
        // Each call replaces the reference; passing null yields a reference whose get is null, so
        // getTopActivity falls through to the stack.
        this.currentActivityRef = new WeakReference<>(activity);
    }

    public void checkRegion(String cyCode) {
        "in".equals(cyCode);
    }

    public interface EnvironmentProvider {

        /**
         * 自定义host
         */
        boolean isCustomHost();

        /**
         * host自定义名称
         * @param envType 环境号
         * @return 环境名，可以使host
         */
        String getHostName(int envType);
    }

    /**
     * 是否显示全局loading；外部正式版本始终显示
     *
     * @param showLoading false不显示 true显示全局loading
     */
    public SdkConfig setShowLoading(boolean showLoading) {
        // External releases force loading on, whatever the caller passes.
        if (isExternalRelease2()) {
            this.showLoading = true;
        } else {
            this.showLoading = showLoading;
        }
        return this;
    }

    /**
     * 设置是否自动刷新
     *
     * @param refresh 是否自动刷新
     */
    public SdkConfig setAutoRefresh(boolean refresh) {
        autoRefresh = refresh;
        return this;
    }

    /**
     * 初始化全局上下文对象及运行配置
     *
     * @param context      全局Context
     * @param externalBuild SDK发布标志
     */
    public SdkConfig init(Application application, Context context, boolean externalBuild, String channelName, int envType, boolean debugMode) {
        // Only application is checked; context may be null, which getContext later reports with an
        // error log.
        if(application == null) {
            throw new IllegalArgumentException("init exception with null Application!");
        }
        this.appContext = context;
        // application is a static field, so this assignment is shared by every instance.
        this.application = application;
        this.externalBuild = externalBuild;
        this.channelName = channelName;
        this.envType = envType;
        this.debugMode = debugMode;

        return this;
    }

    public void setAppAndContext(Application mApplication, Context context){
        this.appContext = context;
        // Unlike init, this skips the null check on the Application.
        this.application = mApplication;
    }

    /**
     * 配置未授权事件的监听
     *
     * @param listen 未授权回调接口
     */
    public SdkConfig setUnauthorizedListener(UnauthorizedListener listen) {
        unauthorizedListener = listen;
        return this;
    }

    public boolean isTrustedHost(String host){
        // With a provider set, its isCustomHost answer alone decides, and host is not consulted.
        if (environmentProvider != null) {
            return environmentProvider.isCustomHost();
        }

        // Without a provider, host must be non-null. Matching is by suffix, so any subdomain under
        // either suffix passes.
        return host.endsWith(".corp.example")
                || host.endsWith(".partner.example");
    }

    /** The host side of the SDK's life: told when the SDK is released. */
    public interface SdkCallback{
        void onRelease();
    }

    public void setSdkCallback(SdkCallback sdkCallback) {
        this.sdkCallback = sdkCallback;
    }

    // 回调由 SeaBankSDK 的实现提供
    public void startSdk(){
        // A callback set through setSdkCallback that is not a DefaultSdkCallback throws
        // ClassCastException here.
        if(sdkCallback!=null){
            ((SeaBankSDK.DefaultSdkCallback)sdkCallback).onSdkStart();
        }
    }

    /**
     * Runs when InstanceHolder is initialized. The no-argument Handler binds to the calling
     * thread's Looper, so the first getInstance call needs a thread with a Looper, such as the
     * main thread.
     */
    public SdkConfig() {
        // 1000：用户未处理，令牌失效；1001：通知配置变更
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1000:
                        LogFacade.debug(getLogTag(), "user not process, begin to invalidate token");
                        AppConfigChanged event = new AppConfigChanged(5);
                        EventBus.getDefault().post(event);
                        break;
                    case 1001:
                        AppConfigChanged event3 = new AppConfigChanged(7);
                        EventBus.getDefault().post(event3);
                        break;
                    default:
                        break;
                }
            }
        };
        loggedIn = false;
        invalidated = false;
        sdkCallback = null;
    }
}
