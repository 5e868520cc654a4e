/*
 * Builds Retrofit service proxies and sends POST requests through one generic EncryptApi
 * interface, optionally encrypting the body. post merges static headers, dynamic headers and
 * caller additions, then reads a header flag to pick one of two paths: an encrypted path (AES
 * body, RSA-wrapped key, NewCSRespTransformer) or a plain JSON path (CSRespTransformer). Both
 * paths subscribe on the io scheduler and deliver on the Android main thread. The shared static
 * sRetrofit is filled lazily from the adapter handler or set up front through adaptRetrofit.
 * sRetrofit60 is a separate, lazily built instance with 60-second timeouts.
 */
package com.dalveren.bke.lib.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.net.encrpty.EncryptApi;
import com.dalveren.bke.lib.net.encrpty.EncryptRequest;
import com.dalveren.bke.lib.net.encrpty.ResponseSingle;
import com.dalveren.bke.lib.net.headers.RequestHeaders;
import com.dalveren.bke.lib.net.transform.CSRespTransformer;
import com.dalveren.bke.lib.net.transform.NewCSRespTransformer;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;
import com.dalveren.bke.lib.utils.util.CryptoUtils;
import com.dalveren.bke.lib.log.LogFacade;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiGenerator {

    public static final String TAG = "ApiGenerator";

    /**
     * Default Retrofit used by createApi and by the two shorter post overloads; it stays null
     * until adaptRetrofit or the first createApi call fills it.
     */
    public static Retrofit sRetrofit;
    /**
     * Built once by getsRetrofit_60 and then reused, so a base URL change in SdkConfig after the
     * first call does not reach it.
     */
    public static Retrofit sRetrofit60;

    /**
     * Calling this before any request skips the lazy lookup in createApi; passing null makes the
     * next createApi ask the adapter handler again.
     */
    public static void adaptRetrofit(Retrofit retrofit) {
        sRetrofit = retrofit;
    }

    public static <S> S createApi(Class<S> serviceClass) {
        // Lazily asks the adapter handler for a Retrofit; if no handler is registered or it yields
        // null, the caller gets null instead of a service proxy.
        if (sRetrofit == null) {
            if (AdapterCore.getInstance().netAdapterHandler != null) {
                sRetrofit = AdapterCore.getInstance().netAdapterHandler.adaptRetrofit();
            }
            if (sRetrofit == null) {
                return null;
            }
        }
        return sRetrofit.create(serviceClass);
    }

    public static Retrofit getsRetrofit_60() {
        // Unlike createApi, this reads netAdapterHandler without a null check, so a handler must
        // be registered before the first call.
        if (sRetrofit60 == null) {
            // All three timeouts are 60000 ms (60 seconds) and are passed to the handler's
            // OkHttpClient factory.
            int connectTimeout = 60000;
            int readTimeout = 60000;
            int writeTimeout = 60000;
            OkHttpClient client = AdapterCore.getInstance().netAdapterHandler.adaptOkHttpClient(connectTimeout, readTimeout, writeTimeout);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(SdkConfig.getInstance().getBaseUrl());
            builder.client(client);
            builder.addConverterFactory(GsonConverterFactory.create(gson));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            sRetrofit60 = builder.build();
        }
        return sRetrofit60;
    }

    public static <T, S> ResponseSingle<T> post(String url, S body) {
        // Passes sRetrofit as it stands; if it is still null, the four-argument post falls back to
        // createApi's lazy lookup.
        return post(url, null, body, sRetrofit);
    }

    public static <T, S> ResponseSingle<T> post(String url, S body, Retrofit retrofit) {
        return post(url, null, body, retrofit);
    }

    /**
     * @param url 地址
     * @param addition 追加的header
     * @param body 请求体
     * @param client 使用的{@link Retrofit}，为空时使用默认实例
     * @param <T> 待封装的结果
     * @param <S> body的类型
     * @return ResponseSingle 加解密的结果
     */
    public static <T, S> ResponseSingle<T> post(String url, Map<String, String> addition, S body, Retrofit client) {
        // Raw Single because the two paths compose different transformers onto the call.
        Single observable;
        // Stays empty on the plain path; on the encrypted path it holds this request's AES key and
        // is handed back inside the ResponseSingle.
        String key = "";
        EncryptRequest request = new EncryptRequest();

        Map<String, String> host = RequestHeaders.getHeaders();
        Map<String, String> dynamicHeaders = RequestHeaders.buildHeaders();
        // Later putAll calls overwrite earlier ones: dynamic headers win over static ones, and
        // caller additions win over both, so an addition can also set the encryption flag.
        Map<String, String> headers = new HashMap<>();
        headers.putAll(host);
        headers.putAll(dynamicHeaders);
        if (addition != null && !addition.isEmpty()) {
            headers.putAll(addition);
        }

        // Only the exact string "true" enables encryption; a missing header or any other value
        // selects the plain JSON path.
        boolean needEncrypt = "true".equals(headers.get("shopee-banking-needencrypt"));

        if (needEncrypt) {
            if (body != null) {
                try {
                    // A fresh key for each request: the body JSON is AES-CBC encrypted with it,
                    // and the key itself is RSA-encrypted with the embedded public key and sent in
                    // a header.
                    key = CryptoUtils.generateKey();
                    String dataString = GsonUtils2.toJson(body);
                    request.encryptData = CryptoUtils.encryptAes(dataString, key, "AES/CBC/PKCS5Padding");
                    String entryDataKey = CryptoUtils.encryptRsa(key,
                            "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKm2S22SDWrCUGMg4cCqxzfxY/mxLQhiI94CN1IWOmFmdFLkNsly/TZd/S623tz8J4LxczrMHKeNqEj1WaR1CyMCAwEAAQ==");
                    headers.put("shopee-banking-encrypt", entryDataKey);
                    headers.put("shopee-banking-encrypt-version", "1630913359000");
                } catch (Exception e) {
                    // The exception is logged and not rethrown, so the request is still built and
                    // sent below.
                    LogFacade.warn(TAG, "" + Log.getStackTraceString(e));
                }
                // A null client routes through createApi(Class), which uses the shared sRetrofit.
                if (null == client) {
                    observable = createApi(EncryptApi.class).postEncrypted(url, headers, request)
                            .compose(NewCSRespTransformer.newInstance())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                } else {
                    observable = createApi(EncryptApi.class, client).postEncrypted(url, headers, request)
                            .compose(NewCSRespTransformer.newInstance())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                }

            } else {
                // A null body cannot be encrypted, so this path returns null instead of a
                // ResponseSingle, and callers must check for it.
                LogFacade.error(TAG, "Need encrypt request body but it is empty!");
                return null;
            }
        } else {
            // getAsJsonObject requires the body to serialize to a JSON object; a null body gives
            // JsonNull, and it throws here just as an array or primitive body does.
            JsonObject params = GsonUtils2.getGson().toJsonTree(body).getAsJsonObject();
            if (null == client) {
                observable = createApi(EncryptApi.class).post(url, headers, params)
                        .compose(CSRespTransformer.newInstance())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                observable = createApi(EncryptApi.class, client).post(url, headers, params)
                        .compose(CSRespTransformer.newInstance())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        }
        return new ResponseSingle<>(observable, key);
    }

    public static <S> S createApi(Class<S> serviceClass, Retrofit client) {
        // With no client, this asks the adapter handler again on every call if one is registered,
        // and stores the result in sRetrofit, replacing any instance set by adaptRetrofit.
        if (client == null) {
            if (AdapterCore.getInstance().netAdapterHandler != null) {
                sRetrofit = AdapterCore.getInstance().netAdapterHandler.adaptRetrofit();
            }
            if (sRetrofit == null) {
                return null;
            }
            return sRetrofit.create(serviceClass);
        }
        return client.create(serviceClass);
    }

}
