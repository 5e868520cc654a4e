/*
 * Wraps an RxJava Single together with a key and converts its result into the type that a
 * BaseRespV2Observer subclass declares. subscribe reads that type from the callback's generic
 * superclass. An EncryptResponse is decrypted with the key, parsed as a BaseV2Resp, and its data
 * is unwrapped when code is "0". Any other result is converted directly. Empty or failing
 * encrypted payloads reach the callback's onError with code "-1".
 */
package com.dalveren.bke.lib.net.encrpty;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.ApiV2Error;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.net.resp.BaseV2Resp;
import com.dalveren.bke.lib.net.resp.VoidObject;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;
import com.dalveren.bke.lib.utils.util.CryptoUtils;

import io.reactivex.Single;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ResponseSingle<T> {

    public static final String TAG = "d";

    public final Single<T> single;
    public final String key;

    /**
     * key is used only to decrypt EncryptResponse results.
     */
    public ResponseSingle(Single<T> single, String key) {
        this.single = single;
        this.key = key;
    }

    /** The callers' other name for subscribe. */
    public void enqueue(BaseRespV2Observer<? super T> callback) {
        subscribe(callback);
    }

    public void subscribe(BaseRespV2Observer<? super T> callback) {

        // Each call adds a new subscription to the Single.
        single.subscribe(new BaseRespV2Observer<T>() {
            @Override
            public void onSuccess(T responseResult) {
                LogFacade.debug(TAG, "SuperSingle onSuccess:" + responseResult);
                if (callback == null) {
                    return;
                }
                // the expected result type is the callback's generic type argument
                Type type = callback.getClass().getGenericSuperclass();
                // Needs callback's direct superclass to be parameterised with a plain class, so
                // new BaseRespV2Observer<User>(){...} yields User.class. A raw subclass, or an
                // argument such as List<User>, fails this cast before any try block.
                Class<T> realRespClass = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];

                if (responseResult instanceof EncryptResponse) {
                    if (!TextUtils.isEmpty(((EncryptResponse) responseResult).encrypted)) {
                        String decrypted = null;
                        // delivered records that callback.onSuccess was reached, so an exception
                        // thrown from inside the callback is only logged and not followed by an
                        // error callback.
                        boolean delivered = false;
                        try {
                            decrypted = CryptoUtils.decrypt(((EncryptResponse) responseResult).encrypted, key, "AES/CBC/PKCS5Padding");
                            // If the decrypted text is empty, the callback receives an error.
                            if (!TextUtils.isEmpty(decrypted)) {
                                // Gson builds data without knowing the target type, so it is
                                // written back to JSON text here and parsed again below with
                                // realRespClass.
                                BaseV2Resp<T> baseResp = GsonUtils2.fromJson(decrypted, BaseV2Resp.class);
                                String json = GsonUtils2.toJson(baseResp.data);
                                String code = baseResp.code;
                                if ("0".equals(code)) {
                                    // Success without data still delivers a value: a new instance
                                    // from the target's no-arg constructor, or null when that
                                    // cannot be created.
                                    if (baseResp.data == null) {
                                        try {
                                            delivered = true;
                                            callback.onSuccess(realRespClass.newInstance());
                                        } catch (IllegalAccessException | InstantiationException e) {
                                            callback.onSuccess(null);
                                        }
                                    } else {
                                        LogFacade.debug(TAG, "SuperSingle realRespClass:" + realRespClass);
                                        // A String target receives the data's JSON text, so data
                                        // {"a":1} arrives as {"a":1} and data "x" arrives as "x"
                                        // with its quotes kept.
                                        if (realRespClass == String.class) {
                                            delivered = true;
                                            callback.onSuccess((T) json);
                                        } else {
                                            T respData = GsonUtils2.fromJson(json, realRespClass);
                                            delivered = true;
                                            callback.onSuccess(respData);
                                        }
                                    }
                                } else {
                                    // A non-zero code goes to this wrapper's own onError as an
                                    // ApiV2Error carrying the code and msg.
                                    onError(new ApiV2Error(code, baseResp.msg));
                                }
                            } else {
                                onError("-1", "Request Error!");
                            }
                        } catch (Exception e) {
                            LogFacade.error(TAG, "" + Log.getStackTraceString(e));
                            if (!delivered) {
                                onError("-1", "Request Error!");
                            }
                        }
                    } else {
                        onError("-1", "Request Error!");
                    }
                } else {
                    LogFacade.debug(TAG, "SuperSingle realRespClass:" + realRespClass);
                    // A VoidObject result is handled like missing data: the callback gets a fresh
                    // target instance, or null.
                    if (responseResult.getClass() == VoidObject.class) {
                        try {
                            callback.onSuccess(realRespClass.newInstance());
                        } catch (IllegalAccessException | InstantiationException e) {
                            callback.onSuccess(null);
                        }
                    } else {
                        // A String target gets plain strings unchanged and JSON primitives and objects converted to
                        // text. Any other type becomes "".
                        if (realRespClass == String.class) {
                            if (responseResult instanceof String) {
                                callback.onSuccess(responseResult);
                            } else if (responseResult instanceof JsonPrimitive) {
                                callback.onSuccess((T) ((JsonPrimitive) responseResult).getAsString());
                            } else if (responseResult instanceof JsonObject) {
                                callback.onSuccess((T) responseResult.toString());
                            } else {
                                callback.onSuccess((T) "");
                            }
                        } else {
                            T model;
                            try {
                                // Parsing toString works for JsonElement results. If that throws,
                                // the object is serialised with Gson and parsed back, which covers
                                // models whose toString is not JSON.
                                model = GsonUtils2.fromJson(responseResult.toString(), realRespClass);
                            } catch (Exception e) {
                                LogFacade.warn(TAG, "" + Log.getStackTraceString(e));
                                model = GsonUtils2.fromJson(GsonUtils2.toJson(responseResult), realRespClass);
                            }
                            callback.onSuccess(model);
                        }
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                LogFacade.debug(TAG, "SuperSingle onError:" + code + "   msg:" + msg);
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }
}
