package com.dalveren.bke.lib.net.resp;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The bank SDK's error mapping: a redirect (307) whose body carries the business error hands the
 * body's message to onError(code, msg).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRespV2ObserverTest {

    @Test
    public void redirectBodyWithoutCodeReachesOnError() {
        okhttp3.Response raw = new okhttp3.Response.Builder()
                .request(new Request.Builder().url("http://localhost/api/v1/user/info").build())
                .protocol(Protocol.HTTP_1_1)
                .code(307)
                .message("Temporary Redirect")
                .build();
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), "{\"msg\":\"Sesión movida\"}");
        List<String> messages = new ArrayList<>();

        new BaseRespV2Observer<Object>() {
            @Override
            public void onError(String code, String msg) {
                messages.add(msg);
            }
        }.onError(new HttpException(Response.error(body, raw)));

        assertEquals(1, messages.size());
        assertEquals("Sesión movida", messages.get(0));
    }
}
