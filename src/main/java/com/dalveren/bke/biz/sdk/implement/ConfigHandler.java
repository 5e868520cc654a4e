package com.dalveren.bke.biz.sdk.implement;

import android.text.TextUtils;

import com.dalveren.bke.lib.core.adapter.ConfigHandler2;
import com.dalveren.bke.lib.toolkit.SdkConfig;

import java.util.Locale;

/**
 * Maps the host's environment name to the SDK's environment type: the type whose name
 * ({@link SdkConfig#getEnvName}: live, uat1, sit1, dev1, sit2, dev2, uat2, staging) the given name
 * holds; a name holding none of them is live.
 */
public class ConfigHandler implements ConfigHandler2 {

    public static final int ENV_TYPES = 8;

    @Override
    public int env(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        String name = url.toLowerCase(Locale.ROOT);
        for (int type = 1; type < ENV_TYPES; type++) {
            if (name.contains(SdkConfig.getInstance().getEnvName(type))) {
                return type;
            }
        }
        return 0;
    }
}
