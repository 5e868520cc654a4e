/*
 * Settings fixed once built, since the fields are private and have no setters. The builder
 * defaults to debug mode off and the RELEASE environment. build copies the builder's current
 * values into a fresh InitConfig, so later builder changes do not affect configs already built.
 * The ExchangeSession constructor reads the environment through a package-private getter.
 */
package com.ixbevo.windtalker;

/**
 * 初始化WindTalker的配置。
 *
 */
public class InitConfig {

    private boolean debugMode;
    private ExchangeCryptorEnv exchangeCryptorEnv;

    /**
     * Private, so instances come only from Builder.build.
     */
    private InitConfig() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    ExchangeCryptorEnv getExchangeCryptorEnv() {
        return exchangeCryptorEnv;
    }

    boolean isDebugMode() {
        return debugMode;
    }

    /**
     * 构建 {@link InitConfig} 的 Builder。
     * <p>使用 builder 模式构建 {@link InitConfig}。
     *
     */
    public static final class Builder {
        // default
        private boolean debugMode = false;
        private ExchangeCryptorEnv exchangeCryptorEnv = ExchangeCryptorEnv.RELEASE;

        private Builder() {
        }

        public InitConfig build() {
            InitConfig config = new InitConfig();
            config.exchangeCryptorEnv = this.exchangeCryptorEnv;
            config.debugMode = this.debugMode;
            return config;
        }

        /**
         * 是否为调试模式
         * @param debugMode true为开启，false为不开启
         */
        public Builder withDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        /**
         * 对密钥交换环境进行配置
         * @param exchangeCryptorEnv {@link ExchangeCryptorEnv} 交换环境枚举值
         */
        public Builder withExchangeCryptorEnv(ExchangeCryptorEnv exchangeCryptorEnv) {
            // Null is accepted, and ExchangeSession.switchEnv later treats a null environment as
            // RELEASE.
            this.exchangeCryptorEnv = exchangeCryptorEnv;
            return this;
        }
    }

}
