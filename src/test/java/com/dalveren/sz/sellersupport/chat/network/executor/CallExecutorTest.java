package com.dalveren.sz.sellersupport.chat.network.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.IOException;
import java.lang.reflect.Proxy;

import okhttp3.Request;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class CallExecutorTest {

    @SuppressWarnings("unchecked")
    private static Call<String> call(Response<String> response, IOException failure) {
        return (Call<String>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("execute")) {
                        if (failure != null) throw failure;
                        return response;
                    }
                    return method.getName().equals("request") ? new Request.Builder().url("http://localhost/c").build() : null;
                });
    }

    @Test
    public void mapsBodyHttpErrorAndIoFailure() {
        NetworkData<String> ok = CallExecutor.executeCall(call(Response.success("body"), null));
        assertFalse(ok.hasError());
        assertEquals("body", ok.data);

        NetworkData<String> http = CallExecutor.executeCall(call(Response.error(404, ResponseBody.create(null, "gone")), null));
        assertEquals(404, http.err_code);
        assertEquals("gone", http.err_msg);

        NetworkData<String> io = CallExecutor.executeCall(call(null, new IOException("down")));
        assertEquals(-99, io.err_code);
        assertEquals("down", io.err_msg);
    }
}
