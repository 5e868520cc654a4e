/*
 * Turns fixed endpoint paths into full request URLs for a single shared instance. Each getter
 * passes its own path literal to resolveUrl, which reads the base address from SdkConfig on every
 * call, so a change in the configuration shows up in the next URL built. When the configured base
 * URL is empty, the host URL for the current environment type is used instead.
 */
package com.dalveren.bke.lib.data.user.net.api;

import android.text.TextUtils;

import com.dalveren.bke.lib.toolkit.SdkConfig;

public class ApiPaths {
    /**
     * Double-checked locking: volatile makes other threads see the instance only after its
     * constructor has finished, and the lock stops two threads from each creating one.
     */
    public static volatile ApiPaths instance = null;
    /**
     * Unlike the other paths this one is a public, mutable field, so callers may replace it. If it
     * is set to a full http or https URL, resolveUrl returns that URL unchanged.
     */
    public String remainVerifyLimitPath = "/v1/anti-fraud/remain-verify-limit";

    public static ApiPaths getInstance() {
        if (instance == null) {
            synchronized (ApiPaths.class) {
                if (instance == null) {
                    instance = new ApiPaths();
                }
            }
        }

        return instance;
    }

    public String getRegisterUrl() {
        return resolveUrl("/uapi/sdk/v2/register");
    }

    public String getConnectingInfoUrl() {
        return resolveUrl("/uapi/sdk/v2/shopee/connecting/info");
    }

    public String getContractTemplateUrl() {
        return resolveUrl("/uapi/sdk/v2/contract/template/content");
    }

    public String getDefaultLevelConfigUrl() {
        return resolveUrl("/dynamic-config/v1/getDefaultLevelConfig");
    }

    public String getFacialLoginVerificationUrl() {
        return resolveUrl("/uapi/v3/login/facial/verification");
    }

    public String getHighLevelConfigUrl() {
        return resolveUrl("/dynamic-config/v1/getHighLevelConfig");
    }

    public String getOneTimePinUrl() {
        return resolveUrl("/uapi/v2/one/time/pin");
    }

    public String getOneTimePwdUrl() {
        return resolveUrl("/uapi/v2/one/time/pwd");
    }

    /** The registration request's name for the one-time password path. */
    public String getOneTimePasswordUrl() {
        return getOneTimePwdUrl();
    }

    public String getShopeePayBindingInfoUrl() {
        return resolveUrl("/uapi/sdk/v2/shopeepay/binding/info");
    }

    public String getBiometricsOpenUrl() {
        return resolveUrl("/uapi/sdk/v2/biometrics/open");
    }

    public String getRemainVerifyLimitUrl() {
        return resolveUrl(remainVerifyLimitPath);
    }
    public String getLongPollingPullUrl() {
        return resolveUrl("/longpolling/pull");
    }

    public String getVerifyDeviceUrl() {
        return resolveUrl("/v2/biometrics/verify-device");
    }

    public String getLinkageUrl() {
        return resolveUrl("/uapi/v2/bke/linkage");
    }

    public String getForgetPwdUrl() {
        return resolveUrl("/uapi/v2/forget/pwd");
    }

    public String getFacialImagesUrl() {
        return resolveUrl("/v1/facial-verification/images");
    }

    public String getFacialVerificationUrl() {
        return resolveUrl("/uapi/v3/facial/verification");
    }

    public String getUserTagsUrl() {
        return resolveUrl("/uapi/v2/user/tags");
    }

    public String getShopeePayTokenLoginUrl() {
        return resolveUrl("/uapi/sdk/v1/shopeepay/token/login");
    }

    public String getForgetPostLoginPwdUrl() {
        return resolveUrl("/uapi/v2/forget/post/login/pwd");
    }

    public String getUserBriefUrl() {
        return resolveUrl("/uapi/sdk/v2/user/brief");
    }

    public String getLoginLinkageUrl() {
        return resolveUrl("/uapi/v2/login/bke/linkage");
    }

    public String getShopeePayLoginUrl() {
        return resolveUrl("/uapi/sdk/v1/shopeepay/login");
    }

    public String getUpdatePwdUrl() {
        return resolveUrl("/uapi/v2/update/pwd");
    }

    public String getTokenQueryUrl() {
        return resolveUrl("/uapi/sdk/v2/token/query");
    }

    public String getRefreshShopeePaySdkUrl() {
        return resolveUrl("/v1/authorization/refreshShopeePaySdk");
    }

    public String resolveUrl(String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        // TextUtils.isEmpty treats null and "" alike, so either one selects the environment host
        // URL.
        if (TextUtils.isEmpty(SdkConfig.getInstance().getBaseUrl())) {
            return SdkConfig.getInstance().getHostUrl(SdkConfig.getInstance().getEnvType()) + url;
        }
        return SdkConfig.getInstance().getBaseUrl() + url;
    }
}
