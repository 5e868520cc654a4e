/*
 * Static builders for the user-account network calls: login by biometrics, PIN, password or
 * session token, registration, OTP trigger and verify, PIN verify, facial verification, password
 * change, and a few lookups. Most methods fill a request param with scene, step, tranId, source,
 * country code and an rdVerifyInfo block (action, device fingerprint, and where needed a soft
 * token or encrypted secret), choose a URL from ApiPaths and return ApiGenerator.post's
 * ResponseSingle. The scene string picks both the param type and the endpoint; a scene a method
 * does not list makes it return null, and a null scene throws from the string switch. Logged-in
 * state is read from IUserManager through ServiceRegistry: a non-empty session token switches the
 * forgot-password flows to their post-login URL and often adds the soft token looked up by user
 * id. OTP verify calls send SessionIdManager.getSessionId as operationId, while the trigger/resend
 * calls send SessionIdManager.generateSessionId.
 */
package com.dalveren.bke.biz.user.base.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.dalveren.bke.biz.user.base.data.LoginInfo;
import com.dalveren.bke.biz.user.base.data.User;
import com.dalveren.bke.biz.user.base.net.param.BindingInfoParam;
import com.dalveren.bke.biz.user.base.net.param.ConnectInfoParam;
import com.dalveren.bke.biz.user.base.net.param.FacialVerificationParam;
import com.dalveren.bke.biz.user.base.net.param.ForgetPinParam;
import com.dalveren.bke.biz.user.base.net.param.GetPinRetryLimitParam;
import com.dalveren.bke.biz.user.base.net.param.LoginParam;
import com.dalveren.bke.biz.user.base.net.param.ModifyPwdParam;
import com.dalveren.bke.biz.user.base.net.param.OneTimeParam;
import com.dalveren.bke.biz.user.base.net.param.QueryTokenParam;
import com.dalveren.bke.biz.user.base.net.param.RegisterParam;
import com.dalveren.bke.biz.user.base.net.param.ResendVerifyCodeParam;
import com.dalveren.bke.biz.user.base.net.resp.BindingInfoResp;
import com.dalveren.bke.biz.user.base.net.resp.ConnectInfoResp;
import com.dalveren.bke.biz.user.base.net.resp.ContractResp;
import com.dalveren.bke.biz.user.base.net.resp.GetPinRetryLimitResp;
import com.dalveren.bke.lib.data.user.SessionIdManager;
import com.dalveren.bke.lib.data.user.SofttokenManager;
import com.dalveren.bke.lib.data.user.net.api.ApiPaths;
import com.dalveren.bke.lib.data.user.net.param.BaseRequestParam;
import com.dalveren.bke.lib.data.user.net.param.BioParam;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.jni.SecurityMainBoard;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.ApiGenerator;
import com.dalveren.bke.lib.net.HttpCommonParams;
import com.dalveren.bke.lib.net.encrpty.ResponseSingle;
import com.dalveren.bke.lib.net.headers.RequestHeaders;
import com.dalveren.bke.lib.net.transform.CSRespTransformer;
import com.dalveren.bke.lib.security.DfpManager;
import com.dalveren.bke.lib.security.sdk.utils.encryptutils.SecretDataDTO;
import com.dalveren.bke.lib.security.sdk.utils.encryptutils.SecurityUtils;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.truetime.TrueTimeManager;
import com.dalveren.bke.lib.toolkit.user.CardNumber;
import com.dalveren.bke.lib.toolkit.user.IUserInfo;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.toolkit.user.ShopeeUserInfo;
import com.dalveren.bke.lib.utils.util.CryptoUtils;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no instance state; every call reads the clock, SdkConfig, the
 * device fingerprint and the user manager at call time, so two calls with the same arguments can
 * build different requests.
 */
public class UserApiRequests {

    /**
     * Log tag used by every LogFacade call in this class.
     */
    public static final String TAG = "b";

    /**
     * Biometric login for the inactive-login scene: LoginInfo.getLoginParam builds the signed
     * param from signature, encryMap, timestamp and random with mode 2, then user profile fields,
     * scene, step, login type and the verify action are layered on before posting to the login
     * URL.
     */
    public static ResponseSingle<BaseInfoResp> bioLogin(final String encryMap, final String signature) {
        // Read once so the random seed and the timestamp handed to getLoginParam describe the same
        // moment.
        long timeStamp = TrueTimeManager.getCurrentTimeMillis();
        final String random = CryptoUtils.generateRandom(timeStamp);
        LoginParam param = new LoginParam();
        try {
            // If getLoginParam throws, the exception is only logged and the blank LoginParam
            // created just above is posted, still carrying the fixed scene, step, login type and
            // action set below.
            param = LoginInfo.getLoginParam(signature, encryMap, timeStamp, random, 2);
        } catch (Exception e) {
            LogFacade.warn(TAG, "bioLogin:" + android.util.Log.getStackTraceString(e));
        }

        //append user info
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        // Both profiles are fetched fresh from IUserManager; either may be null when that side has
        // no signed-in user.
        ShopeeUserInfo shopeeUserInfo = userManager.getShopeeUserInfo();
        IUserInfo bankUserInfo = userManager.getUserInfo();
        LoginParam.ShopeeUserParam shopeeUserParam = param.paramInfo;
        // Profile fields are copied only when both profiles exist; if either is null, paramInfo is
        // left as getLoginParam built it and the request still goes out.
        if (shopeeUserInfo != null && bankUserInfo != null) {
            shopeeUserParam.shopeeName = shopeeUserInfo.getUserName();
            shopeeUserParam.shopeeUid = shopeeUserInfo.getUserId();
            shopeeUserParam.shopeePhone = shopeeUserInfo.getPhone();
            shopeeUserParam.shopeeEmail = shopeeUserInfo.getEmail();
            shopeeUserParam.shopeeStatus = shopeeUserInfo.getStatus().getValue();
            shopeeUserParam.bankCyCode = bankUserInfo.getCyCode();
            shopeeUserParam.bankPhone = bankUserInfo.getPhoneNo();
        }
        param.scene = "SHOPEEPAY_SEABANK_INACTIVE_LOGIN";
        param.step = "BE";
        param.loginType = "TI";
        // rdVerifyInfo is changed in place through this local reference; the action is the only
        // verify field this method sets itself, everything else comes from getLoginParam.
        BaseRequestParam.RdVerifyInfo rdVerifyInfo = param.rdVerifyInfo;
        rdVerifyInfo.action = "LOGIN_FINGERID_VERIFY";

        // Returns the ResponseSingle without subscribing, so no network call happens until the
        // caller subscribes.
        return ApiGenerator.post(ApiPaths.getInstance().getShopeePayLoginUrl(), param);
    }

