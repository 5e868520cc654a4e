package com.dalveren.sz.szhttp.adapter;

import static org.junit.Assert.assertEquals;

import com.dalveren.sz.szhttp.BaseApiClient;
import com.dalveren.sz.szhttp.HttpCall;
import com.dalveren.sz.szhttp.HttpReporter;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.http.GET;

public class HttpCallImplTest {

    interface Api {
        @GET("word")
        HttpCall<String> word();
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aCloneOfAnExecutedCallRunsAgain() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":\"uno\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":\"dos\"}"));
        Api api = new BaseApiClient() {
            @Override
            public String getBaseUrl() {
                return server.url("/").toString();
            }

            @Override
            public OkHttpClient getOkHttpClient() {
                return new OkHttpClient();
            }

            @Override
            public Executor getCallbackExecutor() {
                return Runnable::run;
            }

            @Override
            public HttpReporter.Factory getReportFactory() {
                return () -> new HttpReporter() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void report(int httpCode, int bizCode, int errorCode, String errorMsg, String extra) {
                    }

                    @Override
                    public void onRequest(Request request, String traceId) {
                    }
                };
            }
        }.createService(Api.class);

        HttpCall<String> call = api.word();

        assertEquals("uno", call.execute());
        assertEquals("dos", call.clone().execute());
        assertEquals(2, server.getRequestCount());
    }
}
