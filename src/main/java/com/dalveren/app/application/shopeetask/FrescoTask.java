/*
 * Startup task that initializes Fresco on an OkHttp client from the cert-pinned factory, then
 * switches React Native's shared OkHttpClientProvider to the plain factory. Fresco keeps the
 * pinned client, while clients created afterwards come from the plain factory. The whole step sits
 * between the APM start and end markers and inside a sampled trace.
 */
package com.dalveren.app.application.shopeetask;

import android.app.Application;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.dalveren.app.apm.ApmTracer;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.okhttpclient.BaseOkHttpClientFactory;
import com.dalveren.app.application.okhttpclient.CertPinnedOkHttpClient;
import com.dalveren.app.application.okhttpclient.PlainOkHttpClient;
import com.dalveren.app.tracking.performance.PerformanceTrace;

public class FrescoTask extends BaseAppTask {

    public FrescoTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        initFresco(appApplication, PlainOkHttpClient.INSTANCE);
    }

    private void initFresco(Application appApplication, BaseOkHttpClientFactory factory) {
        ApmTracer.onFrescoInitStart();
        PerformanceTrace.Builder traceBuilder = PerformanceTrace.newBuilder("appl_oncreate_initializeFresco");
        traceBuilder.withSampling();
        PerformanceTrace trace = traceBuilder.buildAndStart();

        // The provider is switched only for a moment. createClient below builds from whichever
        // factory is set, so this call must come before it.
        OkHttpClientProvider.setOkHttpClientFactory(CertPinnedOkHttpClient.INSTANCE);

        // Fresco.initialize starts the pipeline and the drawee views (SimpleDraweeView) on it.
        Fresco.initialize(appApplication, OkHttpImagePipelineConfigFactory
                .newBuilder(appApplication, OkHttpClientProvider.createClient()).build());

        // Restores a factory for later callers. runTask passes PlainOkHttpClient.INSTANCE, the
        // same factory OkHttpFactoryTask sets.
        OkHttpClientProvider.setOkHttpClientFactory(factory);

        trace.stop();
        ApmTracer.onFrescoInitEnd();
    }
}