    /**
     * Registration step that sends the user's password encrypted; scene, step and tranId come from
     * the caller and the country code from SdkConfig.
     */
    public static ResponseSingle<BaseInfoResp> register(String phone,
                                                        String tranId, String password,
                                                        String scene, String step, String requestKey) {
        // The same random feeds the password encryption and is sent as rdVerifyInfo.random, so
        // both must come from this single call.
        String random = CryptoUtils.generateRandom(TrueTimeManager.getCurrentTimeMillis());
        RegisterParam registerParam = new RegisterParam();
        registerParam.phone = phone;
        registerParam.step = step;
        registerParam.cyCode = SdkConfig.getInstance().getCountryCode();
        registerParam.tranId = tranId;
        registerParam.scene = scene;
        // A null or empty requestKey leaves the field at its default instead of sending an empty
        // string.
        if (!TextUtils.isEmpty(requestKey)) {
            registerParam.requestKey = requestKey;
        }
        try {
            // encryptPassword returns the ciphertext and an ek value together, computed with
            // SecurityMainBoard's current H and P keys; on any exception only a warning is logged
            // and the request is still posted with password and ek unset.
            SecretDataDTO secretDataDTO = SecurityUtils.encryptPassword
                    (password, random, SecurityMainBoard.getCurrentPublicKeyH(), SecurityMainBoard.getCurrentPublicKeyP());
            registerParam.rdVerifyInfo.password = secretDataDTO.getSecretData();
            registerParam.rdVerifyInfo.ek = secretDataDTO.getEk();
        } catch (Exception e) {
            LogFacade.warn(TAG, "Exception： " + e);
        }
        // The key fields here come from getPublicKeyH and getPublicKeyP, whereas the PIN and scene
        // flows below send getIndexH and getIndexP.
        registerParam.rdVerifyInfo.publicKeyH = SecurityUtils.getPublicKeyH();
        registerParam.rdVerifyInfo.publicKeyP = SecurityUtils.getPublicKeyP();
        registerParam.rdVerifyInfo.random = random;
        // getDfpSafe is called per request, as in every builder here, so the fingerprint reflects
        // the device state at call time.
        registerParam.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
        return ApiGenerator.post(ApiPaths.getInstance().getRegisterUrl(), registerParam);
    }

    /**
     * Sends the locally held soft token for clientId as a SOFT_TOKEN_VERIFY step; the two
     * registration scenes post a RegisterParam to the register URL and every other scene posts a
     * LoginParam to the login URL.
     */
    public static ResponseSingle<BaseInfoResp> verifySoftToken(String tranId, String phone, String scene, String step, String clientId, String requestKey) {
        // Read before the switch because both branches send it; an empty or null result is still
        // sent and sets softTokenActivated to false.
        String softTokenWithDecode = SofttokenManager.getSofttokenWithDecodeSeed(clientId);
        // Unlike most switches in this class there is no null-returning default, so any unknown
        // scene still produces a login request.
        switch (scene) {
            case "SHOPEEPAY_SEABANK_REGISTRATION_SDK":
            case "SHOPEE_LINKAGE_REGISTRATION":
                RegisterParam param = new RegisterParam();
                param.tranId = tranId;
                param.scene = scene;
                param.step = step;
                param.phone = phone;
                param.cyCode = SdkConfig.getInstance().getCountryCode();
                // requestKey is forwarded only on the registration branch; the login branch has no
                // such field set.
                if (!TextUtils.isEmpty(requestKey)) {
                    param.requestKey = requestKey;
                }
                param.rdVerifyInfo.action = "SOFT_TOKEN_VERIFY";
                param.rdVerifyInfo.phone = phone;
                param.rdVerifyInfo.softToken = softTokenWithDecode;
                // Derived flag, e.g. a device that has never stored a token sends softToken empty
                // and softTokenActivated false rather than omitting the step.
                param.rdVerifyInfo.softTokenActivated = !TextUtils.isEmpty(softTokenWithDecode);
                param.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
                return ApiGenerator.post(ApiPaths.getInstance().getRegisterUrl(), param);
            // Covers every scene other than the two registration ones, including ones this class
            // handles nowhere else.
            default:
                LoginParam param3 = new LoginParam();
                param3.tranId = tranId;
                param3.scene = scene;
                param3.step = step;
                param3.phone = phone;
                param3.cyCode = SdkConfig.getInstance().getCountryCode();
                param3.rdVerifyInfo.action = "SOFT_TOKEN_VERIFY";
                param3.rdVerifyInfo.phone = phone;
                param3.rdVerifyInfo.softToken = softTokenWithDecode;
                param3.rdVerifyInfo.softTokenActivated = !TextUtils.isEmpty(softTokenWithDecode);
                param3.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
                return ApiGenerator.post(ApiPaths.getInstance().getShopeePayLoginUrl(), param3);
        }
    }

    /**
     * PIN login for the inactive-login scene: same shape as bioLogin but with getLoginParam mode 3
     * and login type PIN.
     */
    public static ResponseSingle<BaseInfoResp> pinLogin(final String encryMap, final String signature) {
        long timeStamp = TrueTimeManager.getCurrentTimeMillis();
        final String random = CryptoUtils.generateRandom(timeStamp);
        LoginParam param = new LoginParam();
        try {
            // On failure the blank LoginParam is kept and still posted with the fixed scene, step
            // and login type.
            param = LoginInfo.getLoginParam(signature, encryMap, timeStamp, random, 3);
        } catch (Exception e) {
            LogFacade.warn(TAG, "pinLogin:" + android.util.Log.getStackTraceString(e));
        }

        //append user info
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        ShopeeUserInfo shopeeUserInfo = userManager.getShopeeUserInfo();
        IUserInfo bankUserInfo = userManager.getUserInfo();
        LoginParam.ShopeeUserParam shopeeUserParam = param.paramInfo;
        // Copies the profile fields only when both profiles are present, as in bioLogin.
        if (shopeeUserInfo != null && bankUserInfo != null) {
            shopeeUserParam.shopeeName = shopeeUserInfo.getUserName();
            shopeeUserParam.shopeeUid = shopeeUserInfo.getUserId();
            shopeeUserParam.shopeePhone = shopeeUserInfo.getPhone();
            shopeeUserParam.shopeeEmail = shopeeUserInfo.getEmail();
            shopeeUserParam.shopeeStatus = shopeeUserInfo.getStatus().getValue();
            shopeeUserParam.bankCyCode = bankUserInfo.getCyCode();
            shopeeUserParam.bankPhone = bankUserInfo.getPhoneNo();
        }
        // Unlike bioLogin and pwdLogin, no rdVerifyInfo.action is set here, so the param keeps
        // whatever action getLoginParam produced.
        param.scene = "SHOPEEPAY_SEABANK_INACTIVE_LOGIN";
        param.step = "BE";
        param.loginType = "PIN";
        return ApiGenerator.post(ApiPaths.getInstance().getShopeePayLoginUrl(),
                param);
    }

