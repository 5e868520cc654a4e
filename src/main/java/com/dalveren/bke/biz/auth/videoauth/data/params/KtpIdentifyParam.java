/*
 * Request body holding an uploaded ID photo URL plus verification info.
 */
package com.dalveren.bke.biz.auth.videoauth.data.params;

import com.dalveren.bke.lib.data.user.net.param.BaseRequestParam;

public class KtpIdentifyParam {
    public String idPhotoUrl;
    public BaseRequestParam.RdVerifyInfo rdVerifyInfo;
}
