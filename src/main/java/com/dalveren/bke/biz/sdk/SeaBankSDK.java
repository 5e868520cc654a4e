/*
 * The singleton entry point of an SDK embedded in a host app. init validates the host's
 * Application, provider and runtime, then sets up storage, the user manager service, environment
 * config, network headers, a broadcast receiver and startup tasks, and sets mFinishInit near its
 * end. enterHomePage and canOpenSeaBank check mFinishInit first, so a successful init must come
 * before them. enterHomePage then either reuses a stored session whose phone matches the
 * provider's Shopee phone, or falls back to a binding lookup. The SDK callback set in init stops
 * token refresh and unregisters the receiver on release, and restarts refresh on start while a
 * token is held.
 */
package com.dalveren.bke.biz.sdk;

import com.dalveren.co.R;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.bke.biz.sdk.constant.OpenSeaBankScene;
import com.dalveren.bke.biz.sdk.delegate.MainDelegate;
import com.dalveren.bke.biz.sdk.interfaces.EnterHomePageListener;
import com.dalveren.bke.biz.sdk.interfaces.IProvider;
import com.dalveren.bke.biz.sdk.interfaces.InitResultListener;
import com.dalveren.bke.biz.sdk.interfaces.VerifyResultListener;
import com.dalveren.bke.biz.sdk.task.InitAuroraModelTask;
import com.dalveren.bke.biz.sdk.task.InitLoadLocalConfigTask;
import com.dalveren.bke.biz.sdk.task.InitLocationTask;
import com.dalveren.bke.biz.sdk.task.InitTimeTask;
import com.dalveren.bke.biz.user.UserManagerImpl;
import com.dalveren.bke.biz.user.helper.RefreshTokenManager;
import com.dalveren.bke.biz.user.util.PhoneNumberHelper;
import com.dalveren.bke.lib.compactmodule.util.HeaderUtils;
import com.dalveren.bke.lib.config.ConfigManager;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.HttpCommonParams;
import com.dalveren.bke.lib.net.download.DownLoadManager;
import com.dalveren.bke.lib.net.headers.RequestHeaders;
import com.dalveren.bke.lib.security.DfpManager;
import com.dalveren.bke.lib.storage.AccountStorage;
import com.dalveren.bke.lib.storage.MmkvManager;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.toolkit.user.ShopeeUserInfo;
import com.dalveren.bke.lib.toolkit.util.DeviceUtils2;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.spspdt.SPSSDK;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SeaBankSDK extends MainDelegate {

    /**
     * Milliseconds, compared against time since boot in checkEnterHomePageBefore.
     */
    public static final int MIN_CALL_TIME_GAP = 600;

    public static final String TAG = SeaBankSDK.class.getName();
    
    /**
     * Written only inside init's synchronized block but read without a lock by the other entry
     * points; volatile makes the write visible to those reads on other threads.
     */
    public volatile boolean mFinishInit = false;

    /**
     * elapsedRealtime of the last accepted enterHomePage call. Starting at 0 means the first call
     * is accepted unless the device booted less than MIN_CALL_TIME_GAP ms earlier.
     */
    public long mLastCallEnterHomeTime = 0;

    /**
     * Filled by checkInitParamsBefore while it validates, so it can be set even when a later check
     * rejects init.
     */
    public AppConfig mApplicationData;
    
    public Application mApplication;
    
    /**
     * Created once by initBroadcast; while it is non-null, further initBroadcast calls register
     * nothing.
     */
    public AppBroadcast receiver;

    /**
     * Set by init after validation and replaceable through setProvider; enterHomePage reads it to
     * refresh the Shopee user info.
     */
    public IProvider mProvider;

    public ApplicationModule mApplicationModule;
    
    /**
     * Checks run in a fixed order: a null listener is only logged because there is nothing to
     * report to, a risk device yields -100603, and missing init, null activity or wrong thread all
     * yield -100601. The throttle check runs last, so only calls that passed every other check
     * move the timestamp.
     */
    private boolean checkEnterHomePageBefore(Activity activity, EnterHomePageListener listener) {
        if (listener == null) {
            LogFacade.error(TAG, "SeaBankSDK.enterHomepage called failed, params listener cannot be null");
            return false;
        }
        if (!DfpManager.getInstance().checkRisk()) {
            LogFacade.error(TAG, "SeaBank SDK can not support running in risk device.");
            listener.onSyncUserStatusFailed(-100603,
                    SdkConfig.getInstance().getContext().getString(R.string.seabank_sdk_error_enter_homepage_risk_desc));
            return false;
        }
        
        if (!mFinishInit) {
            LogFacade.error(TAG, "SeaBank SDK has not been initialized successful");
            listener.onSyncUserStatusFailed(-100601,
                    SdkConfig.getInstance().getContext().getString(R.string.seabank_sdk_error_enter_homepage_params_desc));
            return false;
        }
        if (activity == null) {
            LogFacade.error(TAG, "SeaBankSDK.enterHomePage called failed,activity instance cannot be null");
            listener.onSyncUserStatusFailed(-100601, 
                    SdkConfig.getInstance().getContext().getString(R.string.seabank_sdk_error_enter_homepage_params_desc));
            return false;
        }
        // myLooper is null on a thread without a looper, so that case is rejected along with any
        // non-main looper.
        if (Looper.myLooper() == null || Looper.getMainLooper() != Looper.myLooper()) {
            LogFacade.error(TAG, "SeaBankSDK.enterHomePage has be called not in main thread");
            listener.onSyncUserStatusFailed(-100601, 
                    SdkConfig.getInstance().getContext().getString(R.string.seabank_sdk_error_enter_homepage_params_desc));
            return false;
        }
        long currentTime = SystemClock.elapsedRealtime();
        // Calls less than MIN_CALL_TIME_GAP ms after the last accepted call are dropped without
        // calling the listener. Example: accepted at 10000, a call at 10500 is dropped (gap 500),
        // and a call at 10600 is accepted. Time since boot is used, so changes to the wall clock
        // do not affect the gap.
        if (currentTime - mLastCallEnterHomeTime < MIN_CALL_TIME_GAP) {
            LogFacade.error(TAG, "SeaBankSDK.enterHomePage has be called too frequently");
            return false;
        }
        // Recorded only for accepted calls, so dropped calls do not extend the waiting window.
        mLastCallEnterHomeTime = currentTime;
        return true;
    }
    
    /**
     * Failure codes in check order: null listener (log only), 100300 null arguments, 100304 below
     * API 22, 100302 not main thread, 100303 for any of three missing ShopeeSdk levels, 100306
     * empty user id, 100305 empty phone, 100301 already initialized. The repeat-init check is
     * last, so a second init call re-reads and overwrites mApplicationModule and mApplicationData
     * before being rejected.
     */
    private boolean checkInitParamsBefore(Application application, IProvider provider, InitResultListener listener) {
        if (listener == null) {
            LogFacade.error(TAG, "SeaBankSDK.init called failed, params InitResultListener cannot be null");
            return false;
        }
        if (application == null || provider == null) {
            listener.onFailure(100300,
                    "params Application or IProvider cannot be null");
            LogFacade.error(TAG, "SeaBankSDK.init called failed, params Application or IProvider cannot be null");
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            LogFacade.error(TAG, "SeaBankSDK.init called failed, android runtime version code is below API22");
            listener.onFailure(100304,
                    "android runtime version code is below API22");
            return false;
        }
        if (Looper.myLooper() == null || Looper.getMainLooper() != Looper.myLooper()) {
            LogFacade.error(TAG, "SeaBankSDK.init called failed,  must be called in main thread");
            listener.onFailure(100302,
                    "SeaBankSDK.init must be called in main thread");
            return false;
        }
        if (ShopeeSdk.getModules() == null) {
            LogFacade.error(TAG, "SeaBankSDK.init called failed, get runtime params from ShopeeSDK failed");
            listener.onFailure(100303,
                    "get runtime params from ShopeeSDK failed");
            return false;
        }
        mApplicationModule = ShopeeSdk.getModules().getApplication();
        if (mApplicationModule == null) {
            LogFacade.error(TAG, "SeaBankSDK.init called failed, get runtime params from ShopeeSDK failed");
            listener.onFailure(100303,
                    "get runtime params from ShopeeSDK failed");
            return false;
        }
        mApplicationData = mApplicationModule.getAppConfig();
        if (mApplicationData == null) {
            LogFacade.error(TAG, "SeaBankSDK.init called failed, get runtime params from ShopeeSDK failed");
            listener.onFailure(100303,
                    "get runtime params from ShopeeSDK failed");
            return false;
        }
        // The user id is checked before the phone, so a provider missing both gets 100306.
        if (provider.getShopeeUserInfo() == null || TextUtils.isEmpty(provider.getShopeeUserInfo().getUserId())) {
            LogFacade.error(TAG, "SeaBankSDK.init called failed, shopee user uid is illegal");
            listener.onFailure(100306,
                    "shopee user uid is illegal");
            return false;
        }
        if (provider.getShopeeUserInfo() == null || TextUtils.isEmpty(provider.getShopeeUserInfo().getPhone())) {
            LogFacade.error(TAG, "SeaBankSDK.init called failed, shopee user phone cannot be empty");
            listener.onFailure(100305,
                    "shopee user phone cannot be empty");
            return false;
        }
        if (mFinishInit) {
            LogFacade.error(TAG, "SeaBankSDK.init called failed, cannot init repeat");
            listener.onFailure(100301,
                    "SeaBankSDK.init has been called, cannot init repeat");
            return false;
        }
        return true;
    }

    /**
     * 初始化AppProxy(底盘初始化)
     */
    private void initAppProxy(Context context) {

        int env = AdapterCore.getInstance().configHandler.env(mApplicationData.getAppName());
        SdkConfig.getInstance().init(mApplication, context,
                        !mApplicationData.isDebug(), mApplicationData.getAppId(), env, com.dalveren.bke.lib.compactmodule.BuildConfig.DEBUG)
                .applyEnvironment()
                .setCountryCode("62")
                .setUnauthorizedListener(value -> {
                    LogFacade.debugFormatted(TAG, "---dillUnAuthorized %s---", value);
                    if (value) {
                        if (SdkConfig.getInstance().isSdkReady()) {
                            SdkConfig.getInstance().processing = true;
                        } else {
                            // init registers UserManagerImpl before calling this method, so the
                            // lookup normally succeeds once init has passed validation.
                            IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
                            if (userManager != null) {
                                userManager.redirectToLoginActivityDueToLoseAuth(null);
                            } else {
                                LogFacade.warn(TAG, "---dillUnAuthorized---, 401 need login,but userManager is null");
                            }
                        }
                    }
                })
                .setShowLoading(SdkConfig.getInstance().isLiveEnv() ? AccountStorage.isPhoneRuleCheckEnabled() : false);
    }

    /**
     * 初始化广播监听,能够统一监听广播
     */
    private void initBroadcast() {
        if (receiver != null) {
            return;
        }
        receiver = new AppBroadcast();
        LogFacade.debug(TAG, "initBroadcast:" + receiver);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        mApplication.registerReceiver(receiver, filter);
        LogFacade.debug(TAG, "initBroadcast registerReceiver:ACTION_PHONE_STATE_CHANGED|ACTION_TIME_CHANGED|ACTION_TIMEZONE_CHANGED");
    }

    /**
     * The debug helper is loaded by class name through reflection, so builds without that class
     * still run; any lookup or invocation failure only prints a stack trace. init calls this only
     * outside the live environment, and it also does nothing for external releases.
     */
    private void initDebugPage() {
        if (!SdkConfig.getInstance().isExternalRelease2()){
            try {
                Class<?> aClass = Class.forName("com.dalveren.bke.biz.debug.util.NotificationUtils");
                Method bindDebug = aClass.getMethod("showNotification", Context.class);
                bindDebug.invoke(null, SdkConfig.getInstance().getContext());

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
    private void syncConfig() {
        ConfigManager.getInstance().fetchConfig(0);
    }
    /**
     * 获取SeabankSDK单例
     *
     * @return SeabankSDK
     */
    public static final SeaBankSDK getInstance() {
        return SingletonHolder.getInstance();
    }
    
    /**
     * 判断SeabankSDK是否初始化
     *
     * @return boolean
     */
    public boolean hasInit() {
        return mFinishInit;
    }

    public AppConfig getApplicationData() {
        return mApplicationData;
    }

    public IProvider getProvider() {
        return mProvider;
    }

    /**
     * Flow after the guards: the activity is stored as current, the Shopee user info is refreshed
     * from mProvider, then a held token leads to either a user info update or a binding lookup, a
     * missing token with a Shopee user id leads to a binding lookup, and otherwise the listener
     * gets -100601.
     */
    public void enterHomePage(Activity activity, EnterHomePageListener listener) {
        LogFacade.debug(TAG, "enterHomePage");
        if (!checkEnterHomePageBefore(activity, listener)) {
            return;
        }
        SdkConfig.getInstance().setCurrentActivity(activity);
        updateShopeeUserInfo(mProvider);
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        // The user manager is assumed non-null here because the guards require a finished init,
        // which registers it.
        if (!TextUtils.isEmpty(userManager.getToken())) {
            LogFacade.debug(TAG, "enterHomePage with token");
            // a stored session is only reused when it belongs to the current Shopee phone number
            if (userManager.getUserInfo().getPhoneNo()
                    .equals(PhoneNumberHelper.normalizePhoneNumber(userManager.getShopeeUserInfo().getPhone()))) {
                updateSeabankUserInfo(activity, null, listener);
            } else {
                userManager.unAuthorized();
                getBindingInfo(activity, userManager.getShopeeUserInfo(), listener);
            }
        } else if (!TextUtils.isEmpty(userManager.getShopeeUserInfo().getUserId())) {
            getBindingInfo(activity, userManager.getShopeeUserInfo(), listener);
        } else {
            LogFacade.error(TAG, "SeaBank SDK has not shopeeUid.");
            listener.onSyncUserStatusFailed(-100601,
                    SdkConfig.getInstance().getContext().getString(R.string.seabank_sdk_error_enter_homepage_params_desc));
        }
    }

    /**
     * The device fingerprint is passed as a string through concatenation, so a null fingerprint
     * becomes "null". Only whether the result is empty is logged. The data is stored in DfpManager
     * before syncConfig runs, so the config fetch happens after it is set.
     */
    public void getSPSData(){
        String spsData = SPSSDK.getInstance().getSHPSECData(SdkConfig.getInstance().getContext(), "" + DfpManager.getInstance().getDfp());
        LogFacade.verboseText(TAG,"Seabank sdk spsData:" + TextUtils.isEmpty(spsData));
        DfpManager.getInstance().setSecData(spsData);
        syncConfig();
    }
    
    /**
     * seabnacksdk初始化方法
     *
     * @param application 宿主Application
     * @param context     宿主上下文
     * @param provider    开放给外部提供数据的接口
     * @param listener    SDK初始化结果监听
     */
    public void init(Application application, Context context, IProvider provider,
                     InitResultListener listener) {
        // Locking on the instance serializes concurrent init calls, so the repeat-init check and
        // the later write of mFinishInit cannot interleave between two callers.
        synchronized (this) {

            // Done before validation so SdkConfig has an Application and context even when init is
            // rejected.
            SdkConfig.getInstance().setAppAndContext(application, context);

            if (!checkInitParamsBefore(application, provider, listener)) {
                return;
            }
            
            this.mProvider = provider;
            this.mApplication = application;

            MmkvManager.getInstance().initRootDir(application.getApplicationContext());

            // Registered before initAppProxy because the unauthorized listener set there looks
            // this service up.
            ServiceRegistry.getInstance().register(IUserManager.class, new UserManagerImpl());
            initAppProxy(context);
            LogFacade.setSkipDecrypt(provider.enableLog());
            LogFacade.debug(TAG, "seabanksdk init");
            // 监听广播
            initBroadcast();
            //初始化固定Headers
            RequestHeaders.setHeaders(HeaderUtils.getHeaders(SdkConfig.getInstance().isDebugMode()));

            //提前加载config
            new InitLoadLocalConfigTask().run();

            // run() is called directly, so each task executes on the calling main thread, one
            // after the other in this order.
            new InitTimeTask().run();
            new InitLocationTask().run();
            new InitAuroraModelTask().run();

            if (!SdkConfig.getInstance().isLiveEnv()){
                initDebugPage();
            }
            // mFinishInit is set and onSuccess is called before the SDK callback, the user info
            // handoff, the downloader and the header injection are set up, so the listener runs
            // before those steps.
            mFinishInit = true;
            listener.onSuccess();

            // onRelease comes from here, while onSdkStart is inherited from DefaultSdkCallback.
            SdkConfig.getInstance().setSdkCallback(new DefaultSdkCallback(){
                @Override
                public void onRelease() {
                    RefreshTokenManager.getInstance().stopRefresh();
                    unregisterReceiver();
                }
            });
            ShopeeUserInfo seabankUserInfo = mProvider.getShopeeUserInfo();

            // Hands the provider's Shopee user info to the user manager, which enterHomePage later
            // reads for the phone comparison and the user id check.
            ServiceRegistry.getInstance().get(IUserManager.class).setShopeeUserInfo(seabankUserInfo);

            DownLoadManager.getDownInstance().init(context, 3, 5,
                    0, SdkConfig.getInstance().isDebugMode());
            // Runs for each request's header map: the static headers are added first, then the
            // dynamic ones, so a key present in both ends with the dynamic value.
            HttpCommonParams.getInstance().setInjectHandler(headerParams->{
                headerParams.putAll(HeaderUtils.getHeaders(SdkConfig.getInstance().isDebugMode()));
                headerParams.putAll(HeaderUtils.dynamicHeaders());
            });

        }
    }

    /**
     * 设置或者更新开放Provider
     *
     * @param provider    开放给外部提供数据的接口
     */
    public void setProvider(IProvider provider) {
        mProvider = provider;
    }

    
    /**
     * 判断设备是否安装了SeaBankApp
     *
     * @return boolean
     */
    public boolean canOpenSeaBank() {
        if (!mFinishInit) {
            LogFacade.error(TAG, "SeaBank SDK has not been initialized successful");
            return false;
        }
        return DeviceUtils2.isPackageInstalled(mApplication, "id.co.bankbkemobile.digitalbank")
                || DeviceUtils2.isPackageInstalled(mApplication, "com.dalveren.bke.digitalbank.enterprise");
    }
    
    @Deprecated
    public void openSeaBank(OpenSeaBankScene scene) {
        if (!mFinishInit) {
            LogFacade.error(TAG, "SeaBank SDK has not been initialized successful");
            return;
        }
        mProvider.getShopeeUserInfo();
    }
    
    @Deprecated
    public void userLogout() {
        if (!mFinishInit) {
            LogFacade.error(TAG, "SeaBank SDK has not been initialized successful");
            return;
        }
    }
    
    @Deprecated
    public void startVerifyForDirectDebit(VerifyResultListener listener) {
        if (!mFinishInit) {
            LogFacade.error(TAG, "SeaBank SDK has not been initialized successful");
            return;
        }
        mProvider.getShopeeUserInfo();
    }
    
    /**
     * Does nothing before init or before a receiver exists. An exception from unregistering is
     * caught and logged as a warning, so calling this more than once does not throw; the receiver
     * field is left set.
     */
    public void unregisterReceiver() {
        if (null == mApplication || null == receiver) {
            return;
        }
        LogFacade.debug(TAG, "unregisterReceiver:" + receiver);
        try {
            mApplication.unregisterReceiver(receiver);
        } catch (Exception e) {
            LogFacade.warn(TAG, "" + Log.getStackTraceString(e));
        }
    }
    
    /**
     * The SDK's side of {@link SdkConfig.SdkCallback}: besides being released ({@code onRelease},
     * given by init), the SDK is started again when its pre-login page closes
     * ({@link SdkConfig#startSdk}): the token refresh a release stopped runs again while a session
     * is held.
     */
    public abstract static class DefaultSdkCallback implements SdkConfig.SdkCallback {

        public void onSdkStart() {
            // The null check covers the case where no user manager has been registered, in which
            // case nothing is started.
            IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
            if (userManager != null && !TextUtils.isEmpty(userManager.getToken())) {
                LogFacade.debug(TAG, "onSdkStart, session held: refresh its token");
                RefreshTokenManager.getInstance().startRefresh();
            }
        }
    }

    /**
     * Holds the single SeaBankSDK instance; it is created when this class is first initialized,
     * which getInstance triggers.
     */
    public static class SingletonHolder {
        public static final SeaBankSDK instance = new SeaBankSDK();
        
        public static SeaBankSDK getInstance() {
            return instance;
        }
    }
}
