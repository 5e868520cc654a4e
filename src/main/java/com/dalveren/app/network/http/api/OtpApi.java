/*
 * Declares Retrofit calls for one-time-code verification: sending and verifying a code, checking
 * whether a phone is bound, fetching and verifying a captcha, and checking WhatsApp registration
 * status. POST methods send their request object as the body through the configured converter.
 * Each method returns a Call, which runs once through execute or enqueue.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.otp.CheckPhoneBoundResponse;
import com.dalveren.app.network.http.data.otp.CheckWhatsAppRegistrationStatusRequest;
import com.dalveren.app.network.http.data.otp.CheckWhatsAppRegistrationStatusResponse;
import com.dalveren.app.network.http.data.otp.SendVcodeRequest;
import com.dalveren.app.network.http.data.otp.SendVcodeResponse;
import com.dalveren.app.network.http.data.otp.VerifyCaptchaRequest;
import com.dalveren.app.network.http.data.otp.VerifyVcodeRequest;
import com.dalveren.app.network.http.data.otp.VerifyVcodeResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OtpApi {

    @POST("api/v4/otp/send_vcode")
    Call<SendVcodeResponse> sendVcode(@Body SendVcodeRequest data);

    @GET("api/v4/otp/check_phone_bound")
    Call<CheckPhoneBoundResponse> checkPhoneBound();

    @POST("api/v4/otp/verify_captcha")
    Call<BaseResponse> verifyCaptcha(@Body VerifyCaptchaRequest data);

    /**
     * Returns the undecoded body, so the caller decodes the captcha content itself. scenario is
     * sent as a query parameter and is left out when null.
     */
    @GET("api/v4/otp/get_captcha")
    Call<ResponseBody> getCaptcha(@Query("scenario") String scenario);

    @POST("api/v4/otp/check_whatsapp_registration_status")
    Call<CheckWhatsAppRegistrationStatusResponse> checkWhatsappRegistrationStatus(@Body CheckWhatsAppRegistrationStatusRequest data);

    @POST("api/v4/otp/verify_vcode")
    Call<VerifyVcodeResponse> verifyVcode(@Body VerifyVcodeRequest data);

}
