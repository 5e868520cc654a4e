/*
 * Builds and fronts a network gateway. A self-typed Builder collects the context, authenticator,
 * region, resolver, value sources, interceptors and timeouts, and build checks the required ones
 * before calling the private constructor. The constructor reads a login flag from the
 * Authenticator once and registers the region's environment configs, then selects one of them. It
 * then chooses a logger, initialises the shared EncryptManager with the same EnvironmentManager,
 * copies the builder values into a GatewayConfig and gets an engine from EngineFactory. After
 * that, enqueue and execute only delegate to the engine, and setTimeout changes the selected
 * environment in both the manager and EncryptManager.
 */
package com.ixbevo.network.gateway.api;

import android.content.Context;

import com.ixbevo.network.gateway.engine.Engine2;
import com.ixbevo.network.gateway.engine.EngineFactory;
import com.ixbevo.network.gateway.environment.EnvironmentManager;
import com.ixbevo.network.gateway.manager.EncryptManager;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.manager.LocalConfigManager;
import com.ixbevo.network.gateway.util.GatewayLog;
import com.ixbevo.network.gateway.util.GatewayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gateway 门面类 — 业务请求的入口。
 * <p>
 * 内部持有 {@link Engine2} 引用，负责装配环境、日志与引擎。
 */
public class Gateway {

    /**
     * Each Gateway owns its own EnvironmentManager. configureRegion fills it during construction
     * and setTimeout later changes its selection. The same instance is handed to EncryptManager
     * and to the UrlResolver given to the engine.
     */
    private final EnvironmentManager environment = new EnvironmentManager();
    /**
     * Set once in the constructor from EngineFactory; enqueue and execute forward every request to
     * it.
     */
    private final Engine2 engine;

    /**
     * Self-typed builder: T is the concrete subclass, so each setter returns self() and chained
     * calls keep the subclass type, which SimpleBuilder and RnBuilder rely on.
     */
    public static abstract class Builder<T extends Builder<T>> {

        private Context context;
        private Logger2 logger;
        private Resolver urlResolver;
        private Authenticator auth;
        /**
         * Package-visible rather than private so RnBuilder's constructor can replace the default
         * with "rn"; build rejects a null or blank value.
         */
        String gatewayType = "shopeepay_app";

        private ValueSource headerSource;
        private ValueSource fallbackHeaderSource;
        private ValueSource tokenProvider;

        /**
         * Each timeout defaults to 10000 and is copied unchanged into GatewayConfig by the
         * constructor.
         */
        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private int writeTimeout = 10000;

        private String platform;
        private String language;
        private String buildType;
        private String appId;
        private String gatewayHost;
        private String osVersion;
        /**
         * The default "UNKNOWN" acts as a not-set marker that build rejects; any other value is
         * only checked later, by configureRegion.
         */
        private String region = "UNKNOWN";
        private int versionCode;
        private String baseUrl;

        /**
         * Kept in the order added and passed as this list to EngineFactory.
         */
        private final List<Interceptor2> interceptors = new ArrayList<>();

        /**
         * Subclasses must return this, because every setter returns its result and chaining would
         * otherwise continue on a different object.
         */
        public abstract T self();

        // ===== Builder 方法 =====

        public T setGatewayType(String gatewayType) {
            this.gatewayType = gatewayType;
            return self();
        }

        public T addInterceptor(Interceptor2 interceptor) {
            // Null interceptors are rejected at add time, so the list handed to the engine never
            // holds null.
            GatewayUtils.requireNonNull(interceptor, "interceptor can't be null");
            interceptors.add(interceptor);
            return self();
        }

        public T setContext(Context ctx) {
            // Only the application context is kept, so the gateway does not hold on to a
            // shorter-lived context such as an Activity; null stays null and makes build fail.
            this.context = ctx == null ? null : ctx.getApplicationContext();
            return self();
        }

        public T setAppId(String s) {
            appId = s;
            return self();
        }

        public T setAuth(Authenticator auth) {
            this.auth = auth;
            return self();
        }

        public T setBaseUrl(String url) {
            baseUrl = url;
            return self();
        }

        public T setRegion(String region) {
            this.region = region;
            return self();
        }

        public T setLanguage(String language) {
            this.language = language;
            return self();
        }

        public T setHeaderSource(ValueSource p) {
            headerSource = p;
            return self();
        }

        public T setUrlResolver(Resolver r) {
            urlResolver = r;
            return self();
        }