    //pwd login
    public static ResponseSingle<BaseInfoResp> pwdLogin(final String pwd, final String encryMap,
                                                        final String signature, String shopeeRequestId) {
        // Password login: the getLoginParam overload that also takes pwd, with mode 1, builds the
        // signed param, an optional request id is forwarded, profiles are appended and the
        // password-verify action is set before posting to the login URL.
        long timeStamp = TrueTimeManager.getCurrentTimeMillis();
        final String random = CryptoUtils.generateRandom(timeStamp);
        LoginParam param = new LoginParam();
        try {
            // An exception here is only logged; the blank LoginParam is then sent without the
            // password material.
            param = LoginInfo.getLoginParam(signature, pwd, encryMap, timeStamp, random, 1);
        } catch (Exception e) {
            LogFacade.warn(TAG, "pwdLogin:" + android.util.Log.getStackTraceString(e));
        }
        // A null or empty request id leaves the field as getLoginParam set it.
        if (!TextUtils.isEmpty(shopeeRequestId)) {
            param.shopeeRequestId = shopeeRequestId;
        }

        //append user info
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        ShopeeUserInfo shopeeUserInfo = userManager.getShopeeUserInfo();
        IUserInfo bankUserInfo = userManager.getUserInfo();
        LoginParam.ShopeeUserParam shopeeUserParam = param.paramInfo;
        // Profile fields are copied only when both profiles are present.
        if (shopeeUserInfo != null && bankUserInfo != null) {
            shopeeUserParam.shopeeName = shopeeUserInfo.getUserName();
            shopeeUserParam.shopeeUid = shopeeUserInfo.getUserId();
            shopeeUserParam.shopeePhone = shopeeUserInfo.getPhone();
            shopeeUserParam.shopeeEmail = shopeeUserInfo.getEmail();
            shopeeUserParam.shopeeStatus = shopeeUserInfo.getStatus().getValue();
            shopeeUserParam.bankCyCode = bankUserInfo.getCyCode();
            shopeeUserParam.bankPhone = bankUserInfo.getPhoneNo();
        }
        param.scene = "SHOPEEPAY_SEABANK_INACTIVE_LOGIN";
        param.step = "BE";
        param.loginType = "PW";
        // The action is set after getLoginParam so it overrides any action that call placed in
        // rdVerifyInfo.
        param.rdVerifyInfo.action = "LOGIN_PASSWORD_VERIFY";

        return ApiGenerator.post(ApiPaths.getInstance().getShopeePayLoginUrl(), param);
    }

    /**
     * Opens a flow at step BE for the given scene and returns null for any scene not listed.
     */
    public static ResponseSingle<BaseInfoResp> postSceneRequest(String phone, String scene, String requestKey) {
        switch (scene) {
            case "FORGOT_PASSWORD":
            case "FORGOT_PASSWORD_POST_LOGIN":
                // For both forgot-password scenes the soft token is attached only while a session
                // token exists, and the same token check picks the logged-in or logged-out
                // forgot-password URL.
                ModifyPwdParam modifyPwdParam = new ModifyPwdParam();
                modifyPwdParam.step = "BE";
                modifyPwdParam.scene = scene;
                modifyPwdParam.source = "spp";
                modifyPwdParam.cyCode = SdkConfig.getInstance().getCountryCode();
                modifyPwdParam.phone = phone;
                modifyPwdParam.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
                // A non-empty session token is the logged-in test used throughout this class.
                IUserManager queryTokenManager = ServiceRegistry.getInstance().get(IUserManager.class);
                String token = queryTokenManager.getToken();
                if (!TextUtils.isEmpty(token)) {
                    // The soft token is looked up by the current user id from IUserManager, not by
                    // the phone argument.
                    String localToken = SofttokenManager.getSofttoken(ServiceRegistry.getInstance().get(IUserManager.class).getUserId());
                    modifyPwdParam.rdVerifyInfo.softToken = localToken;
                    modifyPwdParam.rdVerifyInfo.softTokenActivated = !TextUtils.isEmpty(localToken);
                }
                // getToken is read again here instead of reusing token; both reads decide the same
                // logged-in question.
                return ApiGenerator.post(TextUtils.isEmpty(ServiceRegistry.getInstance().get(IUserManager.class).getToken()) ? ApiPaths.getInstance().getForgetPwdUrl() :
                        ApiPaths.getInstance().getForgetPostLoginPwdUrl(), modifyPwdParam);
            case "UPDATE_LOGIN_PASSWORD":
            // Both scenes post to the update-password URL with no soft token and no requestKey.
            case "ONE_TIME_PASSWORD":
                ServiceRegistry.getInstance().get(IUserManager.class).getToken();
                ModifyPwdParam updatePwdParam = new ModifyPwdParam();
                updatePwdParam.step = "BE";
                updatePwdParam.scene = scene;
                updatePwdParam.source = "spp";
                updatePwdParam.cyCode = SdkConfig.getInstance().getCountryCode();
                updatePwdParam.phone = phone;
                updatePwdParam.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
                return ApiGenerator.post(ApiPaths.getInstance().getUpdatePwdUrl(),
                        updatePwdParam);
            // Registration start: a RegisterParam carrying the profile, the fingerprint and a
            // random wrapped under a fresh symmetric key is posted to the register URL.
            case "SHOPEEPAY_SEABANK_REGISTRATION_SDK":
            case "SHOPEE_LINKAGE_REGISTRATION":
                // user scene request:
                RegisterParam userSceneRequestParam = new RegisterParam();
                userSceneRequestParam.phone = phone;
                userSceneRequestParam.step = "BE";
                userSceneRequestParam.cyCode = SdkConfig.getInstance().getCountryCode();
                userSceneRequestParam.scene = scene;
                // requestKey is sent only when non-empty.
                if (!TextUtils.isEmpty(requestKey)) {
                    userSceneRequestParam.requestKey = requestKey;
                }
                //append deviceFingerprint
                userSceneRequestParam.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();

                //append user info
                IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
                ShopeeUserInfo shopeeUserInfo = userManager.getShopeeUserInfo();
                IUserInfo bankUserInfo = userManager.getUserInfo();

                // A new profile param is always attached, empty when either profile is missing;
                // unlike the login param it carries an avatar and no bank country code or phone.
                RegisterParam.ShopeeUserParam shopeeUserParam = new RegisterParam.ShopeeUserParam();
                if (shopeeUserInfo != null && bankUserInfo != null) {
                    shopeeUserParam.shopeeUid = shopeeUserInfo.getUserId();
                    shopeeUserParam.shopeeStatus = shopeeUserInfo.getStatus().getValue();
                    shopeeUserParam.shopeeUserName = shopeeUserInfo.getUserName();
                    shopeeUserParam.shopeePhone = shopeeUserInfo.getPhone();
                    shopeeUserParam.shopeeEmail = shopeeUserInfo.getEmail();
                    shopeeUserParam.shopeeAvatar = shopeeUserInfo.getAvatar();
                }
                userSceneRequestParam.paramInfo = shopeeUserParam;
                try {
                    //random
                    String random = CryptoUtils.generateRandom(TrueTimeManager.getCurrentTimeMillis());

                    //secret key
                    String secretKey = CryptoUtils.generateSecretKey();

                    //format as json
                    JsonObject dataJson = new JsonObject();
                    // The JSON holds only the random, so the plaintext is an object of the form
                    // {"random":"<value>"} produced by Gson's toString.
                    dataJson.addProperty("random", random);
                    // The JSON text is encrypted with the secret key using AES in CBC mode with
                    // PKCS7 padding.
                    String data = CryptoUtils.encrypt(dataJson.toString(), secretKey, "AES/CBC/PKCS7Padding");

                    //set to userSceneRequestParam
                    userSceneRequestParam.rdVerifyInfo.data = data;
                    // The secret key itself is encrypted with the key from
                    // SecurityMainBoard.getPK2, so data and dataKey must travel together.
                    userSceneRequestParam.rdVerifyInfo.dataKey = CryptoUtils.encryptWithPublicKey(secretKey, SecurityMainBoard.getPK2());
                    // Labelled "pk2", the same label set next to the encrypted PIN in verifyPin.
                    userSceneRequestParam.rdVerifyInfo.publicKeyAuthen = "pk2";
                    userSceneRequestParam.rdVerifyInfo.publicKeyH = SecurityUtils.getIndexH();
                    userSceneRequestParam.rdVerifyInfo.publicKeyP = SecurityUtils.getIndexP();
                    // The random is also sent in the clear alongside its encrypted copy inside
                    // data.
                    userSceneRequestParam.rdVerifyInfo.random = random;
                } catch (Exception e) {
                    // Any failure in the block is only logged, and the request is still posted,
                    // possibly without data, dataKey, key indexes or random.
                    LogFacade.warn(TAG, "register:" + Log.getStackTraceString(e));
                }
                return ApiGenerator.post(ApiPaths.getInstance().getRegisterUrl(), userSceneRequestParam);
            default:
                // Callers must handle a null return for unlisted scenes.
                return null;
        }
    }

