/*
 * Exposes native encryption to React Native JavaScript, and every method answers through its
 * promise with a JSON string instead of rejecting it. encryptPassword and encryptPin read a JSON
 * argument and build a random value from the TrueTimeManager clock. They encrypt with the public
 * key parts from SecurityMainBoard and return secretData, ek and random together. encryptPin first
 * writes any account number it receives into the shared CardNumber state, then reads that state
 * back for encryption. getPublicKeyIndex reports the key parts held by SecurityUtils.
 */
package com.dalveren.bke.lib.compactmodule.rn.encrypt;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.bke.lib.jni.SecurityMainBoard;
import com.dalveren.bke.lib.log.Logger;
import com.dalveren.bke.lib.security.sdk.utils.encryptutils.SecurityUtils;
import com.dalveren.bke.lib.security.sdk.utils.encryptutils.SecretDataDTO;
import com.dalveren.bke.lib.toolkit.truetime.TrueTimeManager;
import com.dalveren.bke.lib.toolkit.user.CardNumber;

import org.json.JSONObject;

/**
 * The annotation name and the string returned by getName are the same literal, and JavaScript
 * looks the module up by it, so both must change together.
 */
@ReactModule(name = "GAEncryptor")
public class EncryptModule extends ReactContextBaseJavaModule {

    public static final String TAG = "EncryptModule";

    public EncryptModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "GAEncryptor";
    }

    @ReactMethod
    public void encryptPassword(String data, Promise promise) {
        Logger.info(TAG, "react call encryptPassword");
        JSONObject jsonObject = new JSONObject();
        // Null or empty input resolves with the empty object "{}" rather than rejecting, so the
        // JavaScript side must treat a result without secretData as failure.
        if (TextUtils.isEmpty(data)) {
            Logger.warn(TAG, "react call data is empty!");
            promise.resolve(jsonObject.toString());
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            // optString returns "" when the pwd key is absent, so a missing field encrypts an
            // empty password instead of failing.
            String pwd = json.optString("pwd");
            // The random value is built from the TrueTimeManager clock and is returned next to
            // the ciphertext, so the caller receives the same value that went into encryption.
            String random = SecurityUtils.generateRandom(TrueTimeManager.getCurrentTimeMillis());
            SecretDataDTO secretDataDTO = SecurityUtils.encryptPassword(pwd, random,
                    SecurityMainBoard.getCurrentPublicKeyH(), SecurityMainBoard.getCurrentPublicKeyP());
            jsonObject.put("secretData", secretDataDTO.getSecretData());
            jsonObject.put("ek", secretDataDTO.getEk());
            jsonObject.put("random", random);

            promise.resolve(jsonObject.toString());
        } catch (Exception e) {
            Logger.error(TAG, "Exception: " + Log.getStackTraceString(e));
            promise.resolve(jsonObject.toString());
        }
    }

    @ReactMethod
    public void encryptPin(String data, Promise promise) {
        Logger.info(TAG, "react call encryptPin");
        if (TextUtils.isEmpty(data)) {
            promise.resolve("{}");
            return;
        }
        try {
            JSONObject pinObj = new JSONObject(data);
            // Unlike optString above, getString throws when pin is missing, so a missing pin lands
            // in the catch and resolves "{}".
            String pin = pinObj.getString("pin");
            String random = SecurityUtils.generateRandom(TrueTimeManager.getCurrentTimeMillis());
            String baseAcctNo = pinObj.optString("baseAcctNo");

            // A non-empty baseAcctNo overwrites the shared card number before it is read below;
            // otherwise the value set earlier, for example by BiometricHelper.nextStep, is used.
            if (!TextUtils.isEmpty(baseAcctNo)) {
                CardNumber.setCardNum(baseAcctNo);
            }

            JSONObject jsonObject = new JSONObject();
            SecretDataDTO secretDataDTO = SecurityUtils.encryptPin(CardNumber.getCardNum(), pin, random,
                    SecurityMainBoard.getCurrentPublicKeyH(), SecurityMainBoard.getCurrentPublicKeyP());
            jsonObject.put("secretData", secretDataDTO.getSecretData());
            jsonObject.put("ek", secretDataDTO.getEk());
            jsonObject.put("random", random);

            promise.resolve(jsonObject.toString());
        }catch (Exception e){
            e.printStackTrace();
            promise.resolve("{}");
        }
    }

    @ReactMethod
    public void getPublicKeyIndex(String data, Promise promise) {
        Logger.info(TAG, "react call getPublicKeyIndex");
        // The data argument is ignored, and the key parts come from SecurityUtils, not
        // SecurityMainBoard as in the encrypt methods; a failed put still resolves with whatever
        // was added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("publicKeyH", SecurityUtils.getPublicKeyH());
            jsonObject.put("publicKeyP", SecurityUtils.getPublicKeyP());
        } catch (Exception e) {
            e.printStackTrace();
        }

        promise.resolve(jsonObject.toString());
    }


}
