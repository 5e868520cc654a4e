/*
 * Feeds Glide image requests for GlideUrl models through OkHttp, so image downloads use the same
 * network stack and APM monitoring as other traffic. The nested factory picks a Call.Factory once:
 * either one the caller passes in, or a process-wide default client built lazily on first use.
 * Each build call returns a new loader that holds that factory's client. Every load request
 * becomes LoadData whose fetcher runs the call. Teardown leaves the client open because other
 * loaders may still hold it.
 */
package com.dalveren.hamster.sg.monitor.image.glide;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.dalveren.hamster.sg.monitor.network.okhttp.event.ApmNetEventListenerFactory;
import com.dalveren.hamster.sg.monitor.network.okhttp.interceptor.ApmNetProcessInterceptor;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * A {@link ModelLoader} that loads {@link GlideUrl}s through an OkHttp {@link Call.Factory}.
 */
public class OkHttpGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    /**
     * In-memory option keyed like Glide's HttpGlideUrlLoader URL option, defaulting to an empty string.
     */
    public static final Option<String> URL_OPTION =
            Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.URL", "");
    /**
     * Client used by every fetcher this loader creates; loaders built by one factory all share the
     * same instance.
     */
    private final Call.Factory callFactory;

    public OkHttpGlideUrlLoader(Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(
            GlideUrl model, int width, int height, Options options) {
        // The GlideUrl itself is the cache key, so width, height and options change neither the
        // key nor the request.
        return new ModelLoader.LoadData<>(model, new GlideUrlStreamFetcher(callFactory, model));
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Claims every GlideUrl without looking at it.
        return true;
    }

    /**
     * The default factory for {@link OkHttpGlideUrlLoader}s.
     */
    public static class OkHttpModelLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Volatile so a thread that sees a non-null value also sees the fully built client, not a
         * partly built one.
         */
        private static volatile Call.Factory defaultCallFactory;
        private final Call.Factory callFactory;

        public OkHttpModelLoaderFactory() {
            // Uses the shared default client and builds it if no factory has needed it yet.
            this(getDefaultCallFactory());
        }

        public OkHttpModelLoaderFactory(Call.Factory client) {
            this.callFactory = client;
        }

        /**
         * Double-checked creation: the outer null check skips the lock once the client exists, and
         * the inner check stops a second client being built when two threads both saw null. The
         * lock is the OkHttpUrlLoader.Factory class object, so other code locking that class waits
         * here too.
         */
        private static Call.Factory getDefaultCallFactory() {
            if (defaultCallFactory == null) {
                synchronized (OkHttpUrlLoader.Factory.class) {
                    if (defaultCallFactory == null) {
                        // Starts from a plain OkHttpClient and adds ApmNetProcessInterceptor plus
                        // ApmNetEventListenerFactory, so every call from the default client passes
                        // through both.
                        defaultCallFactory = new OkHttpClient().newBuilder()
                                .addInterceptor(new ApmNetProcessInterceptor())
                                .eventListenerFactory(new ApmNetEventListenerFactory())
                                .build();
                    }
                }
            }
            return defaultCallFactory;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Gives a new loader each time, with the same callFactory.
            return new OkHttpGlideUrlLoader(callFactory);
        }

        @Override
        public void teardown() {
            // Do nothing, this instance doesn't own the client.
        }
    }
}
