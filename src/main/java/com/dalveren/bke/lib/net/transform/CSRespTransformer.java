/*
 * RxJava transformer that unwraps a BaseV2Resp envelope into its data. On subscribe it first
 * checks connectivity. The envelope is handled on the io scheduler and delivered on the Android
 * main thread. A non-empty encrypted field is passed on as an EncryptResponse. A code of "200", or
 * "0" with msg "success", yields the data. Any other code becomes an ApiV2Error with the
 * envelope's code and msg, which BaseRespV2Observer then maps.
 */
package com.dalveren.bke.lib.net.transform;

import android.text.TextUtils;

import com.dalveren.co.R;
import com.dalveren.bke.lib.net.ApiV2Error;
import com.dalveren.bke.lib.net.encrpty.EncryptResponse;
import com.dalveren.bke.lib.net.resp.BaseV2Resp;
import com.dalveren.bke.lib.net.resp.VoidObject;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.utils.util.NetworkUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class CSRespTransformer<T> implements SingleTransformer<BaseV2Resp<T>, T> {

    public final static String SUCCESSCODE = "0";
    public final static String SUCCESSMSG = "success";

    public static <R> CSRespTransformer<R> newInstance() {
        return new CSRespTransformer<R>();
    }

    @Override
    public SingleSource<T> apply(Single<BaseV2Resp<T>> upstream) {

        return upstream.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // This runs in doOnSubscribe, so the throw reaches the downstream onError as
                // ApiV2Error -1009 and the upstream request is never subscribed.
                if(!NetworkUtils.isNetworkConnected(SdkConfig.getInstance().getContext())) {
                    String message = SdkConfig.getInstance().getContext().getString(R.string.seabank_sdk_toast_network_connect_error_msg);
                    throw new ApiV2Error("-1009",message);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseV2Resp<T>, SingleSource<? extends T>>() {
                    @Override
                    public SingleSource<? extends T> apply(BaseV2Resp<T> response) throws Exception {
                        System.out.println("CSRespTransformer::apply");
                        String code = response.code;

                        // The encrypted field is checked before the code, so an encrypted envelope
                        // is passed on whatever its code. The unchecked cast means downstream
                        // receives an EncryptResponse whatever T is.
                        if(!TextUtils.isEmpty(response.encrypted)){
                            EncryptResponse encryptResponse = new EncryptResponse();
                            encryptResponse.encrypted = response.encrypted;
                            return (Single<T>)Single.just(encryptResponse);
                        }

                        if ("200".equals(code)) {
                            if (response.data == null) {
                                // VoidObject stands in for null because a Single cannot emit null.
                                return (Single<T>) Single.just(VoidObject.getInstance());
                            }
                            return Single.just(response.data);
                        } else if (SUCCESSCODE.equals(response.code) && SUCCESSMSG.equals(response.msg)){
                            if (response.data == null) {
                                return (Single<T>) Single.just(VoidObject.getInstance());
                            }
                            return Single.just(response.data);
                        }else {
                            // A null code or msg is carried into the ApiV2Error as is.
                            throw new ApiV2Error(response.code, response.msg);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


}