    /**
     * Asks the remaining-verify-limit endpoint with scene fixed to "pin"; unlike most builders it
     * takes the country code from the caller instead of SdkConfig and sends no device fingerprint.
     */
    public static ResponseSingle<GetPinRetryLimitResp> getPinRetryLimit(String phone, String cyCode) {
        GetPinRetryLimitParam getPinRetryLimitParam = new GetPinRetryLimitParam();
        getPinRetryLimitParam.cyCode = cyCode;
        getPinRetryLimitParam.phone = phone;
        getPinRetryLimitParam.scene = "pin";
        return ApiGenerator.post(ApiPaths.getInstance().getRemainVerifyLimitUrl(),
                getPinRetryLimitParam);
    }

    /**
     * Looks up a token by the given user id, sending only that id and the device fingerprint.
     */
    public static ResponseSingle<BaseInfoResp> queryToken(String shopeeUid) {
        QueryTokenParam queryTokenParam = new QueryTokenParam();
        queryTokenParam.shopeeUid = shopeeUid;
        queryTokenParam.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
        return ApiGenerator.post(ApiPaths.getInstance().getTokenQueryUrl(), queryTokenParam);
    }

    /**
     * Submits an entered OTP; the scene picks param type and endpoint, triggerOtpType "3" selects
     * email verification and any other value, null included, SMS, and operationId is read from
     * SessionIdManager.getSessionId. Unlisted scenes return null.
     */
    public static ResponseSingle<BaseInfoResp> verifyOtp(String phone,
                                                         String tranId, String verCode,
                                                         String triggerOtpType, String scene,
                                                         String step, String requestKey) {
        switch (scene){
            case "SHOPEEPAY_SEABANK_REGISTRATION_SDK":
            case "SHOPEE_LINKAGE_REGISTRATION":
                // The registration branch always verifies by SMS, ignoring triggerOtpType, and
                // forwards requestKey when non-empty.
                RegisterParam registerParam = new RegisterParam();
                registerParam.tranId = tranId;
                registerParam.scene = scene;
                registerParam.step = step;
                registerParam.phone = phone;
                registerParam.cyCode = SdkConfig.getInstance().getCountryCode();
                if (!TextUtils.isEmpty(requestKey)) {
                    registerParam.requestKey = requestKey;
                }
                registerParam.rdVerifyInfo.action = "OTP_SMS_VERIFY";
                // getSessionId reads the current id rather than generating one, unlike
                // resendVerifyCode.
                registerParam.rdVerifyInfo.operationId = SessionIdManager.getSessionId();
                registerParam.rdVerifyInfo.phone = phone;
                registerParam.rdVerifyInfo.verCode = verCode;
                registerParam.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
                return ApiGenerator.post(ApiPaths.getInstance().getRegisterUrl(), registerParam);
            case "FORGOT_PASSWORD_POST_LOGIN":
            case "FORGOT_PASSWORD":
                ModifyPwdParam modifyPwdParam = new ModifyPwdParam();
                modifyPwdParam.tranId = tranId;
                modifyPwdParam.source = "spp";
                modifyPwdParam.step = step;
                modifyPwdParam.scene = scene;
                modifyPwdParam.phone = phone;
                modifyPwdParam.cyCode = SdkConfig.getInstance().getCountryCode();
                // The literal-first equals lets a null triggerOtpType pass without throwing and
                // fall through to SMS.
                if ("3".equals(triggerOtpType)) {
                    modifyPwdParam.rdVerifyInfo.action = "OTP_EMAIL_VERIFY";
                } else {
                    modifyPwdParam.rdVerifyInfo.action = "OTP_SMS_VERIFY";
                }
                // the soft token is sent on the BSOST step, or whenever the user is logged in
                if ("BSOST".equals(step) || !TextUtils.isEmpty(ServiceRegistry.getInstance().get(IUserManager.class).getToken())) {
                    String token = SofttokenManager.getSofttoken(ServiceRegistry.getInstance().get(IUserManager.class).getUserId());
                    modifyPwdParam.rdVerifyInfo.softToken = token;
                    modifyPwdParam.rdVerifyInfo.softTokenActivated = !TextUtils.isEmpty(token);
                }
                modifyPwdParam.rdVerifyInfo.operationId = SessionIdManager.getSessionId();
                modifyPwdParam.rdVerifyInfo.phone = phone;
                modifyPwdParam.rdVerifyInfo.verCode = verCode;
                modifyPwdParam.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
                // Logged-out users post to the forgot-password URL, logged-in users to the
                // post-login one.
                return ApiGenerator.post(TextUtils.isEmpty(ServiceRegistry.getInstance().get(IUserManager.class).getToken()) ? ApiPaths.getInstance().getForgetPwdUrl() :
                        ApiPaths.getInstance().getForgetPostLoginPwdUrl(), modifyPwdParam);
            case "UPDATE_LOGIN_PASSWORD":
                // Update password always attaches the soft token, with no step or login check, and
                // posts to the update-password URL.
                ModifyPwdParam updatePwdParam = new ModifyPwdParam();
                updatePwdParam.tranId = tranId;
                updatePwdParam.step = step;
                updatePwdParam.source = "spp";
                updatePwdParam.scene = scene;
                updatePwdParam.phone = phone;
                updatePwdParam.cyCode = SdkConfig.getInstance().getCountryCode();
                if ("3".equals(triggerOtpType)) {
                    updatePwdParam.rdVerifyInfo.action = "OTP_EMAIL_VERIFY";
                } else {
                    updatePwdParam.rdVerifyInfo.action = "OTP_SMS_VERIFY";
                }
                updatePwdParam.rdVerifyInfo.operationId = SessionIdManager.getSessionId();
                updatePwdParam.rdVerifyInfo.phone = phone;
                updatePwdParam.rdVerifyInfo.verCode = verCode;
                String token = SofttokenManager.getSofttoken(ServiceRegistry.getInstance().get(IUserManager.class).getUserId());
                updatePwdParam.rdVerifyInfo.softToken = token;
                updatePwdParam.rdVerifyInfo.softTokenActivated = !TextUtils.isEmpty(token);
                updatePwdParam.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
                return ApiGenerator.post(ApiPaths.getInstance().getUpdatePwdUrl(),
                        updatePwdParam);
            case "SHOPEEPAY_SEABANK_INACTIVE_LOGIN":
                // Inactive-login OTP verification sends no soft token and posts to the login URL.
                LoginParam loginParam = new LoginParam();
                loginParam.tranId = tranId;
                loginParam.scene = scene;
                loginParam.step = step;
                loginParam.phone = phone;
                loginParam.cyCode = SdkConfig.getInstance().getCountryCode();
                if ("3".equals(triggerOtpType)) {
                    loginParam.rdVerifyInfo.action = "OTP_EMAIL_VERIFY";
                } else {
                    loginParam.rdVerifyInfo.action = "OTP_SMS_VERIFY";
                }
                loginParam.rdVerifyInfo.operationId = SessionIdManager.getSessionId();
                loginParam.rdVerifyInfo.phone = phone;
                loginParam.rdVerifyInfo.verCode = verCode;
                loginParam.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
                return ApiGenerator.post(ApiPaths.getInstance().getShopeePayLoginUrl(), loginParam);
            case "ACTIVATE_TOUCHID_SHOPEEPAY_SEABANK_LOGIN":
                // Biometric activation by OTP: bioType is fixed to TOUCH_ID, the soft token is
                // attached only at step BSOST, and the request goes to the biometrics-open URL.
                BioParam bioParam = new BioParam();
                bioParam.phone = phone;
                bioParam.cyCode = SdkConfig.getInstance().getCountryCode();
                bioParam.tranId = tranId;
                bioParam.scene = scene;
                bioParam.step = step;
                bioParam.paramInfo.bioType = "TOUCH_ID";
                if ("3".equals(triggerOtpType)) {
                    bioParam.rdVerifyInfo.action = "OTP_EMAIL_VERIFY";
                } else {
                    bioParam.rdVerifyInfo.action = "OTP_SMS_VERIFY";
                }
                if ("BSOST".equals(step)) {
                    String localSoftToken = SofttokenManager.getSofttoken(ServiceRegistry.getInstance().get(IUserManager.class).getUserId());
                    bioParam.rdVerifyInfo.softToken = localSoftToken;
                    bioParam.rdVerifyInfo.softTokenActivated = !TextUtils.isEmpty(localSoftToken);
                }
                bioParam.rdVerifyInfo.operationId = SessionIdManager.getSessionId();
                bioParam.rdVerifyInfo.phone = phone;
                bioParam.rdVerifyInfo.verCode = verCode;
                bioParam.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance()
                        .getDfpSafe();
                return ApiGenerator.post(ApiPaths.getInstance().getBiometricsOpenUrl(), bioParam);
            default:
                return null;
        }
    }

