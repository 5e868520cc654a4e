/*
 * Holds one gateway environment as an immutable value: an integer code, an alias, a name and a
 * gateway URL, filled in through the nested Builder and copied into final fields when build is
 * called.
 */
package com.ixbevo.network.gateway.environment.model;

public final class Environment {
    private final int code;
    private final String alias;
    private final String name;
    private final String url;

    public int getCode() {
        return code;
    }

    public String getAlias() {
        return alias;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Copies the builder's current values, so later setter calls on the same builder do not change
     * an Environment already built.
     */
    private Environment(Builder builder) {
        this.code = builder.code;
        this.alias = builder.alias;
        this.name = builder.name;
        this.url = builder.url;
    }

    /**
     * 环境配置
     */
    public static class Builder {

        /**
         * 环境标识
         */
        private int code;

        /**
         * 环境别名
         */
        private String alias;

        /**
         * 环境名称
         */
        private String name;

        /**
         * 网关域名
         */
        private String url;

        /**
         * No field is checked here: an unset code stays 0 and unset strings stay null.
         */
        public Environment build() {
            return new Environment(this);
        }

        public Builder setAlias(String alias) {
            this.alias = alias;
            return this;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
