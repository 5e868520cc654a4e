/*
 * Builds the LoginParam request body for password, biometric and PIN logins. Every login type gets
 * the country code, public-key indices, the random value, a device fingerprint and a biometric
 * status. It also gets a data blob: a JSON of softToken, aesKey and random, AES-encrypted with a
 * fresh per-call key that is itself encrypted with the PK2 public key. Password types add the
 * encrypted password, and the biometric type adds a signature over the uid and random value. The
 * crypto helpers may throw, so both overloads declare Exception.
 */
package com.dalveren.bke.biz.user.base.data;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.bke.biz.user.base.net.param.LoginParam;
import com.dalveren.bke.lib.biometric.utils.BioKeyMap;
import com.dalveren.bke.lib.data.user.SofttokenManager;
import com.dalveren.bke.lib.jni.SecurityMainBoard;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.security.DfpManager;
import com.dalveren.bke.lib.security.sdk.utils.encryptutils.SecretDataDTO;
import com.dalveren.bke.lib.security.sdk.utils.encryptutils.SecurityUtils;
import com.dalveren.bke.lib.storage.AccountStorage;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.util.OtpUtils;
import com.dalveren.bke.lib.utils.util.CryptoUtils;

import java.util.Map;

public class LoginInfo {
    public static final String TAG = LoginInfo.class.getSimpleName();

    /**
     * Values for the type argument of getLoginParam; 3 (PIN) adds neither password nor signature.
     */
    public interface LoginParamType{
        /**
         * 密码登录
         */
        int pwdLoginParam = 1;
        /**
         * 生物登录
         */
        int bioLoginParam = 2;
        /**
         * pin登录
         */
        int pinLoginParam = 3;
        /**
         * 原密码登录 ，传uid 和 密码
         */
        int pwdLoginParamWithMoreVerify = 4;
    }


    /**
     * 登录参数
     */
    public static LoginParam getLoginParam(String encryUid, String phone, long timestamp, String random, int type) throws Exception {
        // Same as the full overload with an empty password.
        return getLoginParam(encryUid, phone, "", timestamp, random, type);
    }

    /**
     * 登录参数
     */
    public static LoginParam getLoginParam(String encryUid, String phone, String pwd, long timestamp, String random, int type) throws Exception {
        LogFacade.debug(TAG, "getLoginParam" + (TextUtils.isEmpty(encryUid) ? "" : " has uid"));
        LogFacade.debug(TAG, "getLoginParam:" + type);
        LoginParam loginParam = new LoginParam();
        loginParam.setSource("spp");

        loginParam.setCyCode(SdkConfig.getInstance().getCountryCode());
        loginParam.getRdVerifyInfo().setPublicKeyAuthen("pk2");
        loginParam.getRdVerifyInfo().setPublicKeyH(SecurityUtils.getIndexH());
        loginParam.getRdVerifyInfo().setPublicKeyP(SecurityUtils.getIndexP());
        loginParam.getRdVerifyInfo().setRandom(random);
        loginParam.setPhone(phone);
        loginParam.getParamInfo().setEncryUid(encryUid);
        // A new data key per call, used only to encrypt this request's data blob.
        String dataKey = CryptoUtils.getRandomKey();

        String aesKey;
        // Type 4 reuses the stored seed key; every other type generates a new one and overwrites
        // the stored key first.
        if (type == LoginParamType.pwdLoginParamWithMoreVerify) {
            aesKey = AccountStorage.getSoftTokenSeedKey();
        } else {
            aesKey = CryptoUtils.generateKey();
            AccountStorage.saveSoftTokenSeedKey(aesKey);
        }

        // A 6-digit TOTP is built from the uid's seed and the timestamp's time window; with no
        // seed the soft-token fields stay unset and an empty softToken goes into the blob.
        String seed = SofttokenManager.getSeed(encryUid);
        String softtoken = "";
        if (!TextUtils.isEmpty(seed)) {
            softtoken = OtpUtils.generateTotp(seed, OtpUtils.timeWindowHex(timestamp), "6");

            loginParam.getRdVerifyInfo().setSoftToken(softtoken);
            loginParam.getRdVerifyInfo().setSoftTokenActivated(!TextUtils.isEmpty(softtoken));
        }
        LogFacade.debug(TAG, "getLoginParam softtoken uid:" + encryUid + "   time:" + timestamp + "   softtoken activated:" + !TextUtils.isEmpty(softtoken));
        JsonObject dataObj = new JsonObject();
        dataObj.addProperty("softToken", softtoken);
        dataObj.addProperty("aesKey", aesKey);
        dataObj.addProperty("random", random);
        // The blob is encrypted with the per-call key, and that key is sent encrypted with the PK2
        // public key.
        String dataEncrypt = CryptoUtils.encryptAes(dataObj.toString(), dataKey);
        LogFacade.debug(TAG, "getLoginParam data:" + dataEncrypt);
        loginParam.getRdVerifyInfo().setData(dataEncrypt);
        loginParam.getRdVerifyInfo().setDataKey(CryptoUtils.encryptWithPublicKey(dataKey, SecurityMainBoard.getPK2()));

        loginParam.getRdVerifyInfo().setDeviceFingerprint(DfpManager.getInstance().getDfpSafe());
        // Status starts at 1 and becomes 2 only when a biometric RSA private key is stored for
        // this uid.
        loginParam.getRdVerifyInfo().setBioStatus(1);

        Map<String, String> keyMap = BioKeyMap.getKeyMap(encryUid);
        if (keyMap != null && !TextUtils.isEmpty(keyMap.get("RSAPrivateKey"))) {
            loginParam.getRdVerifyInfo().setBioStatus(2);
        }

        if (type == LoginParamType.pwdLoginParam || type == LoginParamType.pwdLoginParamWithMoreVerify) {
            // Password types encrypt the password with the random value and the current public-key
            // indices.
            SecretDataDTO dto = SecurityUtils.encryptPassword2(pwd, random, SecurityMainBoard.getCurrentPublicKeyH(), SecurityMainBoard.getCurrentPublicKeyP());
            loginParam.getRdVerifyInfo().setPassword(dto.getSecretData());
            loginParam.getRdVerifyInfo().setEk(dto.getEk());
        } else if (type == LoginParamType.bioLoginParam) {
            loginParam.getRdVerifyInfo().setPlainText(encryUid);
            // The signed text joins the uid and random value with an underscore, e.g. uid "u1" and
            // random "r9" give "u1_r9".
            String originData = encryUid + "_" + random;
            String signature = BioKeyMap.decryptWithKey(encryUid, originData);
            loginParam.getRdVerifyInfo().setSignature(signature);
        }
        return loginParam;
    }

}
