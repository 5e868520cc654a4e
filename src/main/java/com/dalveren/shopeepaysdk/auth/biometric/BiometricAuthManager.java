/*
 * Coordinates turning biometric login on and off, checking whether it is on, and verifying the
 * user, for the current user. It combines local key storage (BiometricKeyManager,
 * BiometricSignature), the system prompt (BiometricAuthHelper) and server requests
 * (BiometricClient). The user id and token come from an IShopeePayConfig supplied through
 * setConfig, and the methods that check the uid report 90001 until one is set. Each public
 * operation answers through a caller callback. Local failures answer at once, while passed local
 * steps chain into asynchronous prompt and network callbacks that deliver the final result.
 * Enabling continues in OpenVerifyCallback and OpenVerifySignatureCallback, which reach back into
 * this instance's config, client and dialog style.
 */
package com.dalveren.shopeepaysdk.auth.biometric;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.biometric.core.BiometricClient;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.BiometricAuthCallback;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.BiometricAuthHelper;
import com.dalveren.shopeepaysdk.auth.biometric.core.system.VerifyDialogStyleBean;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.GetBiometricInfoResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.IsOpenedResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.bean.VerifyBioResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.CloseResult;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.OpenResult;
import com.dalveren.shopeepaysdk.auth.biometric.ui.BiometricGuideActivity;
import com.dalveren.shopeepaysdk.auth.common.util.BiometricKeyManager;
import com.dalveren.shopeepaysdk.auth.common.util.BiometricSignature;
import com.dalveren.shopeepaysdk.auth.common.util.LoadingDialogManager;
import com.dalveren.shopeepaysdk.auth.common.util.log.Logger2;
import com.dalveren.shopeepaysdk.common.IShopeePayConfig;

import java.security.InvalidKeyException;
import java.security.Signature;

public class BiometricAuthManager {

    /**
     * Holds the callback from the most recent startBiometricGuide call, and each call overwrites
     * it, so with two overlapping guide launches only the later caller's callback is kept. Nothing
     * in this class invokes it.
     */
    public ICallback callback;

    /**
     * One client is shared by every operation here and by OpenVerifySignatureCallback, which
     * reaches it through the manager to send the enable request.
     */
    final BiometricClient biometricClient = new BiometricClient();

    /**
     * Null until setConfig is called. It is read fresh on each use rather than cached, so a later
     * setConfig also affects calls still waiting on a prompt or a key.
     */
    IShopeePayConfig config;

    private BiometricAuthManager() {
    }

