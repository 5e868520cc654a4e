/*
 * Drives the biometric step of a verification flow for React Native and resolves a stored
 * PromiseResolver with a BioData. nextStep runs its choice on the main thread. It opens the PIN
 * verification page when the response carries a phone number, or starts the device biometric
 * prompt through checkBio when the step is "TFI_BD". After a successful scan, checkBio binds a key
 * for the current user and calls biometricsBind, resolving from the server reply. Results from
 * another activity arrive through onActivityResult. mPromise is shared state that nextStep writes
 * and the callbacks read, so nextStep must come first.
 */
package com.dalveren.bke.lib.compactmodule.rn.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.co.R;
import com.dalveren.bke.lib.biometric.touchid.AuthCallback;
import com.dalveren.bke.lib.biometric.touchid.BiometricAuthManager;
import com.dalveren.bke.lib.biometric.utils.BioKeyMap;
import com.dalveren.bke.lib.commonui.SeabankActivity;
import com.dalveren.bke.lib.compactmodule.rn.net.BiometricReactBiz;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.log.Logger;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.CardNumber;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.utils.util.ThreadUtils;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;

public class BiometricHelper extends ReactBaseModuleHelper {

    public static final String TAG = "BiometricHelper";
    public PromiseResolver<BioData> mPromise;
    public IReactHost mIReactHost;
    /**
     * Compared with resultCode, not requestCode, in onActivityResult; BIO_SUCCESS and BIO_MSG are
     * the Intent extra keys read there.
     */
    public static final int BIO_VERIFY = 1001_00_500;
    public static final String BIO_SUCCESS = "success";
    public static final String BIO_MSG = "errorMsg";

    public BiometricHelper(){
    }

    public BiometricHelper(IReactHost iReactHost){
        this.mIReactHost = iReactHost;
    }