        // ===== build =====

        public Gateway build() {
            // Checks run in this order and throw on the first failure; for example, a blank
            // gatewayType like "  " fails before region is looked at.
            if (gatewayType == null || gatewayType.trim().isEmpty()) {
                throw new IllegalArgumentException("gatewayType can't be " + gatewayType);
            }
            // Only the default marker is rejected here: a region such as "XX", or null, passes
            // build and then fails in configureRegion with "unknown value of region".
            if ("UNKNOWN".equals(region)) {
                throw new IllegalArgumentException("the region must be set");
            }
            if (versionCode < 0) {
                throw new IllegalArgumentException("appVersionCode < 0");
            }
            if (context == null) {
                throw new IllegalArgumentException("context == null");
            }

            // All real setup, including region lookup, logger choice and engine creation, happens
            // in the private constructor, so build can still throw from there.
            return new Gateway(this);
        }
    }

    public static class SimpleBuilder extends Builder<SimpleBuilder> {
        @Override
        public SimpleBuilder self() {
            return this;
        }
    }

    /**
     * Builder for the "rn" gateway type; its cookie jar reaches the engine only if gatewayType is
     * still "rn" when the Gateway is constructed.
     */
    public static class RnBuilder extends Builder<RnBuilder> {
        public RnBuilder() {
            gatewayType = "rn";
        }

        /**
         * Passed to EngineFactory only when the constructor's two conditions hold; otherwise the
         * engine receives null.
         */
        private okhttp3.CookieJar cookieJar;

        @Override
        public RnBuilder self() {
            return this;
        }
    }

    // ===== 构造 =====

    private Gateway(Builder<?> b) {
        Authenticator auth = b.auth;
        // True only when an Authenticator is set and reports a login. This one flag decides which
        // environments are registered and selected and whether the default logger is used, and it
        // is passed to EncryptManager.init.
        boolean has = auth != null && auth.isLoggedIn();

        // 按 region 注册环境配置并选择当前环境
        configureRegion(has, b.region);

        // 日志：优先使用调用方传入的 Logger2；未传时 has 为 true 使用默认实现，否则不输出日志
        Logger2 chosen;
        if (b.logger != null) {
            chosen = b.logger;
        } else if (has) {
            chosen = new com.ixbevo.network.gateway.log.DefaultLogger();
        } else {
            chosen = null;
        }
        // Set globally on GatewayLog before EncryptManager and the engine are set up; the same
        // chosen logger, possibly null, is also given to EngineFactory.
        GatewayLog.setLogger(chosen);

        // 初始化 EncryptManager 并注入 EnvironmentManager
        EncryptManager.getInstance().init(b.context, has, environment);

        // GatewayConfig —— 把 Builder 的参数灌入配置
        LocalConfigManager localConfigManager = new LocalConfigManager(b.context, b.gatewayType);
        // Builder values are copied into GatewayConfig through a fixed set of one-to-one calls;
        // changing which setter receives which field changes what later readers of the config get.
        GatewayConfig.GatewayConfigBuilder configBuilder = new GatewayConfig.GatewayConfigBuilder();
        configBuilder.setEncoder(b.urlResolver);
        configBuilder.setClientId(b.headerSource);
        configBuilder.setLocalConfigManager(localConfigManager);
        configBuilder.setRegion(b.gatewayType);
        configBuilder.setApiKey(b.appId);
        configBuilder.setUserToken(b.fallbackHeaderSource);
        configBuilder.setBaseUrl(b.baseUrl);
        configBuilder.setLocale(b.language);
        configBuilder.setMaxRetries(b.versionCode);
        configBuilder.setSessionId(b.buildType);
        configBuilder.setDeviceId(b.gatewayHost);
        configBuilder.setAppVersion(b.osVersion);
        configBuilder.setPlatform(b.platform);
        configBuilder.setAuthToken(b.tokenProvider);
        configBuilder.setTimeoutMillis(b.connectTimeout);
        configBuilder.setMaxConnections(b.readTimeout);
        configBuilder.setKeepAliveSeconds(b.writeTimeout);
        GatewayConfig gatewayConfig = configBuilder.build();

        // cookieJar 仅在网关类型为 rn 且为 RnBuilder 时传入，否则为 null
        okhttp3.CookieJar cookieJar = "rn".equals(b.gatewayType) && b instanceof RnBuilder
                ? ((RnBuilder) b).cookieJar : null;
        // The engine gets the Authenticator, the built config, a UrlResolver over that config and
        // this Gateway's environment manager, the interceptors in insertion order, the chosen
        // logger and the optional cookie jar.
        engine = EngineFactory.create(auth, gatewayConfig,
                new com.ixbevo.network.gateway.manager.UrlResolver(gatewayConfig, environment),
                b.interceptors, chosen, cookieJar);
    }

