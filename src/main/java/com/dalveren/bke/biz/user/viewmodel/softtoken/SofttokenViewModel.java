/*
 * Drives the steps that follow a login response: it routes a BaseInfoResp to a one-time
 * password/PIN prompt, a soft-token verification, a fingerprint step, another step screen, or
 * straight to completing login. On completion it stores any seed under the uid parsed from the
 * token and saves phone, country code, uid and tokens through the registered IUserManager. It then
 * fetches the user profile, and only after that succeeds does it notify the React layer and
 * LoginHelper. Failures in verification or the profile fetch go through onVerifyFailed, which
 * returns to login, posts a MoreVerifyResult on the EventBus and finishes. It also swaps a
 * password field's text between two forms via CharacterCryptoManager, tracking the wanted state in
 * a SingleLiveEvent.
 */
package com.dalveren.bke.biz.user.viewmodel.softtoken;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dalveren.bke.biz.base.mvvm.BaseModel;
import com.dalveren.bke.biz.base.mvvm.bus.event.SingleLiveEvent;
import com.dalveren.bke.biz.user.base.data.User;
import com.dalveren.bke.biz.user.base.net.UserApiRequests;
import com.dalveren.bke.biz.user.helper.LoginHelper;
import com.dalveren.bke.biz.user.helper.OneTimeManager;
import com.dalveren.bke.biz.user.viewmodel.AuthBaseViewModel;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.textinput.PasswordMaskTransformation;
import com.dalveren.bke.lib.compactmodule.rn.ReactHelper;
import com.dalveren.bke.lib.data.user.SofttokenManager;
import com.dalveren.bke.lib.data.user.UidParser;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.jni.CharacterCryptoManager;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.event.MoreVerifyResult;
import com.dalveren.bke.lib.toolkit.user.IUserManager;

import org.greenrobot.eventbus.EventBus;

/**
 * TouchID、以及相关seed的处理
 */
public class SofttokenViewModel<M extends BaseModel> extends AuthBaseViewModel<M> {
    public static final String TAG = "SofttokenViewModel";

    /**
     * Converts password text between its two forms when visibility is toggled;
     * togglePasswordVisibility returns at once while this is null.
     */
    public CharacterCryptoManager cryptoManager = new CharacterCryptoManager();
    /**
     * Observers of eventHolder.event receive the one-time password/PIN bundle that
     * handleBaseInfoResp builds.
     */
    public EventHolder eventHolder = new EventHolder();

    /**
     * Holds whether the password should be hidden; togglePasswordVisibility treats a null value as
     * false and flips the value after each change.
     */
    public SingleLiveEvent<Boolean> pwdHideEvent = new SingleLiveEvent<>();

    /**
     * Does nothing when no IUserManager is registered; otherwise asks it to redirect to login,
     * passing null.
     */
    public void redirectToLogin() {
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        if (userManager != null) {
            userManager.redirectToLoginActivityDueToLoseAuth(null);
        }
    }

    /**
     * Reached either from handleBaseInfoResp with a null seed, or from submitVerification with the
     * decoded seed. It persists the user data and then starts the profile request; login is
     * completed only in finishLogin, once that request succeeds.
     */
    public void handleLoginSuccess(final Activity activity, BaseInfoResp baseResp, final String seed, final String phone) {
        LogFacade.debug(TAG, "LoginSuccess " + "tranId:" + baseResp.tranId + " step:" + baseResp.step +
                " scene:" + baseResp.scene + " rdExtraInfo:" + baseResp.rdExtraInfo);

        // Both the seed binding and setUserId below use this uid, so they depend on the token
        // carried by the response.
        String uid = UidParser.extractUid(baseResp.token);

        // 如果获取了seed, 则存储起来
        if (!TextUtils.isEmpty(seed)) {
            LogFacade.debug(TAG, "doLoginSuccess has get seed, goto call setSofttokenSeed to bind uid-seed.");
            SofttokenManager.setSeed(uid, seed);
        }

        // 登陆信息默认保存
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        // rdExtraInfo is checked for null here, as in the BST branch of
        // handleBaseInfoResp.
        if (baseResp.rdExtraInfo != null && !TextUtils.isEmpty(baseResp.rdExtraInfo.phone)) {
            // A non-empty phone from the server takes precedence over the phone passed in
            // (getPhone() or the one used for verification).
            userManager.getUserInfo().setPhoneNo(baseResp.rdExtraInfo.phone);
        } else {
            userManager.getUserInfo().setPhoneNo(phone);
        }

        userManager.getUserInfo().setCyCode(SdkConfig.getInstance().getCountryCode());

        // save() runs after the uid is set but before the tokens are; finishLogin sets both tokens
        // again and saves once more after updating the user.
        userManager.setUserId(uid);
        userManager.save();
        userManager.setToken(baseResp.token);
        userManager.setRefreshToken(baseResp.refreshToken);
        requestUserInfo(activity, baseResp);
    }

