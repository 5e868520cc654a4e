package com.dalveren.httpdns.service;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

/**
 * The HTTP DNS server: /vendor/resolve answers the IPs of the hosts in the query, /vendor/configs
 * the server config (server IPs, limits, supported domains). Both bodies are JSON, read as text.
 */
public interface DnsConfigService {
    @GET
    Observable<ResponseBody> resolve(@HeaderMap Map<String, String> headers, @Url String url);

    @GET
    Observable<ResponseBody> fetchConfig(@HeaderMap Map<String, String> headers, @Url String url);
}
