package com.dalveren.bke.lib.compactmodule.rn.net;

import android.net.Uri;

import com.dalveren.bke.lib.compactmodule.util.FetchOptions;
import com.dalveren.bke.lib.net.ApiGenerator;
import com.dalveren.bke.lib.net.resp.BaseV2Resp;
import com.dalveren.bke.lib.net.upload.FileUploadObserver;
import com.dalveren.bke.lib.net.upload.UploadFile;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The page's own requests (fetch and upload from React and web pages): GET with the body as query
 * parameters, POST with the body as JSON, and multipart upload of the page's files. GET and POST
 * answer with the whole response envelope; upload with the raw body.
 */
public final class ReactBiz {
    private ReactBiz() {
    }

    interface FetchApi {
        @GET
        Single<BaseV2Resp<JsonElement>> get(@Url String url, @HeaderMap Map<String, String> headers,
                                            @QueryMap Map<String, String> query);

        @POST
        Single<BaseV2Resp<JsonElement>> post(@Url String url, @HeaderMap Map<String, String> headers,
                                             @Body JsonElement body);

        @Multipart
        @POST
        Observable<ResponseBody> upload(@Url String url, @HeaderMap Map<String, String> headers,
                                        @Part List<MultipartBody.Part> files);
    }

    public static Single<BaseV2Resp<JsonElement>> get(String url, FetchOptions.Options options) {
        Map<String, String> query = new HashMap<>();
        Map<String, Object> body = options.getBody();
        if (body != null) {
            for (Map.Entry<String, Object> entry : body.entrySet()) {
                if (entry.getValue() != null) {
                    query.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return ApiGenerator.createApi(FetchApi.class).get(url, options.getHeaders(), query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Single<BaseV2Resp<JsonElement>> post(String url, FetchOptions.Options options) {
        JsonElement body = GsonUtils2.getGson().toJsonTree(options.getBody() == null ? new HashMap<>() : options.getBody());
        return ApiGenerator.createApi(FetchApi.class).post(url, options.getHeaders(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Each UploadFile goes as a part named after its name (else "file"), read from its file Uri. */
    public static void upLoadFiles(String url, FetchOptions.Options options, FileUploadObserver<ResponseBody> observer) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        List<UploadFile> files = options.getUploadFiles();
        if (files != null) {
            for (UploadFile file : files) {
                String path = Uri.parse(file.getFileUri()).getPath();
                File source = new File(path == null ? file.getFileUri() : path);
                MediaType type = MediaType.parse(file.getMimeType().isEmpty() ? "application/octet-stream" : file.getMimeType());
                String field = file.getName() == null ? "file" : file.getName();
                String name = file.getFileName().isEmpty() ? source.getName() : file.getFileName();
                parts.add(MultipartBody.Part.createFormData(field, name, RequestBody.create(type, source)));
            }
        }
        Map<String, String> headers = new HashMap<>(options.getHeaders());
        // the multipart body sets its own content type
        headers.remove("Content-Type");
        ApiGenerator.createApi(FetchApi.class).upload(url, headers, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
