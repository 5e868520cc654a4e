package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.captcha.CheckCaptchaRequest;
import com.dalveren.app.network.http.data.captcha.CheckCaptchaResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The sign-in captcha: the image (its key comes back in the captcha-key header) and the check of an answer. */
public interface CaptchaApi {
    @GET("api/v2/captcha/get_captcha")
    Call<ResponseBody> getCaptcha(@Query("scenario") String scenario, @Query("token") String token,
                                  @Query("source") String source, @Query("client_info") String clientInfo);

    @POST("api/v2/captcha/check_captcha")
    Call<CheckCaptchaResponse> checkCaptcha(@Body CheckCaptchaRequest request);
}