    /**
     * Picks the next step in this order: a one-time password or PIN flag, then a non-empty token,
     * then step BST with a seed, then step TFI_BD, and otherwise any other step. Example: otPwd 0,
     * otPin 0, empty token, step "BST" with rdExtraInfo.seed set, so submitVerification runs with
     * that seed and the current phone.
     */
    public void handleBaseInfoResp(Activity activity, BaseInfoResp baseResp) {
        if (baseResp.otPwd == 1 || baseResp.otPin == 1) {
            LogFacade.debug(TAG, this + " onSuccess oneTime: otPwd:" + baseResp.otPwd + " otPin:" + baseResp.otPin);
            // Loading is hidden here because no request follows; the bundle is built from both
            // flags and the phone in the response.
            hideLoading();
            eventHolder.event.setValue(OneTimeManager.getInstance().buildOneTimeBundle(baseResp.otPwd, baseResp.otPin, baseResp.phone));
        } else {
            if (!TextUtils.isEmpty(baseResp.token)) {
                handleLoginSuccess(activity, baseResp, null, getPhone());
            } else {
                // 判断加验ST或者TF的step, 从服务器返回的rdExtraInfo里面有seed信息
                if ("BST".equals(baseResp.step) && baseResp.rdExtraInfo != null && !TextUtils.isEmpty(baseResp.rdExtraInfo.seed)) {
                    LogFacade.debug(TAG, this + " return STEPS is BST(加验ST), and get seed, 应当种seed再验证st, will call s**t**Verify");
                    submitVerification(activity, baseResp.tranId, getPhone(), baseResp.scene, baseResp.step, baseResp.rdExtraInfo.seed);
                } else {
                    if ("TFI_BD".equals(baseResp.step)) {
                        // The fingerprint step is handed only the scene, tranId and step from this
                        // response.
                        Bundle bundle = new Bundle();
                        bundle.putString("scene", baseResp.scene);
                        bundle.putString("tranId", baseResp.tranId);
                        bundle.putString("step", baseResp.step);
                        startFingerprintAuth(activity, bundle);
                    } else {
                        navigateToStep(activity, baseResp, getPhone(), getRequestKey());
                        // After routing, the view model finishes unless the current scene equals
                        // this one scene string, in which case it stays open.
                        if (!"ACTIVATE_TOUCHID_SHOPEEPAY_SEABANK_LOGIN".equals(getScene())) {
                            finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * The profile result decides the outcome: success completes login with the earlier response's
     * tokens, and any error takes the shared failure path.
     */
    public final void requestUserInfo(final Activity activity, final BaseInfoResp baseResp) {
        UserApiRequests.getUser()
                .subscribe(new BaseRespV2Observer<User>() {
                    @Override
                    public void onSuccess(User user) {
                        LogFacade.debug(TAG, "SofttokenViewModel requestUserInfo onSuccess:" + user);
                        finishLogin(activity, baseResp, user);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        LogFacade.error(TAG, "SofttokenViewModel requestUserInfo:" + errorCode + "   errorMsg:" + errorMsg);
                        onVerifyFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * destSeed is decoded first; the decoded seed is sent to the server and, on success, either
     * passed to the next step or stored by handleLoginSuccess. A response carrying both tranId and
     * step means another step is required; anything else is treated as a finished soft-token
     * login.
     */
    public void submitVerification(final Activity activity, String tranId, final String phone, String scene, String step, final String destSeed) {
        final String realSeed = SofttokenManager.decodeSeed(destSeed);
        UserApiRequests.verifySoftToken(tranId, phone, scene, step, realSeed, getRequestKey())
                .subscribe(new BaseRespV2Observer<BaseInfoResp>() {
                    @Override
                    public void onSuccess(BaseInfoResp baseResp) {
                        if (!TextUtils.isEmpty(baseResp.tranId) && !TextUtils.isEmpty(baseResp.step)) {
                            navigateToStep(activity, baseResp, phone, getRequestKey(), realSeed);
                            finish();
                        } else {
                            // st认证成功, 开始登陆。
                            handleLoginSuccess(activity, baseResp, realSeed, phone);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // On error the loading indicator is hidden and the server message is shown
                        // before onVerifyFailed redirects to login and finishes.
                        hideLoading();
                        ToastUtil.showMessage(new ToastMessage(errorMsg, "failure"));
                        onVerifyFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Applies the fetched user, saves it, and then sets the tokens from the response that started
     * the login.
     */
    public void finishLogin(final Activity activity, BaseInfoResp baseResp, User user) {
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        userManager.updateUser(user);
        userManager.save();
        userManager.setToken(baseResp.token);
        userManager.setRefreshToken(baseResp.refreshToken);
        Bundle bundle = new Bundle();
        bundle.putString("bundle-authorization", baseResp.token);
        LogFacade.debug(TAG, "send登陆成功事件");
        // Event code 1 carries the token under the bundle-authorization key to the React side.
        ReactHelper.getInstance().send(1, bundle);
        // The new-device flag is only ever set here, never cleared, so a value other than 1 leaves
        // the stored flag unchanged.
        if (baseResp.newD == 1) {
            LogFacade.debug(TAG, "newD is true");
            userManager.setNewD(true);
        }

        LoginHelper.getInstance().loginSuccess(activity, baseResp.token, getExtraData());
    }

    /**
     * Shared failure path for both verification and the profile fetch. The order is: redirect to
     * login, post a result event with a fixed scene string and the error message, then finish.
     */
    public final void onVerifyFailed(String errorCode, String errorMsg) {
        LogFacade.error(TAG, "加验登录失败:" + errorCode + "   errorMsg:" + errorMsg);
        redirectToLogin();
        EventBus.getDefault().post(new MoreVerifyResult("SHOPEEPAY_SEABANK_INACTIVE_LOGIN", errorMsg));
        finish();
    }

    /**
     * Works on the event and field passed in rather than the pwdHideEvent field. It acts only when
     * the wanted state differs from what the field shows, judged by whether its transformation is
     * a PasswordMaskTransformation. Example: value true on an unmasked field, so the text goes
     * through decrypt, the event becomes false, and the field is rewritten if the result is
     * non-empty.
     */
    public void togglePasswordVisibility(SingleLiveEvent<Boolean> pwdHideEvent, EditText etPassword) {
        if (cryptoManager == null || etPassword == null || pwdHideEvent == null) {
            return;
        }

        // 下方控制逻辑是为了显示或隐藏时, 自动格式化密文
        boolean hidePassword = pwdHideEvent.getValue() == null ? false : pwdHideEvent.getValue();

        if (hidePassword != isPasswordHidden(etPassword)) {
            LogFacade.debugFormatted(TAG, "---hide pwd %s", hidePassword);
            String passwordSelection;
            if (etPassword.getText() != null && etPassword.getText().length() > 0) {
                if (hidePassword) {
                    passwordSelection = cryptoManager.decrypt(etPassword.getText().toString());
                } else {
                    passwordSelection = cryptoManager.encrypt(etPassword.getText().toString());
                }
            } else {
                passwordSelection = null;
            }
            // The event is flipped even for an empty field; the text is replaced only when the
            // conversion yields a non-empty string.
            pwdHideEvent.setValue(!hidePassword);
            if (!TextUtils.isEmpty(passwordSelection)) {
                etPassword.setText(passwordSelection);
            }
        } else {
            LogFacade.debugFormatted(TAG, "---else hide pwd %s", hidePassword);
        }
    }

    /**
     * A null field counts as not hidden, as does any transformation other than
     * PasswordMaskTransformation.
     */
    public boolean isPasswordHidden(EditText etPassword) {
        return etPassword != null && etPassword.getTransformationMethod() instanceof PasswordMaskTransformation;
    }

    /**
     * Wraps the one-time bundle event; a new SingleLiveEvent is created with each holder.
     */
    public class EventHolder {
        public SingleLiveEvent<Bundle> event;

        public EventHolder() {
            event = new SingleLiveEvent<>();
        }
    }
}
