package com.dalveren.bke.lib.net.encrpty;

import com.google.gson.k;
import com.dalveren.bke.lib.net.resp.BaseV2Resp;

import io.reactivex.u;

import java.util.Map;

import retrofit2.http.a;
import retrofit2.http.j;
import retrofit2.http.o;
import retrofit2.http.y;
import retrofit2.p;

/**
 * T is not used by either method.
 */
public interface EncryptApi<T> {

    @o
    u<BaseV2Resp<k>> post(@y String url, @j Map<String, String> headers, @a k object);

    /**
     * Unlike post, this sends an EncryptRequest and wraps the response in p.
     */
    @o
    u<p<BaseV2Resp<k>>> postEncrypted(@y String url, @j Map<String, String> headers, @a EncryptRequest object);
}