    /**
     * Holder idiom: INSTANCE is built when SingletonHolder is first loaded, which the JVM does
     * once and thread-safely on the first getInstance call.
     */
    public static BiometricAuthManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final BiometricAuthManager INSTANCE = new BiometricAuthManager();
    }

    /**
     * Callers pass 1 when verifying and 2 when enabling. The biometric type is queried from the
     * hardware again on every call, which also writes a log line.
     */
    final VerifyDialogStyleBean createVerifyDialogStyle(Context context, int authContextType) {
        VerifyDialogStyleBean styleBean = new VerifyDialogStyleBean();
        styleBean.authContextType = authContextType;
        styleBean.biometricType = this.getBiometricType(context);
        return styleBean;
    }

    /**
     * 关闭生物识别
     * @param callback
     */
    public void closeBiometric(final ICallback<CloseResult> callback) {

        // A missing callback is rejected with an exception rather than a callback error, since
        // there would be nowhere to report one.
        if (callback == null) {
            throw new IllegalArgumentException("Error : call back is null");
        }

        String userId = null;

        if (this.config != null) {
            userId = this.config.getUid();
        }

        // A null config and an empty uid both land here, so no key is touched and no server call
        // is made.
        if (TextUtils.isEmpty(userId)) {

            Logger2.println(Log.WARN, "biometric_close", "生物识别 - 关闭生物识别：关闭失败，非法参数，user id为空");

            callback.onError(90001, "user id is empty");
            return;
        }

        // 本地关闭
        BiometricKeyManager.clearKey(userId);

        Logger2.println(Log.INFO, "biometric_close", "生物识别 - 关闭生物识别：关闭成功");

        // Success is reported as soon as the local key is cleared, before the server request. The
        // server outcome is only logged, so a failed server close never reaches the caller.
        callback.onSuccess(new CloseResult());

        // 后台关闭
        this.biometricClient.closeBiometric(new ResultCallback<CloseResult>() {
            @Override
            public void onSuccess(CloseResult result) {

                Logger2.println(Log.INFO, "biometric_close", "生物识别 - 关闭生物识别：后台请求成功");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

                Logger2.println(Log.WARN, "biometric_close", "生物识别 - 关闭生物识别：后台请求失败");
            }
        });
    }

    /**
     * 获取设备支持的生物识别类型
     * @param context
     * @return
     * 0 : 不支持
     * 1 : 指纹
     * 2 : 生物识别
     */
    public int getBiometricType(Context context) {
        int type = BiometricAuthHelper.getInstance(context.getApplicationContext()).getHardwareState();
        // The hardware state is returned exactly as the helper gives it. The switch only writes a
        // log line for 0, 1 and 2, and any other value passes through without one.
        switch (type) {
            case 1:
                //指纹识别
                Logger2.println(Log.INFO, "biometric_get_type", "生物识别 - 获取设备支持的生物识别类型：指纹识别");
                break;
            case 2:
                Logger2.println(Log.INFO, "biometric_get_type", "生物识别 - 获取设备支持的生物识别类型：生物识别");
                break;
            case 0:
                Logger2.println(Log.INFO, "biometric_get_type", "生物识别 - 获取设备支持的生物识别类型：不支持");
                break;
        }
        return type;
    }

    /**
     * 开启生物识别引导页
     * @param activity
     * @param token1
     * @param callback
     */
    public void startBiometricGuide(Activity activity, String token1, ICallback<Void> callback) {

        // Replaces any earlier stored callback; the callback is not called here.
        this.callback = callback;

        Intent intent = new Intent();
        // The target class is resolved with the application context, but the launch goes through
        // the caller's activity, so the guide opens in that activity's task.
        intent.setClass(activity.getApplicationContext(), BiometricGuideActivity.class);
        // The token reaches the guide screen only through the "key_secure_token" extra.
        intent.putExtra("key_secure_token", token1);
        activity.startActivity(intent);
    }

    /**
     * Swaps the config for all later uid and token reads, including reads made by prompts and
     * requests already in progress.
     */
    public void setConfig(IShopeePayConfig config) {
        this.config = config;
    }

    /**
     * 生物识别是否开通
     * @param context
     * @param callback
     */
    public void isBiometricOpened(Context context, final ICallback<IsOpenedResult> callback) {

        // State 0 means usable, 90003, 90004 and 90005 are specific unavailability codes, and
        // anything else goes to default. Every non-zero branch fails the callback.
        int enrolledState = BiometricAuthHelper.getInstance(context).getEnrolledState();
        switch (enrolledState) {
            case 90003:
                // 指纹/人脸识别硬件不存在
                Logger2.println(Log.INFO, "biometric_is_open", "生物识别 - 是否已开通：未开通，硬件或系统不支持");

                // No callback is passed, so the caller's answer neither waits for nor depends on
                // this status query.
                biometricClient.queryOpenStatus();

                callback.onError(90003, "biometric no hardware");
                break;
            case 90004:
                // 生物识别硬件不可用
                Logger2.println(Log.INFO, "biometric_is_open", "生物识别 - 是否已开通：未开通，硬件或系统不可用");

                biometricClient.queryOpenStatus();

                callback.onError(90003, "biometric hardware unavailable");
                break;
            case 90005:
                // 生物识别依赖的硬件未开启
                Logger2.println(Log.INFO, "biometric_is_open", "生物识别 - 是否已开通：未开通，硬件或系统未开通");

                biometricClient.queryOpenStatus();

                callback.onError(90005, "biometric none enrolled");
                break;
            case 0:
                // 设备支持生物识别
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {

                    // On API 23 and above the local key is checked before asking the server. Older
                    // versions go straight to the server query.
                    String userId = null;

                    if (config != null) {
                        userId = config.getUid();
                    }

                    try {
                        // With no stored private key the answer is a success with isOpened false,
                        // and getBiometricInfo is never called; only queryOpenStatus fires.
                        if (BiometricKeyManager.getPrivateKey(userId) == null) {

                            Logger2.println(Log.WARN, "biometric_system", "生物识别 - 是否已开通：private key is null");

                            biometricClient.queryOpenStatus();

                            IsOpenedResult isOpenedResult = new IsOpenedResult();
                            isOpenedResult.isOpened = false;

                            callback.onSuccess(isOpenedResult);
                            return;
                        }
                        BiometricSignature.createSignature(userId); // 此语句主要是为了区分当前生物信息是否已变更。
                    } catch (InvalidKeyException e) {
                        // 生物信息已变更
                        Logger2.println(Log.WARN, "biometric_system", "生物识别 - 是否已开通：生物信息已变更");

                        // 清除密钥
                        BiometricKeyManager.clearKey(userId);

                        // Reached when createSignature throws InvalidKeyException. Because the key
                        // was just cleared, the next isBiometricOpened for this uid takes the
                        // null-key branch and answers "not opened" instead of 90006.
                        biometricClient.queryOpenStatus();

                        callback.onError(90006, "biometric info is changed");
                        return;
                    }
                }
                // Local checks have passed, or were skipped below API 23, so the opened flag now
                // comes only from the server.
                Logger2.println(Log.INFO, "biometric_is_open", "生物识别 - 是否已开通：本地可以使用生物识别");

                // 获取开通状态
                this.biometricClient.getBiometricInfo(new ResultCallback<GetBiometricInfoResult>() {
                    @Override
                    public void onSuccess(GetBiometricInfoResult result) {
                        IsOpenedResult isOpenedResult = new IsOpenedResult();
                        // The server's flag is copied as is; whether a local key exists is not
                        // checked again here.
                        isOpenedResult.isOpened = result.isOpened;

                        Logger2.println(Log.INFO, "biometric_is_open", String.format("生物识别 - 是否已开通：后台请求成功，%s",
                                isOpenedResult.isOpened ? "开通" : "未开通"));

                        callback.onSuccess(isOpenedResult);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Logger2.println(Log.WARN, "biometric_is_open", String.format("生物识别 - 是否已开通：未开通，后台请求失败，error code: %d, error msg: %s",
                                errorCode, errorMsg));

                        // The server's error code is replaced by 90000 and only its message is
                        // kept.
                        callback.onError(90000, errorMsg);
                    }
                });
                break;
            default:

                Logger2.println(Log.WARN, "biometric_is_open", "生物识别 - 是否已开通：未开通，未知错误");

                // Unknown state codes also trigger the status query before failing with 90000.
                biometricClient.queryOpenStatus();

                callback.onError(90000, "biometric unknown error");

                // 未知错误
                break;
        }
    }

    /**
     * 开通生物识别
     * @param signData
     * @param callback
     */
    public void openBiometric(final Activity activity, final String signData, final ResultCallback<OpenResult> callback) {

        String userId = null;

        if (config != null) {
            userId = config.getUid();
        }

        // The uid is checked before any key work. OpenVerifyCallback reads it again once key
        // creation returns.
        if (TextUtils.isEmpty(userId)) {

            Logger2.println(Log.WARN, "biometric_open", "生物识别 - 开通生物识别：开通失败，非法参数，user id为空");

            callback.onError(90001, "user id is empty");
            return;
        }

        // 本地创建密钥
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {

            // The loading dialog is shown before key creation starts, since the rest of enabling
            // runs asynchronously.
            LoadingDialogManager.showDialog(activity, false);

            // On key creation success, OpenVerifyCallback prompts the user with style 2. On prompt
            // success, OpenVerifySignatureCallback sends the uid, signData and the string returned
            // by key creation to the server. Every later outcome reaches the callback given here.
            BiometricKeyManager.createKey(userId, new OpenVerifyCallback(this, callback, activity, signData));
        } else {

            Logger2.println(Log.WARN, "biometric_open", "生物识别 - 开通生物识别：开通失败，系统版本不支持");

            // Below API 23 no key is created, so enabling fails with 90000.
            callback.onError(90000, "biometric other error");
        }
    }

    /**
     * 校验接口
     * @param activity
     * @param token
     * @param callback
     */
    public void verifyBiometric(Activity activity, final String token, final ICallback<VerifyBioResult> callback) {

        // Unlike isBiometricOpened, failing device states here answer at once and fire no
        // queryOpenStatus.
        int enrolledState = BiometricAuthHelper.getInstance(activity.getApplicationContext()).getEnrolledState();
        switch (enrolledState) {
            case 90003:
                // 指纹/人脸识别硬件不存在

                Logger2.println(Log.WARN, "biometric_verify", "生物识别 - 校验：失败，硬件或系统不支持");

                callback.onError(90003, "biometric no hardware");
                break;
            case 90004:
                // 生物识别硬件不可用
                Logger2.println(Log.WARN, "biometric_verify", "生物识别 - 校验：失败，硬件或系统不可用");

                callback.onError(90004, "biometric hardware unavailable");
                break;
            case 90005:
                // 生物识别依赖的硬件未开启
                Logger2.println(Log.WARN, "biometric_verify", "生物识别 - 校验：失败，硬件或系统未开通");

                callback.onError(90005, "biometric none enrolled");
                break;
            case 0:
                // 设备支持生物识别
                // 本地校验
                Logger2.println(Log.INFO, "biometric_verify", "生物识别 - 校验：本地可以使用生物识别");

                String userId = null;

                if (config != null) {
                    userId = config.getUid();
                }

                // The uid is checked only after the device state, so a device without usable
                // biometrics reports its state code even when no config is set.
                if (TextUtils.isEmpty(userId)) {
                    Logger2.println(Log.WARN, "biometric_verify", "生物识别 - 校验：校验失败，非法参数，user id为空");

                    callback.onError(90001, "user id is empty");
                    return;
                }

                VerifyDialogStyleBean verifyDialogStyleBean = this.createVerifyDialogStyle(activity, 1);

                // The helper receives the uid and, on success, hands back a Signature that is used
                // below to sign the timestamp. This result can arrive after verifyBiometric has
                // returned.
                BiometricAuthHelper.getInstance(activity.getApplicationContext()).authenticate(activity,
                        verifyDialogStyleBean, userId, new BiometricAuthCallback() {
                            @Override
                            public void onSuccess(Signature signature) {
                                // 本地校验成功
                                Logger2.println(Log.INFO, "biometric_verify", "生物识别 - 校验：本地校验成功");

                                // The config token is checked only after the user passes the
                                // prompt. It is separate from the token argument, which is what
                                // goes to the server below.
                                if (TextUtils.isEmpty(config != null?config.getToken():null)) {

                                    Logger2.println(Log.WARN, "biometric_verify", "生物识别 - 校验：校验失败，非法参数，token为空");

                                    callback.onError(90001, "token is empty");
                                    return;
                                }

                                // The same timestamp is both signed and passed to verifyBiometric,
                                // so the two always match.
                                long timestamp = System.currentTimeMillis();

                                String signatureSigned = null;

                                // 私钥签名
                                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {

                                    // Below API 23 signing is skipped and signatureSigned stays
                                    // null, so the next check fails with 90000.
                                    signatureSigned = BiometricSignature.signTimestamp(signature, timestamp);
                                }

                                if (TextUtils.isEmpty(signatureSigned)) {

                                    Logger2.println(Log.WARN, "biometric_verify", "生物识别 - 校验：校验失败，非法参数，signatureSigned 为空");

                                    callback.onError(90000, "signature sign error");
                                    return;
                                }

                                // 调用校验接口
                                biometricClient.verifyBiometric(signatureSigned, token, timestamp, new ResultCallback<VerifyBioResult>() {
                                    @Override
                                    public void onSuccess(VerifyBioResult result) {
                                        Logger2.println(Log.INFO, "biometric_verify", "生物识别 - 校验：后台请求校验成功，校验成功");

                                        callback.onSuccess(result);
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMsg) {

                                        Logger2.println(Log.WARN, "biometric_verify", "生物识别 - 校验：后台请求校验失败，校验校验失败");

                                        // Server errors keep their own code here, while
                                        // isBiometricOpened maps them to 90000.
                                        callback.onError(errorCode, errorMsg);
                                    }
                                });
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {

                                // The switch only picks the log text and level. Every local error,
                                // including cancel (90008) and fallback (90009), is forwarded with
                                // its original code by the call below.
                                switch (errorCode) {
                                    case 90007:
                                        // 本地校验失败
                                        Logger2.println(Log.WARN, "biometric_verify", "生物识别 - 校验：本地校验失败");
                                        break;

                                    case 90008:
                                        // 用户取消校验
                                        Logger2.println(Log.INFO, "biometric_verify", "生物识别 - 校验：用户取消校验");
                                        break;

                                    case 90009:
                                        // 用户选择降级处理
                                        Logger2.println(Log.INFO, "biometric_verify", "生物识别 - 校验：用户选择降级处理");
                                        break;

                                    default:
                                        Logger2.println(Log.WARN, "biometric_verify", String.format("生物识别 - 校验：本地校验错误，error code: %d, error msg: %s",
                                                errorCode, errorMsg));

                                        // 生物识别校验错误
                                        break;
                                }

                                callback.onError(errorCode, errorMsg);
                            }
                        });

                break;
            default:
                Logger2.println(Log.WARN, "biometric_verify", "生物识别 - 校验：失败，未知错误");

                // Unknown device states fail with 90000 before any uid or prompt work.
                callback.onError(90000, "biometric other error");
                break;
        }

    }

}
