package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.unbindphone.CheckUnbindPhoneByVcodeRequest;
import com.dalveren.app.network.http.data.unbindphone.UnbindPhoneByVcodeRequest;

import retrofit2.b;
import retrofit2.http.a;
import retrofit2.http.o;

public interface UnbindPhoneApi {
    /**
     * Both endpoints return only BaseResponse, so callers get no data beyond its fields.
     */
    @o("/api/v4/account/management/check_unbind_phone_by_vcode")
    b<BaseResponse> checkUnbindPhoneByVcode(@a CheckUnbindPhoneByVcodeRequest body);

    @o("/api/v4/account/management/unbind_phone_by_vcode")
    b<BaseResponse> unbindPhoneByVcode(@a UnbindPhoneByVcodeRequest body);
}
