package com.dalveren.app.application;

import android.util.Log;

import com.dalveren.app.network.http.cert.ToggleCertPinning;
import com.dalveren.app.util.CertificatePins;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the shared OkHttp clients of React Native and Fresco (PlainOkHttpClient,
 * CertPinnedOkHttpClient) from the app graph's client, so they share its connection pool.
 */
public class NetworkComponent {

    private static final String TAG = "NetworkComponent";

    private final OkHttpClient appClient;

    public NetworkComponent(OkHttpClient appClient) {
        this.appClient = appClient;
    }

    /**
     * The app client; without enableInterceptor its own interceptors (CSRF and encoding headers)
     * are left out, and showLogs logs each call's method, address and status.
     */
    public OkHttpClient plainClient(Boolean showLogs, Boolean enableInterceptor, ToggleCertPinning toggle) {
        return builder(showLogs, enableInterceptor).build();
    }

    /** As {@link #plainClient}, and the lender hosts are pinned while either pinning toggle is on. */
    public OkHttpClient certPinnedClient(Boolean showLogs, Boolean enableInterceptor, ToggleCertPinning toggle) {
        OkHttpClient.Builder builder = builder(showLogs, enableInterceptor);
        if (CertificatePins.isPinningEnabled()
                && (toggle.isAllowWalletPinning() || toggle.isAllowWsaWalletPinning())) {
            builder.certificatePinner(new CertificatePinner.Builder()
                    .add("finance.lender.example", CertificatePins.getSecondaryPins())
                    .add("seller-admin.lender.example", CertificatePins.getTertiaryPins())
                    .add("seller.lender.example", CertificatePins.getQuaternaryPins())
                    .add("uat.lender.example", CertificatePins.getBackupPins())
                    .build());
        }
        return builder.build();
    }

    private OkHttpClient.Builder builder(Boolean showLogs, Boolean enableInterceptor) {
        OkHttpClient.Builder builder = appClient.newBuilder();
        if (!Boolean.TRUE.equals(enableInterceptor)) {
            builder.interceptors().clear();
        }
        if (Boolean.TRUE.equals(showLogs)) {
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                Response response = chain.proceed(request);
                Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
                return response;
            });
        }
        return builder;
    }
}