    /**
     * Password check inside a login flow for two scenes that differ only in the mode passed to
     * getLoginParam (4 or 1); both set tranId, scene, step and the password-verify action and post
     * to the login URL, and unlike pwdLogin no user profiles are appended. Other scenes return
     * null.
     */
    public static ResponseSingle<BaseInfoResp> passwordVerifyLogin(String pwd, String encryUid, String signature, String tranId, String scene, String step, String shopeeRequestId) {
        long timeStamp = TrueTimeManager.getCurrentTimeMillis();
        // Computed before the switch so both branches sign with the same timestamp and random.
        final String random = CryptoUtils.generateRandom(timeStamp);
        LoginParam loginParam;
        switch (scene) {
            case "SHOPEEPAY_SEABANK_INACTIVE_LOGIN":
                loginParam = new LoginParam();
                try {
                    // On failure the blank LoginParam is kept, so tranId, scene, step and action
                    // are still set and posted.
                    loginParam = LoginInfo.getLoginParam(encryUid, pwd, signature, timeStamp, random, 4);
                } catch (Exception e) {
                    LogFacade.warn(TAG, "Exception： " + e);
                }
                // The request id is forwarded only when non-empty.
                if (!TextUtils.isEmpty(shopeeRequestId)) {
                    loginParam.shopeeRequestId = shopeeRequestId;
                }
                loginParam.tranId = tranId;
                loginParam.scene = scene;
                loginParam.step = step;
                loginParam.rdVerifyInfo.action = "LOGIN_PASSWORD_VERIFY";
                return ApiGenerator.post(ApiPaths.getInstance().getShopeePayLoginUrl(), loginParam);
            case "CONNECT_WITH_SHOPEE":
                // Same steps as the branch above; only the getLoginParam mode differs.
                loginParam = new LoginParam();
                try {
                    loginParam = LoginInfo.getLoginParam(encryUid, pwd, signature, timeStamp, random, 1);
                } catch (Exception e) {
                    LogFacade.warn(TAG, "Exception： " + e);
                }
                if (!TextUtils.isEmpty(shopeeRequestId)) {
                    loginParam.shopeeRequestId = shopeeRequestId;
                }
                loginParam.tranId = tranId;
                loginParam.scene = scene;
                loginParam.step = step;
                loginParam.rdVerifyInfo.action = "LOGIN_PASSWORD_VERIFY";
                return ApiGenerator.post(ApiPaths.getInstance().getShopeePayLoginUrl(), loginParam);
            default:
                return null;
        }
    }

