package com.dalveren.shopeepaysdk;

import android.app.Activity;
import android.content.Context;

import com.dalveren.shopeepay.login.LoginManager2;
import com.dalveren.shopeepay.login.interceptor.TokenInterceptor;
import com.dalveren.shopeepaysdk.auth.ShopeePayAuthManager;
import com.dalveren.shopeepaysdk.auth.auth.model.param.BiometricGuideInfo;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ChangePasswordResult;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ForgetPasswordResult;
import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.auth.model.param.IsPasswordSetResult;
import com.dalveren.shopeepaysdk.auth.auth.model.param.VerifyInfo;
import com.dalveren.shopeepaysdk.auth.auth.model.param.VerifyResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.BiometricOpenInfo;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.IsOpenedResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.CloseResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.GuideResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.OpenResult;
import com.dalveren.shopeepaysdk.auth.password.model.param.SetPasswordResult;
import com.dalveren.shopeepaysdk.common.AppContext;
import com.dalveren.shopeepaysdk.common.IShopeePayConfig;
import com.dalveren.shopeepaysdk.common.util.ApiGatewayManager;
import com.dalveren.shopeepaysdk.common.util.DebugLogger;
import com.dalveren.shopeepaysdk.livenesscheck.APALivenessCheckSkipConfig;
import com.dalveren.shopeepaysdk.livenesscheck.ILivenessCheckResultCallback;
import com.dalveren.shopeepaysdk.livenesscheck.LivenessCheckManager;

/**
 * SDK entry point, one instance per process. Only setDebug, startLivenessCheck and
 * switchEnvironment call checkInit. The other methods forward to ShopeePayAuthManager without
 * checking.
 */
public class ShopeePayManager {

    private volatile boolean isOpening = false;
    /**
     * Set once by init and never reset. It is volatile so checkInit on other threads sees the
     * write.
     */
    private volatile boolean isInit;

    private ShopeePayManager() {
    }

    public static ShopeePayManager get() {
        return SingletonHolder.instance;
    }

    /**
     * change Account password.
     * @param activity activity
     * @param callback result callback
     */
    public void changePassword(Activity activity, ICallback<ChangePasswordResult> callback) {
        ShopeePayAuthManager.getInstance().changePassword(activity, callback);
    }

    /**
     * close Biometric.
     * @param callback result callback
     */
    public void closeBiometric(ICallback<CloseResult> callback) {
        ShopeePayAuthManager.getInstance().closeBiometric(callback);
    }

    /**
     * forget Password.
     * @param activity activity
     * @param callback result callback
     */
    public void forgetPassword(Activity activity, ICallback<ForgetPasswordResult> callback) {
        ShopeePayAuthManager.getInstance().forgetPassword(activity, callback);
    }

    /**
     * get BiometricType.
     * @param context context
     */
    public int getBiometricType(Context context) {
        // Returns the value of getBiometricStatus as is.
        return ShopeePayAuthManager.getInstance().getBiometricStatus(context);
    }

    /**
     * guide To Open Biometric.
     * @param activity activity
     * @param compatible Biometric Info
     * @param callback result callback
     */
    public void guideToOpenBiometric(Activity activity, BiometricGuideInfo compatible, ICallback<GuideResult> callback) {
        ShopeePayAuthManager.getInstance().showBiometricGuide(activity, compatible, callback);
    }

    /**
     * init.
     * @param context context
     * @param shopeePayConfig shopeePayConfig
     */
    public void init(Context context, IShopeePayConfig shopeePayConfig) {
        // Repeat calls return here. A later context or config passed to init has no effect.
        if(isInit) {
            return;
        }
        isInit = true;
        AppContext.getInstance().setContext(context);
        // Every gateway request runs through TokenInterceptor, which calls LoginManager2.
        // LoginManager2 receives its config on the next line.
        initNetWork(shopeePayConfig);
        LoginManager2.getInstance().init(shopeePayConfig);
        // Liveness check keeps the context and config. This is why startLivenessCheck requires
        // init.
        LivenessCheckManager.getInstance().init(context, shopeePayConfig);
        ShopeePayAuthManager.getInstance().init(shopeePayConfig);
    }

    /**
     * is biometric open.
     * @param context context
     * @param callback result callback
     */
    public void isBiometricOpen(Context context, ICallback<IsOpenedResult> callback) {
        ShopeePayAuthManager.getInstance().checkBiometricOpened(context, callback);
    }

    /**
     * is Password set.
     * @param callback result callback
     */
    public void isPasswordSet(ICallback<IsPasswordSetResult> callback) {
        ShopeePayAuthManager.getInstance().checkPasswordSet(callback);
    }

    /**
     * open Biometric.
     * @param activity activity
     * @param biometricOpenInfo openInfo
     * @param callback result callback
     */
    public void openBiometric(Activity activity, BiometricOpenInfo biometricOpenInfo, ICallback<OpenResult> callback) {
        ShopeePayAuthManager.getInstance().openBiometric(activity, biometricOpenInfo, callback);
    }

    /**
     * set Debug enabled.
     * @param isDebug isdebug
     */
    public void setDebug(boolean isDebug) {
        // Needs init because the gateway being toggled is set up there.
        checkInit();
        DebugLogger.setEnabled(isDebug);
        // One flag drives both SDK log output and the gateway's own switch.
        ApiGatewayManager.getInstance().setEnabled(isDebug);
    }

    /**
     * set Password.
     * @param activity activity
     * @param callback result callback
     */
    public void setPassword(Activity activity, ICallback<SetPasswordResult> callback) {
        ShopeePayAuthManager.getInstance().setPassword(activity, callback);
    }

    /**
     * start Liveness.
     * @param context context
     * @param livenessCheckConfig config
     * @param resultCallback result callback
     */
    public void startLivenessCheck(Activity context, APALivenessCheckSkipConfig livenessCheckConfig, ILivenessCheckResultCallback resultCallback) {
        checkInit();
        LivenessCheckManager.getInstance().startCheck(context, livenessCheckConfig, resultCallback);
    }

    /**
     * switch Environment.
     * @param environment environment
     */
    public void switchEnvironment(int environment) {
        // The value goes to the gateway unchanged. The gateway must already exist from init.
        checkInit();
        ApiGatewayManager.getInstance().setEnvironment(environment);
    }

    /**
     * verify auth.
     * @param activity Context
     * @param verifyInfo verifyInfo
     * @param callback   result callback
     */
    public void verify(Activity activity, VerifyInfo verifyInfo, ICallback<VerifyResult> callback) {
        ShopeePayAuthManager.getInstance().verifyAuth(activity, verifyInfo, callback);
    }

    public String getSdkVersion() {
        return "1.1.1";
    }

    /**
     * Throws an unchecked exception, so callers get no compile-time hint to call init first.
     */
    private void checkInit() {
        if (!isInit) {
            throw new RuntimeException("Please init the sdk first!");
        }
    }
    private void initNetWork(IShopeePayConfig shopeePayConfig) {
        // Only one interceptor is ever installed, since init runs at most once.
        ApiGatewayManager.getInstance().init(shopeePayConfig, new TokenInterceptor());
    }

    /**
     * Holder idiom: instance is created on the first get(), and class initialisation guarantees a
     * single instance across threads.
     */
    private static final class SingletonHolder {
        private static final ShopeePayManager instance = new ShopeePayManager();
    }
}
