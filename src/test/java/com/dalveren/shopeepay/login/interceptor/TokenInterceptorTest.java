package com.dalveren.shopeepay.login.interceptor;

import static org.junit.Assert.assertEquals;

import com.dalveren.shopeepay.login.LoginManager2;
import com.dalveren.shopeepaysdk.common.IShopeePayConfig;
import com.ixbevo.network.gateway.api.Interceptor2;
import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.api.Response2;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenInterceptorTest {

    private int refreshes;

    /** The wallet host (2): the host config owns the token and renews it. */
    private IShopeePayConfig walletConfig() {
        return new IShopeePayConfig() {
            public int getEnvironment() { return 0; }
            public int getHostApp() { return 2; }
            public int getRegion() { return 0; }
            public String getLanguage() { return "en"; }
            public String getAppVersion() { return "1"; }
            public String getDeviceId() { return "d"; }
            public String getUid() { return "u"; }
            public String getToken() { return "t" + refreshes; }
            public String refreshToken() { refreshes++; return "t" + refreshes; }
            public String getBlackBox() { return ""; }
            public String getDeviceFingerprint() { return ""; }
        };
    }

    private static Interceptor2.Chain2 chain(Deque<Integer> codes, int[] sent) {
        final Request2<?> request = new Request2.RequestBuilder<Object>()
                .setMethod("POST").setPath("/pin/verify").setResponseType(Object.class).build();
        return new Interceptor2.Chain2() {
            public Request2<?> request() { return request; }
            public Response2<?> proceed(Request2<?> r) {
                sent[0]++;
                return new Response2<Object>(codes.poll(), "m", null, null, 0L);
            }
        };
    }

    @Test
    public void anInvalidTokenIsRenewedAndTheRequestSentAgainOnce_otherCodesPassThrough() throws Exception {
        LoginManager2.getInstance().init(walletConfig());
        int[] sent = {0};
        Deque<Integer> codes = new ArrayDeque<>();
        codes.add(100025);
        codes.add(0);
        Response2<?> response = new TokenInterceptor().intercept(chain(codes, sent));
        assertEquals(0, response.getCode());
        assertEquals(2, sent[0]);
        assertEquals(1, refreshes);

        sent[0] = 0;
        codes.add(90001);
        assertEquals(90001, new TokenInterceptor().intercept(chain(codes, sent)).getCode());
        assertEquals(1, sent[0]);
        assertEquals(1, refreshes);
    }
}