    /**
     * Asks the server to send a new OTP for the scene; every branch sets operationId from
     * SessionIdManager.generateSessionId and the device fingerprint, and unlisted scenes return
     * null.
     */
    public static ResponseSingle<BaseInfoResp> resendVerifyCode(String phone, String tranId, String otpType, String scene, String step, String requestKey) {
        switch (scene) {
            case "FORGOT_PASSWORD":
            case "FORGOT_PASSWORD_POST_LOGIN":
                ResendVerifyCodeParam forgetResendVerifyCodeParam = new ResendVerifyCodeParam();
                forgetResendVerifyCodeParam.phone = phone;
                forgetResendVerifyCodeParam.cyCode = SdkConfig.getInstance().getCountryCode();
                forgetResendVerifyCodeParam.tranId = tranId;
                forgetResendVerifyCodeParam.scene = scene;
                forgetResendVerifyCodeParam.step = step;
                // The isEmpty check comes first, so a null or empty otpType selects the SMS
                // trigger; only the forgot-password branch can trigger email.
                if (!TextUtils.isEmpty(otpType) && otpType.equals("3")) {
                    forgetResendVerifyCodeParam.rdVerifyInfo.action = "OTP_EMAIL_TRIGGER";
                } else {
                    forgetResendVerifyCodeParam.rdVerifyInfo.action = "OTP_SMS_TRIGGER";
                }
                // Each resend calls generateSessionId rather than reusing getSessionId.
                forgetResendVerifyCodeParam.rdVerifyInfo.operationId = SessionIdManager.generateSessionId();
                forgetResendVerifyCodeParam.rdVerifyInfo.phone = phone;
                forgetResendVerifyCodeParam.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();

                // The soft token is attached whenever a session token exists; unlike verifyOtp
                // there is no step condition here.
                if (!TextUtils.isEmpty(ServiceRegistry.getInstance().get(IUserManager.class).getToken())) {
                    String localToken = SofttokenManager.getSofttoken(ServiceRegistry.getInstance().get(IUserManager.class).getUserId());
                    forgetResendVerifyCodeParam.rdVerifyInfo.softToken = localToken;
                    forgetResendVerifyCodeParam.rdVerifyInfo.softTokenActivated = !TextUtils.isEmpty(localToken);
                }

                // The same token test picks the logged-out or post-login forgot-password URL.
                return ApiGenerator.post(TextUtils.isEmpty(ServiceRegistry.getInstance().get(IUserManager.class).getToken()) ? ApiPaths.getInstance().getForgetPwdUrl() :
                        ApiPaths.getInstance().getForgetPostLoginPwdUrl(), forgetResendVerifyCodeParam);

            case "SHOPEEPAY_SEABANK_REGISTRATION_SDK":
            case "SHOPEE_LINKAGE_REGISTRATION":
                ResendVerifyCodeParam resendVerifyCodeParam = new ResendVerifyCodeParam();
                resendVerifyCodeParam.phone = phone;
                resendVerifyCodeParam.cyCode = SdkConfig.getInstance().getCountryCode();
                resendVerifyCodeParam.tranId = tranId;
                resendVerifyCodeParam.scene = scene;
                resendVerifyCodeParam.step = step;
                // requestKey is forwarded only in the registration branch and only when non-empty.
                if (!TextUtils.isEmpty(requestKey)) {
                    resendVerifyCodeParam.requestKey = requestKey;
                }
                resendVerifyCodeParam.rdVerifyInfo.action = "OTP_SMS_TRIGGER";
                resendVerifyCodeParam.rdVerifyInfo.operationId = SessionIdManager.generateSessionId();
                resendVerifyCodeParam.rdVerifyInfo.phone = phone;
                resendVerifyCodeParam.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
                return ApiGenerator.post(ApiPaths.getInstance().getRegisterUrl(), resendVerifyCodeParam);

            case "UPDATE_LOGIN_PASSWORD":
                // Update-password resend always uses SMS and attaches no soft token.
                ResendVerifyCodeParam modifyPwdResendVerifyCodeParam = new ResendVerifyCodeParam();
                modifyPwdResendVerifyCodeParam.phone = phone;
                modifyPwdResendVerifyCodeParam.cyCode = SdkConfig.getInstance().getCountryCode();
                modifyPwdResendVerifyCodeParam.tranId = tranId;
                modifyPwdResendVerifyCodeParam.scene = scene;
                modifyPwdResendVerifyCodeParam.step = step;
                modifyPwdResendVerifyCodeParam.rdVerifyInfo.action = "OTP_SMS_TRIGGER";
                modifyPwdResendVerifyCodeParam.rdVerifyInfo.operationId = SessionIdManager.generateSessionId();
                modifyPwdResendVerifyCodeParam.rdVerifyInfo.phone = phone;
                modifyPwdResendVerifyCodeParam.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
                return ApiGenerator.post(ApiPaths.getInstance().getUpdatePwdUrl(),
                        modifyPwdResendVerifyCodeParam);

            case "SHOPEEPAY_SEABANK_INACTIVE_LOGIN":
                // Inactive-login resend always uses SMS and posts to the login URL.
                ResendVerifyCodeParam loginResendVerifyCodeParam = new ResendVerifyCodeParam();
                loginResendVerifyCodeParam.phone = phone;
                loginResendVerifyCodeParam.cyCode = SdkConfig.getInstance().getCountryCode();
                loginResendVerifyCodeParam.tranId = tranId;
                loginResendVerifyCodeParam.scene = scene;
                loginResendVerifyCodeParam.step = step;
                loginResendVerifyCodeParam.rdVerifyInfo.action = "OTP_SMS_TRIGGER";
                loginResendVerifyCodeParam.rdVerifyInfo.operationId = SessionIdManager.generateSessionId();
                loginResendVerifyCodeParam.rdVerifyInfo.phone = phone;
                loginResendVerifyCodeParam.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
                return ApiGenerator.post(ApiPaths.getInstance().getShopeePayLoginUrl(), loginResendVerifyCodeParam);
            case "ACTIVATE_TOUCHID_SHOPEEPAY_SEABANK_LOGIN":
                // Biometric activation resend: bioType fixed to TOUCH_ID, SMS trigger,
                // biometrics-open URL.
                BioParam resendVerifyCodeParam1 = new BioParam();
                resendVerifyCodeParam1.phone = phone;
                resendVerifyCodeParam1.cyCode = SdkConfig.getInstance().getCountryCode();
                resendVerifyCodeParam1.tranId = tranId;
                resendVerifyCodeParam1.scene = scene;
                resendVerifyCodeParam1.step = step;
                resendVerifyCodeParam1.paramInfo.bioType = "TOUCH_ID";
                resendVerifyCodeParam1.rdVerifyInfo.action = "OTP_SMS_TRIGGER";
                resendVerifyCodeParam1.rdVerifyInfo.operationId = SessionIdManager.generateSessionId();
                resendVerifyCodeParam1.rdVerifyInfo.phone = phone;
                resendVerifyCodeParam1.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
                return ApiGenerator.post(ApiPaths.getInstance().getBiometricsOpenUrl(), resendVerifyCodeParam1);
            default:
                return null;
        }
    }

    /**
     * Fetches one-time tags; encryUid takes precedence over phone, and if both are null or empty
     * neither identifier is set and the request is still posted.
     */
    public static ResponseSingle<BaseInfoResp> requestOneTimeTags(String phone, String encryUid) {
        OneTimeParam oneTimeParam = new OneTimeParam();
        oneTimeParam.scene = "ONE_TIME_TAGS";
        oneTimeParam.cyCode = SdkConfig.getInstance().getCountryCode();
        oneTimeParam.source = "spp";
        if (!TextUtils.isEmpty(encryUid)) {
            oneTimeParam.encryUid = encryUid;
        } else if (!TextUtils.isEmpty(phone)) {
            oneTimeParam.phone = phone;
        }
        return ApiGenerator.post(ApiPaths.getInstance().getUserTagsUrl(),
                oneTimeParam);
    }

    //active user use token
    public static ResponseSingle<BaseInfoResp> activeLogin() {
        // Token login for the active-login scene: unlike the other login builders it starts from
        // an empty LoginParam with no signature, timestamp or random, sets the fingerprint itself
        // and posts to the token-login URL.
        LoginParam param = new LoginParam();
        param.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
        //append user info
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        ShopeeUserInfo shopeeUserInfo = userManager.getShopeeUserInfo();
        IUserInfo bankUserInfo = userManager.getUserInfo();
        LoginParam.ShopeeUserParam shopeeUserParam = param.paramInfo;
        // Profile fields are copied only when both profiles are present.
        if (shopeeUserInfo != null && bankUserInfo != null) {
            shopeeUserParam.shopeeName = shopeeUserInfo.getUserName();
            shopeeUserParam.shopeeUid = shopeeUserInfo.getUserId();
            shopeeUserParam.shopeePhone = shopeeUserInfo.getPhone();
            shopeeUserParam.shopeeEmail = shopeeUserInfo.getEmail();
            shopeeUserParam.shopeeStatus = shopeeUserInfo.getStatus().getValue();
            shopeeUserParam.bankCyCode = bankUserInfo.getCyCode();
            shopeeUserParam.bankPhone = bankUserInfo.getPhoneNo();
        }
        param.scene = "SHOPEEPAY_SEABANK_ACTIVE_LOGIN";
        param.step = "BE";
        param.loginType = "LT";
        return ApiGenerator.post(ApiPaths.getInstance().getShopeePayTokenLoginUrl(), param);
    }