    /**
     * Stores the promise only after the null check. A null activity resolves it with null without
     * storing it. Only the latest promise is kept, so an earlier pending call is never resolved.
     */
    public void nextStep(final Activity activity, final BaseInfoResp resp, PromiseResolver<BioData> promise) {
        Logger.info(TAG, "nextStep:" + promise);
        if (activity == null) {
            promise.resolve(null);
            return;
        }
        Logger.info(TAG, "current activity:" + activity.getComponentName().getClassName());
        mPromise = promise;
        // The branch runs later on the main looper, so nextStep returns before any page is pushed
        // or prompt shown.
        ThreadUtils.mainHandler.post(new Runnable() {
            @Override
            public void run() {

                // The phone check comes first, so a response that has both a phone and step
                // "TFI_BD" goes to the PIN page.
                if (null != resp && null != resp.rdExtraInfo && !TextUtils.isEmpty(resp.rdExtraInfo.phone)) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("phone", resp.rdExtraInfo.phone);
                    jo.addProperty("tranId", resp.tranId);
                    jo.addProperty("scene", resp.scene);
                    jo.addProperty("step", resp.step);
                    // pan takes precedence over baseAcctNo. The chosen value becomes the shared
                    // card number, which a later encryptPin call without baseAcctNo encrypts
                    // against.
                    if (null != resp.rdExtraInfo) {
                        if (!TextUtils.isEmpty(resp.rdExtraInfo.pan)) {
                            CardNumber.setCardNum(resp.rdExtraInfo.pan);
                        } else if (!TextUtils.isEmpty(resp.rdExtraInfo.baseAcctNo)) {
                            CardNumber.setCardNum(resp.rdExtraInfo.baseAcctNo);
                        }
                    }
                    // mPromise stays pending here; in this class it is resolved only by
                    // onActivityResult or by the checkBio callbacks.
                    AdapterCore.getInstance().abstractRouterAdapterHandler.push(activity, "n/seabank/user/verifypincode", jo);
                } else if (null != resp && "TFI_BD".equals(resp.step)) {
                    checkBio(activity, resp.scene, resp.step, resp.tranId);
                } else {
                    // Any other step is only logged, and mPromise is left pending.
                    Logger.error(TAG, "Unknown what can we do in next step:" + (resp != null ? resp.step : null));
                }
            }
        });
    }

    public void checkBio(Activity activity, String scene, String step, String tranId) {
        // uid is read once before the prompt, so every bind and unbind in the callbacks applies to
        // the user current when checkBio was called.
        final String uid = ServiceRegistry.getInstance().get(IUserManager.class).getUserId();
        new BiometricAuthManager.Builder(activity)
                .setCallback(new AuthCallback() {
                    @Override
                    public void onHwUnavailable() {
                        Logger.info(TAG, "FingerManager::onHwUnavailable");
                        // Missing hardware and no enrolled biometrics both resolve like a cancel,
                        // with the incorrect-touch-id message.
                        onCancel();
                    }

                    @Override
                    public void onNoneEnrolled() {
                        Logger.info(TAG, "FingerManager::onNoneEnrolled");
                        onCancel();
                    }

                    @Override
                    public void onDataChange() {
                        Logger.info(TAG, "FingerManager::onDataChange");
                        // The enrolled biometrics changed, so the key stored for uid is unbound
                        // before the promise is resolved as cancelled.
                        BioKeyMap.unbindKey(uid);
                        onCancel();
                    }

                    @Override
                    public void onSucceeded() {
                        Logger.info(TAG, "FingerManager::onSucceeded " + uid);
                        // Only a SeabankActivity has the loading view, and it is shown through
                        // runOnUiThread so the view is touched on the UI thread.
                        if(activity instanceof SeabankActivity) activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((SeabankActivity)activity).showLoading();
                            }
                        });

                        // The string returned by BioKeyMap.bindPublicKey for uid is sent with the
                        // scene, step and tranId that nextStep received.
                        String key = BioKeyMap.bindPublicKey(uid);
                        BiometricReactBiz.biometricsBind(scene, step, tranId, "TOUCH_ID", key)
                                .subscribe(new BaseRespV2Observer<String>() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        Logger.info(TAG, "biometricsBind onSucceeded:" + msg);
                                        if(activity instanceof SeabankActivity) activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((SeabankActivity)activity).hideLoading();
                                            }
                                        });
                                        mPromise.resolve(new BioData(true,"msg"));
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg) {
                                        Logger.info(TAG, "biometricsBind onError:" + errorCode + " msg:" + errorMsg);
                                        if(activity instanceof SeabankActivity) activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((SeabankActivity)activity).hideLoading();
                                            }
                                        });
                                        // When the server rejects the binding, the local key for
                                        // uid is unbound so local state matches the server.
                                        BioKeyMap.unbindKey(uid);
                                        mPromise.resolve(new BioData(false, errorMsg));
                                    }
                                });
                    }

                    @Override
                    public void onFailed() {
                        // A failed scan is only logged and does not resolve mPromise.
                        Logger.info(TAG, "FingerManager::onFailed");
                    }

                    @Override
                    public void onLock() {
                        Logger.info(TAG, "FingerManager::onLock");
                        // A locked sensor resolves with success false and the localized lock
                        // message.
                        mPromise.resolve(new BioData(false, activity.getResources().getString(R.string.seabank_sdk_biometric_lock)));
                    }

                    @Override
                    public void onCancel() {
                        Logger.info(TAG, "FingerManager::onCancel");
                        mPromise.resolve(new BioData(false, activity.getResources().getString(R.string.seabank_sdk_authen_incorrecttouchid)));
                    }
                }).setTintColor(activity.getResources().getColor(R.color.seabank_sdk_orange))
                .build();
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Logger.info(TAG, "onActivityResult:" + resultCode);
        // Only BIO_VERIFY is handled and requestCode is not checked; data must be non-null here,
        // and a missing message becomes "".
        if (resultCode == BIO_VERIFY) {
            boolean success = data.getBooleanExtra(BIO_SUCCESS, false);
            String msg = data.getStringExtra(BIO_MSG);
            Logger.info(TAG, "open bio result:" + success + "   msg:" + msg);
            mPromise.resolve(new BioData(success, TextUtils.isEmpty(msg) ? "" : msg));
        }
    }
}
