package com.dalveren.app.network.request.login;

import com.dalveren.app.network.request.login.util.SdkTagInjector;
import com.dalveren.protocol.action.FacebookLogin;

/**
 * Writes the collected risk tag into a Facebook login being built, as its sdk_tag; the tag is in
 * the message only if it arrives before the builder's build().
 */
public class FacebookSdkTagBuilder implements SdkTagInjector.RiskTagCallback {

    private final FacebookLogin.Builder builder;

    public FacebookSdkTagBuilder(FacebookLogin.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onSdkTagReady(int tag) {
        builder.sdk_tag(tag);
    }
}