    /**
     * Fetches a contract template through UserApi, passing the template URL and the caller's url;
     * unlike the post builders it returns a plain Single with its own headers.
     */
    public static Single<ContractResp> getContract(String url) {

        HashMap<String, String> headersMap = new HashMap<>();
        Map<String, String> headers = RequestHeaders.getHeaders();
        Map<String, String> bkeheaders = RequestHeaders.buildHeaders();
        // buildHeaders is merged second, so on a duplicate key its value overwrites the one from
        // getHeaders.
        headersMap.putAll(headers);
        headersMap.putAll(bkeheaders);
        // CSRespTransformer is applied to the response stream, the request runs on the io
        // scheduler and results are delivered on the Android main thread.
        return ApiGenerator.createApi(UserApi.class)
                .fetchContract(ApiPaths.getInstance().getContractTemplateUrl(), url, headersMap)
                .compose(CSRespTransformer.newInstance())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends the user's PIN encrypted together with the card number from CardNumber.getCardNum; the
     * switch only picks the param type for the password and login scenes, while biometric
     * activation is fully built and posted inside its case, and any other scene returns null.
     */
    public static ResponseSingle<BaseInfoResp> verifyPin(String cardNumber, String tranId,
                                                         String pin, String scene, String step) {
        // One random serves both the PIN encryption and rdVerifyInfo.random.
        String random = CryptoUtils.generateRandom(TrueTimeManager.getCurrentTimeMillis());

        // Stays null only in the default case, which returns before the shared code below uses it.
        BaseRequestParam pinVerifyParam = null;
        switch (scene) {
            case "UPDATE_LOGIN_PASSWORD":
            case "FORGOT_PASSWORD":
            case "FORGOT_PASSWORD_POST_LOGIN":
                pinVerifyParam = new ModifyPwdParam();
                break;
            case "SHOPEEPAY_SEABANK_INACTIVE_LOGIN":
                pinVerifyParam = new LoginParam();
                break;
            case "ACTIVATE_TOUCHID_SHOPEEPAY_SEABANK_LOGIN":
                BioParam openBiometricParam = new BioParam();
                openBiometricParam.tranId = tranId;
                openBiometricParam.source = "spp";
                openBiometricParam.scene = scene;
                openBiometricParam.step = step;
                openBiometricParam.paramInfo.bioType = "TOUCH_ID";

                // The biometric branch attaches the soft token only at step BPST, with no
                // logged-in check.
                if ("BPST".equals(step)) {
                    String localToken = SofttokenManager.getSofttoken(ServiceRegistry.getInstance().get(IUserManager.class).getUserId());
                    openBiometricParam.rdVerifyInfo.softToken = localToken;
                    openBiometricParam.rdVerifyInfo.softTokenActivated = !TextUtils.isEmpty(localToken);
                }
                try {
                    // Failure is logged and the request is still posted without pin and ek.
                    SecretDataDTO secretDataDTO = SecurityUtils.encryptPin2(CardNumber.getCardNum(), pin, random, SecurityMainBoard.getCurrentPublicKeyH(), SecurityMainBoard.getCurrentPublicKeyP());
                    openBiometricParam.rdVerifyInfo.pin = secretDataDTO.getSecretData();
                    openBiometricParam.rdVerifyInfo.ek = secretDataDTO.getEk();
                } catch (Exception e) {
                    LogFacade.warn(TAG, "Exception： " + e);
                }
                openBiometricParam.rdVerifyInfo.publicKeyAuthen = "pk2";
                openBiometricParam.rdVerifyInfo.publicKeyH = SecurityUtils.getIndexH();
                openBiometricParam.rdVerifyInfo.publicKeyP = SecurityUtils.getIndexP();
                openBiometricParam.rdVerifyInfo.random = random;
                openBiometricParam.rdVerifyInfo.action = "PIN_VERIFY";
                openBiometricParam.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
                return ApiGenerator.post(ApiPaths.getInstance().getBiometricsOpenUrl(), openBiometricParam);
            default:
                return null;
        }
        // Both forgot-password scenes share the soft-token and URL rules below.
        boolean forgotPassword = "FORGOT_PASSWORD".equals(scene) || "FORGOT_PASSWORD_POST_LOGIN".equals(scene);
        // Shared fill for the three password scenes and the inactive-login scene.
        pinVerifyParam.tranId = tranId;
        pinVerifyParam.source = "spp";
        pinVerifyParam.scene = scene;
        pinVerifyParam.step = step;

        // the soft token is sent on the BPST step; for forgot password also whenever the user is logged in
        if ("BPST".equals(step) || (forgotPassword && !TextUtils.isEmpty(ServiceRegistry.getInstance().get(IUserManager.class).getToken()))) {
            String localToken = SofttokenManager.getSofttoken(ServiceRegistry.getInstance().get(IUserManager.class).getUserId());
            pinVerifyParam.rdVerifyInfo.softToken = localToken;
            pinVerifyParam.rdVerifyInfo.softTokenActivated = !TextUtils.isEmpty(localToken);
        }

        try {
            // encryptPin2 returns the ciphertext and ek together, computed with
            // SecurityMainBoard's current H and P keys; on failure both stay unset and the request
            // is still posted.
            SecretDataDTO secretDataDTO = SecurityUtils.encryptPin2(CardNumber.getCardNum(), pin, random, SecurityMainBoard.getCurrentPublicKeyH(), SecurityMainBoard.getCurrentPublicKeyP());
            pinVerifyParam.rdVerifyInfo.pin = secretDataDTO.getSecretData();
            pinVerifyParam.rdVerifyInfo.ek = secretDataDTO.getEk();
        } catch (Exception e) {
            LogFacade.warn(TAG, "Exception： " + e);
        }
        // The key fields send getIndexH and getIndexP, as in the registration start.
        pinVerifyParam.rdVerifyInfo.publicKeyAuthen = "pk2";
        pinVerifyParam.rdVerifyInfo.publicKeyH = SecurityUtils.getIndexH();
        pinVerifyParam.rdVerifyInfo.publicKeyP = SecurityUtils.getIndexP();
        pinVerifyParam.rdVerifyInfo.random = random;
        pinVerifyParam.rdVerifyInfo.action = "PIN_VERIFY";
        pinVerifyParam.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
        String url;
        // For example, FORGOT_PASSWORD with an empty session token goes to the forgot-password
        // URL, UPDATE_LOGIN_PASSWORD to the update-password URL, and the inactive-login scene to
        // the login URL.
        if (forgotPassword) {
            url = TextUtils.isEmpty(ServiceRegistry.getInstance().get(IUserManager.class).getToken()) ? ApiPaths.getInstance().getForgetPwdUrl() :
                    ApiPaths.getInstance().getForgetPostLoginPwdUrl();
        } else if ("UPDATE_LOGIN_PASSWORD".equals(scene)) {
            url = ApiPaths.getInstance().getUpdatePwdUrl();
        } else {
            url = ApiPaths.getInstance().getShopeePayLoginUrl();
        }
        return ApiGenerator.post(url, pinVerifyParam);
    }

    /**
     * bke user info
     */
    public static Single<User> getUser() {
        // A fresh transformer per call, applied with compose below.
        CSRespTransformer transformer = CSRespTransformer.newInstance();
        String userBriefUrl = ApiPaths.getInstance().getUserBriefUrl();
        HashMap<String, String> headersMap = new HashMap<>();
        Map<String, String> headers = RequestHeaders.getHeaders();
        Map<String, String> bkeheaders = RequestHeaders.buildHeaders();
        // Same merge as getContract: duplicate keys take the buildHeaders value.
        headersMap.putAll(headers);
        headersMap.putAll(bkeheaders);
        // The session token is passed as a separate argument to fetchUserInfo, not through the
        // merged header map; the scheduler setup matches getContract.
        return ApiGenerator.createApi
                (UserApi.class)
                .fetchUserInfo(userBriefUrl,
                        headersMap,
                        ServiceRegistry.getInstance().get(IUserManager.class).getToken())
                .compose(transformer)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Submits name and ID number for facial verification at step BE; bkeLogin both chooses the
     * login-time verification URL and adds the session token under the authorization header.
     */
    public static ResponseSingle<BaseInfoResp> facialVerify(String name, String idNumber,
                                                            String scene, boolean bkeLogin) {
        FacialVerificationParam param = new FacialVerificationParam();
        param.scene = scene;
        param.step = "BE";
        param.source = "spp";
        BaseRequestParam.RdVerifyInfo rdVerifyInfo = param.rdVerifyInfo;
        rdVerifyInfo.action = "FACIAL_VERIFICATION";
        rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
        FacialVerificationParam.ParamInfo paramInfo = param.paramInfo;
        paramInfo.idNumber = idNumber;
        paramInfo.name = name;
        if (bkeLogin) {
            // The token is put into the map returned by HttpCommonParams.getHeaders, not into this
            // request's param.
            HttpCommonParams.getInstance().getHeaders().put("shopee-banking-authorization",
                    ServiceRegistry.getInstance().get(IUserManager.class).getToken());
        }
        ApiPaths instance = ApiPaths.getInstance();
        String url;
        // The same flag tested a second time picks the URL.
        if (bkeLogin) {
            url = instance.getFacialLoginVerificationUrl();
        } else {
            url = instance.getFacialVerificationUrl();
        }
        return ApiGenerator.post(url, param);
    }

    /**
     * Submits liveness results and photo references for the scene; the switch picks param type and
     * URL, the help-center scene is built and posted within its case, forgot-password picks its
     * URL after the switch, and unlisted scenes return null.
     */
    public static ResponseSingle<BaseInfoResp> facialVerifyWithPhotos(String[] references,
                                                                      String checkResult, String scene, String step, String tranId) {
        IUserManager manager = ServiceRegistry.getInstance().get(IUserManager.class);
        // Read once; only the help-center branch uses this value, while the forgot-password path
        // below reads the token again.
        String token = manager.getToken();
        BaseRequestParam param = null;
        String url = null;
        boolean forgotPassword = false;
        switch (scene) {
            case "SHOPEEPAY_SEABANK_REGISTRATION_SDK":
            case "SHOPEE_LINKAGE_REGISTRATION":
                param = new RegisterParam();
                url = ApiPaths.getInstance().getRegisterUrl();
                break;
            case "UPDATE_LOGIN_PASSWORD":
                param = new ModifyPwdParam();
                url = ApiPaths.getInstance().getUpdatePwdUrl();
                break;
            case "FORGOT_PASSWORD":
            case "FORGOT_PASSWORD_POST_LOGIN":
                param = new ModifyPwdParam();
                // url stays null for the forgot-password scenes until the check after the switch
                // assigns it.
                forgotPassword = true;
                break;
            case "ONE_TIME_PASSWORD":
                param = new ModifyPwdParam();
                url = ApiPaths.getInstance().getOneTimePasswordUrl();
                break;
            case "ONE_TIME_PIN":
                param = new ForgetPinParam();
                url = ApiPaths.getInstance().getOneTimePinUrl();
                break;
            case "SHOPEEPAY_SEABANK_INACTIVE_LOGIN":
                param = new LoginParam();
                url = ApiPaths.getInstance().getShopeePayLoginUrl();
                break;
            case "HELPCENTER_FACIALVERIFICATION":
                // Logged-in state for help-center verification is a non-empty session token.
                boolean bkeLogin = !TextUtils.isEmpty(token);
                FacialVerificationParam fvParam = new FacialVerificationParam();
                fvParam.scene = scene;
                fvParam.step = step;
                fvParam.tranId = tranId;
                fvParam.source = "spp";
                // Only the first reference becomes imgUrl, while the whole array also goes in
                // fvInfo.photoReference; a null or empty array leaves imgUrl unset.
                if (references != null && references.length > 0) {
                    fvParam.paramInfo.imgUrl = references[0];
                }
                BaseRequestParam.RdVerifyInfo rdVerifyInfo = fvParam.rdVerifyInfo;
                rdVerifyInfo.action = "FACIAL_VERIFICATION";
                rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
                BaseRequestParam.FvInfo fvInfo = fvParam.rdVerifyInfo.fvInfo;
                fvInfo.photoReference = references;
                fvInfo.livenessCheckResult = checkResult;
                // The liveness type is the same fixed string as in the shared path below.
                fvInfo.lcType = "aurora_lc";
                ApiPaths instance = ApiPaths.getInstance();
                // Logged-in users go to the login-time facial URL, others to the plain facial URL.
                if (bkeLogin) {
                    url = instance.getFacialLoginVerificationUrl();
                } else {
                    url = instance.getFacialVerificationUrl();
                }
                return ApiGenerator.post(url, fvParam);
            default:
                return null;
        }
        // Shared fill for every scene that broke out of the switch; the help-center scene returned
        // earlier.
        param.scene = scene;
        param.step = step;
        param.tranId = tranId;
        param.source = "spp";
        BaseRequestParam.RdVerifyInfo rdVerifyInfo = param.rdVerifyInfo;
        rdVerifyInfo.action = "FACIAL_VERIFICATION";
        rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
        // The references array and checkResult are sent as given, with no null or length check on
        // this path.
        BaseRequestParam.FvInfo fvInfo = param.rdVerifyInfo.fvInfo;
        fvInfo.photoReference = references;
        fvInfo.livenessCheckResult = checkResult;
        fvInfo.lcType = "aurora_lc";

        // For forgot password, a logged-in user also sends the soft token and the request goes to
        // the post-login URL; a logged-out user sends no soft token and goes to the plain
        // forgot-password URL.
        if (forgotPassword) {
            if (!TextUtils.isEmpty(ServiceRegistry.getInstance().get(IUserManager.class).getToken())) {
                String localToken = SofttokenManager.getSofttoken(ServiceRegistry.getInstance().get(IUserManager.class).getUserId());
                param.rdVerifyInfo.softToken = localToken;
                param.rdVerifyInfo.softTokenActivated = !TextUtils.isEmpty(localToken);
            }
            url = TextUtils.isEmpty(ServiceRegistry.getInstance().get(IUserManager.class).getToken()) ? ApiPaths.getInstance().getForgetPwdUrl() :
                    ApiPaths.getInstance().getForgetPostLoginPwdUrl();
        }
        return ApiGenerator.post(url, param);
    }

    /**
     * Looks up binding info for the given user id; sends no device fingerprint.
     */
    public static ResponseSingle<BindingInfoResp> getBindingInfo(String shopeeUid) {
        BindingInfoParam param = new BindingInfoParam();
        param.shopeeUid = shopeeUid;
        return ApiGenerator.post(ApiPaths.getInstance().getShopeePayBindingInfoUrl(), param);
    }

    /**
     * Fetches connection info from the caller's user id, phone, payment token and signature; the
     * country code field is a fixed literal rather than SdkConfig's value.
     */
    public static ResponseSingle<ConnectInfoResp> getConnectInfo(String shopeeUid, String shopeePhone, String shopeepayToken, String signature) {
        ConnectInfoParam param = new ConnectInfoParam();
        param.shopeeUid = shopeeUid;
        param.shopeeCyCode = "62";
        param.shopeePhone = shopeePhone;
        param.shopeepayToken = shopeepayToken;
        param.signature = signature;
        // The fingerprint is read once, stored on the param, then logged from the param so both
        // show the same value.
        param.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
        LogFacade.debug(TAG, "getConnectingInfo dfp:" + param.rdVerifyInfo.deviceFingerprint);
        return ApiGenerator.post(ApiPaths.getInstance().getConnectingInfoUrl(), param);
    }
}
