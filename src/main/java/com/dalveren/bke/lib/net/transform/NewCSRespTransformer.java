/*
 * Does the same unwrapping as CSRespTransformer, but takes the full Retrofit Response so the HTTP
 * status and headers are visible. When the body is null, the error body is parsed as a BaseV2Resp
 * instead. A non-2xx status, or an envelope that is still missing, becomes an HttpException that
 * BaseRespV2Observer sorts by status. Encrypted payloads are honoured only when the response
 * header agrees with the envelope field. After that, the same success rule yields data, the
 * VoidObject placeholder, or an ApiV2Error.
 */
package com.dalveren.bke.lib.net.transform;

import android.text.TextUtils;

import com.dalveren.co.R;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.ApiV2Error;
import com.dalveren.bke.lib.net.encrpty.EncryptResponse;
import com.dalveren.bke.lib.net.resp.BaseV2Resp;
import com.dalveren.bke.lib.net.resp.VoidObject;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;
import com.dalveren.bke.lib.utils.util.NetworkUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class NewCSRespTransformer<T> implements SingleTransformer<Response<BaseV2Resp<T>>, T> {

    public final static String SUCCESSCODE = "0";
    public final static String SUCCESSMSG = "success";
    public static final String TAG = NewCSRespTransformer.class.getSimpleName();

    public static <R> NewCSRespTransformer<R> newInstance() {
        return new NewCSRespTransformer<R>();
    }

    @Override
    public SingleSource<T> apply(Single<Response<BaseV2Resp<T>>> upstream) {

        return upstream.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // As in CSRespTransformer, the throw here happens before the upstream is
                // subscribed, so no request is made while offline.
                if(!NetworkUtils.isNetworkConnected(SdkConfig.getInstance().getContext())) {
                    String message = SdkConfig.getInstance().getContext().getString(R.string.seabank_sdk_toast_network_connect_error_msg);
                    throw new ApiV2Error("-1009",message);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Response<BaseV2Resp<T>>, SingleSource<? extends T>>() {
                    @Override
                    public SingleSource<? extends T> apply(Response<BaseV2Resp<T>> responseRealResponse) throws Exception {
                        System.out.println("NewCSRespTransformer::apply");
                        int httpCode = responseRealResponse.code();//2XX=success 3XX,4XX,5XX=error
                        // Retrofit leaves body() null for non-2xx responses, which is why the
                        // error body is tried next.
                        BaseV2Resp response = (BaseV2Resp) responseRealResponse.body();
                        if (response == null && responseRealResponse.errorBody() != null) {
                            ResponseBody errorBody = responseRealResponse.errorBody();
                            String errorContent = errorBody.string();
                            LogFacade.debug(TAG, "errorContent:" + errorContent);
                            try {
                                // If parsing fails, response stays null, so the status check below
                                // throws.
                                response = GsonUtils2.fromJson(errorContent,BaseV2Resp.class);
                            }catch (Exception jsonSyntaxException) {
                                LogFacade.warn(TAG, "Response errorContent is not match BaseV2Resp");
                            }
                        }
                        // Success needs both a 2xx status and an envelope. For example, 304 fails
                        // on status, and a 204 with no body and no error body fails because
                        // response stays null.
                        boolean isSuccess = (httpCode >= 200) && (httpCode < 300);
                        isSuccess = isSuccess && (response != null);
                        if (!isSuccess) {
                            LogFacade.debug(TAG, "throw http exception:" + response + "   code:" + httpCode);
                            // HttpException wraps the whole Response, so the observer can read its
                            // status and error body.
                            throw new HttpException(responseRealResponse);
                        }

                        // Both the header value "1" and a non-empty encrypted field are needed. An
                        // encrypted field with no header falls through to the code checks, unlike
                        // in CSRespTransformer.
                        String isEncrypted = responseRealResponse.headers().get("encrypted");
                        if("1".equals(isEncrypted)
                                && !TextUtils.isEmpty(response.encrypted)){
                            EncryptResponse encryptResponse = new EncryptResponse();
                            encryptResponse.encrypted = response.encrypted;
                            return (Single<T>)Single.just(encryptResponse);
                        }

                        // Past this point the status is 2xx and response is non-null, so only the
                        // envelope code decides the outcome.
                        if ("200".equals(response.code)) {
                            if (response.data == null) {
                                return (Single<T>) Single.just(VoidObject.getInstance());
                            }
                            return (Single<T>) Single.just(response.data);
                        } else if (SUCCESSCODE.equals(response.code) && SUCCESSMSG.equals(response.msg)){
                            if (response.data == null) {
                                return (Single<T>) Single.just(VoidObject.getInstance());
                            }
                            return (Single<T>) Single.just(response.data);
                        }else {
                            // A 2xx response whose envelope code is not a success becomes
                            // ApiV2Error, so the observer's business-code branch handles it rather
                            // than its HTTP branch.
                            throw new ApiV2Error(response.code, response.msg);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


}
