package com.dalveren.app.network.request.login;

import com.dalveren.app.network.request.login.util.SdkTagInjector;
import com.dalveren.protocol.action.Login;
import com.dalveren.protocol.action.VcodeAppLogin;

/** Writes the collected risk tag into the sdk_tag field of a login message being built. */
public class SdkTagBuilder implements SdkTagInjector.RiskTagCallback {
    private final Login.Builder login;
    private final VcodeAppLogin.Builder vcodeLogin;

    public SdkTagBuilder(Login.Builder login) {
        this.login = login;
        this.vcodeLogin = null;
    }

    public SdkTagBuilder(VcodeAppLogin.Builder vcodeLogin) {
        this.login = null;
        this.vcodeLogin = vcodeLogin;
    }

    @Override
    public void onSdkTagReady(int tag) {
        if (login != null) {
            login.sdk_tag(tag);
        } else {
            vcodeLogin.sdk_tag(tag);
        }
    }
}