    /**
     * 按 region 注册环境配置：has 为 true 时额外注册其余五套环境配置；
     * 最后 has 为 true 选择环境 1，否则选择环境 4。
     * 未知 region 抛出 IllegalArgumentException。
     */
    private void configureRegion(boolean has, String region) {
        // Region matching ignores case, so "sg" and "SG" both pick the SG configs. Each region
        // branch registers its live config last, after the five extra configs that are added only
        // when has is true.
        if ("ID".equalsIgnoreCase(region)) {
            if (has) {
                environment.register(new com.ixbevo.network.gateway.environment.config.id.DevConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.id.LiveStagingConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.id.StagingConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.id.TestConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.id.UatConfig());
            }
            environment.register(new com.ixbevo.network.gateway.environment.config.id.LiveConfig());
        } else if ("MY".equalsIgnoreCase(region)) {
            if (has) {
                environment.register(new com.ixbevo.network.gateway.environment.config.my.MyDevConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.my.MyLiveStagingConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.my.MyStagingConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.my.MyTestConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.my.MyUatConfig());
            }
            environment.register(new com.ixbevo.network.gateway.environment.config.my.MyLiveConfig());
        } else if ("PH".equalsIgnoreCase(region)) {
            if (has) {
                environment.register(new com.ixbevo.network.gateway.environment.config.ph.PhDevConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.ph.PhLiveStagingConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.ph.PhStagingConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.ph.PhTestConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.ph.PhUatConfig());
            }
            environment.register(new com.ixbevo.network.gateway.environment.config.ph.PhLiveConfig());
        } else if ("SG".equalsIgnoreCase(region)) {
            if (has) {
                environment.register(new com.ixbevo.network.gateway.environment.config.sg.SgDevConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.sg.SgLiveStagingConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.sg.SgStagingConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.sg.SgTestConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.sg.SgUatConfig());
            }
            environment.register(new com.ixbevo.network.gateway.environment.config.sg.SgLiveConfig());
        } else if ("VN".equalsIgnoreCase(region)) {
            if (has) {
                environment.register(new com.ixbevo.network.gateway.environment.config.vn.VnDevConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.vn.VnLiveStagingConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.vn.VnStagingConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.vn.VnTestConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.vn.VnUatConfig());
            }
            environment.register(new com.ixbevo.network.gateway.environment.config.vn.VnLiveConfig());
        } else if ("TH".equalsIgnoreCase(region)) {
            if (has) {
                environment.register(new com.ixbevo.network.gateway.environment.config.th.ThDevConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.th.ThLiveStagingConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.th.ThStagingConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.th.ThTestConfig());
                environment.register(new com.ixbevo.network.gateway.environment.config.th.ThUatConfig());
            }
            environment.register(new com.ixbevo.network.gateway.environment.config.th.ThLiveConfig());
        } else {
            // Because configureRegion runs first in the constructor, this throw happens before the
            // logger is set or EncryptManager is initialised, and no engine is created.
            throw new IllegalArgumentException("unknown value of region: " + region);
        }

        // has 为 true 选择环境 1，否则选择环境 4
        environment.select(has ? 1 : 4);
    }

    // ===== 引擎代理 =====

    public void setTimeout(int environment) {
        // The parameter shadows the field, hence this.environment. The index selects a registered
        // config, and EncryptManager is switched to the same index so the two stay in step.
        this.environment.select(environment);
        com.ixbevo.network.gateway.manager.EncryptManager.getInstance().switchEnvironment(environment);
    }

    /** 异步请求，结果通过 {@link Callback2} 回调返回。 */
    public <T> void enqueue(Request2<T> req, Callback2<T> cb) {
        // Passes the request and callback straight to the engine; delivery of the result to cb is
        // left entirely to the engine.
        engine.enqueue(req, cb);
    }

    /** 同步请求，直接返回响应。 */
    public <T> Response2<T> execute(Request2<T> req) {
        // Returns whatever the engine returns, with no wrapping or checks here.
        return engine.execute(req);
    }
}
