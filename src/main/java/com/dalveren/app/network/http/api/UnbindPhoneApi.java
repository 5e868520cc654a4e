/*
 * Declares two account management POSTs for phone unbinding by vcode. Both return the shared
 * BaseResponse.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.unbindphone.CheckUnbindPhoneByVcodeRequest;
import com.dalveren.app.network.http.data.unbindphone.UnbindPhoneByVcodeRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UnbindPhoneApi {
    /**
     * The check and the unbind take distinct request types, so their bodies cannot be
     * interchanged.
     */
    @POST("/api/v4/account/management/check_unbind_phone_by_vcode")
    Call<BaseResponse> checkUnbindPhoneByVcode(@Body CheckUnbindPhoneByVcodeRequest body);

    @POST("/api/v4/account/management/unbind_phone_by_vcode")
    Call<BaseResponse> unbindPhoneByVcode(@Body UnbindPhoneByVcodeRequest body);
}
