/*
 * Base class for the OkHttp client factories given to React Native's OkHttpClientProvider. Each
 * subclass supplies createOkHttpClient, and the provider's createNewNetworkModuleClient hook
 * returns it unchanged.
 */
package com.dalveren.app.application.okhttpclient;

import com.facebook.react.modules.network.OkHttpClientFactory;
import com.dalveren.app.network.http.cert.ToggleCertPinning;
import com.dalveren.app.util.client.ClientHelper;

import okhttp3.OkHttpClient;

public abstract class BaseOkHttpClientFactory implements OkHttpClientFactory {

    /**
     * Both pinning flags are read from ClientHelper.CertPinningConfig at every call, so the
     * parameter reflects the config at call time, not at construction.
     */
    public final OkHttpClientParameter createCertifiedClient() {
        return new OkHttpClientParameter(
            false,
            false,
            new ToggleCertPinning(
                ClientHelper.CertPinningConfig.INSTANCE.isCertPinningEnabled(),
                ClientHelper.CertPinningConfig.INSTANCE.isCertPinningEnabledBackup()
            )
        );
    }

    @Override
    public OkHttpClient createNewNetworkModuleClient() {
        return createOkHttpClient();
    }

    public abstract OkHttpClient createOkHttpClient();
}
