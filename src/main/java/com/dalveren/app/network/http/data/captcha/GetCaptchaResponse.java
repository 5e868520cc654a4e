package com.dalveren.app.network.http.data.captcha;

import android.net.Uri;
import com.google.gson.annotations.SerializedName;

/**
 * The captcha image saved on the device and the key the server sent with it (header captcha-key); both null when fetching failed.
 */
public class GetCaptchaResponse {
    public Uri uri;

    public String captchaKey;

    public GetCaptchaResponse(Uri uri, String captchaKey) {
        this.uri = uri;
        this.captchaKey = captchaKey;
    }
}
