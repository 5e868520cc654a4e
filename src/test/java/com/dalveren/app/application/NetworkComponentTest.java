package com.dalveren.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dalveren.app.network.http.cert.ToggleCertPinning;

import org.junit.Test;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

/** The shared clients: the app's interceptors only when asked for, the lender hosts pinned while a toggle is on. */
public class NetworkComponentTest {

    private final OkHttpClient appClient =
            new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request())).build();
    private final NetworkComponent component = new NetworkComponent(appClient);

    @Test
    public void keepsTheAppInterceptorsOnlyWhenEnabled() {
        ToggleCertPinning off = new ToggleCertPinning(false, false);

        assertEquals(0, component.plainClient(false, false, off).interceptors().size());
        assertEquals(1, component.plainClient(false, true, off).interceptors().size());
    }

    @Test
    public void pinsTheLenderHostsWhileAToggleIsOn() {
        assertEquals(appClient.certificatePinner(),
                component.certPinnedClient(false, false, new ToggleCertPinning(false, false)).certificatePinner());

        CertificatePinner pinner = component.certPinnedClient(false, false, new ToggleCertPinning(false, true))
                .certificatePinner();
        assertNotEquals(appClient.certificatePinner(), pinner);
    }
}
