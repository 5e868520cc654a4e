package com.dalveren.bke.lib.compactmodule.rn.net;

import com.dalveren.bke.lib.data.user.net.api.ApiPaths;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.data.user.net.resp.FacialResp;
import com.dalveren.bke.lib.net.ApiGenerator;
import com.dalveren.bke.lib.net.encrpty.ResponseSingle;
import com.dalveren.bke.lib.net.headers.RequestHeaders;
import com.dalveren.bke.lib.net.resp.BaseV2Resp;
import com.dalveren.bke.lib.net.transform.CSRespTransformer;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * The user requests the SDK's own screens make outside the user API: refreshing the session
 * tokens, and uploading the facial check's photos (multipart, field "files"), whose answer names
 * the stored images.
 */
public final class UserReactBiz {
    private UserReactBiz() {
    }

    /** Body of the token refresh. */
    public static class TokenRefreshParam {
        public String token;
        public String refreshToken;
    }

    interface UploadApi {
        @Multipart
        @POST
        Single<BaseV2Resp<JsonElement>> upload(@Url String url, @HeaderMap Map<String, String> headers,
                                               @Part List<MultipartBody.Part> files);
    }

    public static ResponseSingle<BaseInfoResp> tokenRefresh(String token, String refreshToken) {
        TokenRefreshParam param = new TokenRefreshParam();
        param.token = token;
        param.refreshToken = refreshToken;
        return ApiGenerator.post(ApiPaths.getInstance().getRefreshShopeePaySdkUrl(), param);
    }

    @SuppressWarnings("unchecked")
    public static ResponseSingle<FacialResp> facialUpload(List<File> files) {
        Map<String, String> headers = new HashMap<>(RequestHeaders.getHeaders());
        headers.putAll(RequestHeaders.buildHeaders());
        // the multipart body sets its own content type
        headers.remove("Content-Type");
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            parts.add(MultipartBody.Part.createFormData("files", file.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), file)));
        }
        Single single = ApiGenerator.createApi(UploadApi.class)
                .upload(ApiPaths.getInstance().getFacialImagesUrl(), headers, parts)
                .compose(CSRespTransformer.newInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return new ResponseSingle<>(single, "");
    }
}
