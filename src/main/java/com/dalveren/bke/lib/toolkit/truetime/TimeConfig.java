/*
 * Holds NTP calibration settings, built from a TimeConfigBuilder that carries defaults and any
 * caller overrides. build passes the builder to the constructor, which copies each value through
 * the builder's static getters. The host list always starts with six fixed servers, and builder
 * hosts are appended after them in order, skipping any already present. toString leaves the host
 * list out.
 */
package com.dalveren.bke.lib.toolkit.truetime;

import java.util.LinkedList;
import java.util.List;

public class TimeConfig {
    public List<String> ntpHosts;

    public int timeout;

    public int retryCount;

    public int retryTime;

    public float rootDelayMax;

    public float rootDispersionMax;

    public float serverResponseDelayMax;


    //用户自定义NTP_POOL及
    public TimeConfig(TimeConfigBuilder builder) {
        // 初始化一个时间池
        this.ntpHosts = new LinkedList<>();
        this.ntpHosts.add("id.pool.ntp.org");
        this.ntpHosts.add("sg.pool.ntp.org");
        this.ntpHosts.add("cn.pool.ntp.org");
        this.ntpHosts.add("time.android.com");
        this.ntpHosts.add("time.windows.com");
        this.ntpHosts.add("time.apple.com");
        // A null or empty builder array leaves only the six built-in hosts. Because contains
        // checks the growing list, repeats within the builder array are also added once.
        if (TimeConfigBuilder.getNtpHosts(builder) != null && TimeConfigBuilder.getNtpHosts(builder).length > 0) {
            for (String ntpHost : TimeConfigBuilder.getNtpHosts(builder)) {
                if (!this.ntpHosts.contains(ntpHost)) {
                    this.ntpHosts.add(ntpHost);
                }
            }
        }
        // The scalar settings are copied by value, so changing the builder after build does not
        // alter this config.
        this.timeout = TimeConfigBuilder.getTimeout(builder);
        this.retryCount = TimeConfigBuilder.getRetryCount(builder);
        this.retryTime = TimeConfigBuilder.getRetryTime(builder);
        this.rootDelayMax = TimeConfigBuilder.getRootDelayMax(builder);
        this.rootDispersionMax = TimeConfigBuilder.getRootDispersionMax(builder);
        this.serverResponseDelayMax = TimeConfigBuilder.getServerResponseDelayMax(builder);
    }

    @Override
    public String toString() {
        return "TimeConfig{" +
                "timeout=" + timeout +
                ", retryCount=" + retryCount +
                ", retryTime=" + retryTime +
                ", rootDelayMax=" + rootDelayMax +
                ", rootDispersionMax=" + rootDispersionMax +
                ", serverResponseDelayMax=" + serverResponseDelayMax +
                '}';
    }


    public static class TimeConfigBuilder {

        public String[] ntpHosts;

        public int timeout = 30 * 1000;

        /**
         * TrueTimeManager schedules a retry only while this count is above zero, so 0 turns
         * retries off after a failed round.
         */
        public int retryCount = 3;

        /**
         * TrueTimeManager passes this to Handler.postDelayed, which takes milliseconds, so 60 *
         * 1000 means a one-minute wait between failed rounds.
         */
        public int retryTime = 60 * 1000;

        public float rootDelayMax = 300;

        public float rootDispersionMax = 100;

        /**
         * This evaluates to 22500, not 150.
         */
        public float serverResponseDelayMax = 150 * 150;


        /**
         * Each call yields a new TimeConfig with its own freshly filled host list.
         */
        public TimeConfig build() {
            return new TimeConfig(this);
        }

        public static float getRootDispersionMax(TimeConfigBuilder builder) {
            return builder.rootDispersionMax;
        }

        public static float getServerResponseDelayMax(TimeConfigBuilder builder) {
            return builder.serverResponseDelayMax;
        }

        public static String[] getNtpHosts(TimeConfigBuilder builder) {
            return builder.ntpHosts;
        }

        public static int getTimeout(TimeConfigBuilder builder) {
            return builder.timeout;
        }

        public static int getRetryCount(TimeConfigBuilder builder) {
            return builder.retryCount;
        }

        public static int getRetryTime(TimeConfigBuilder builder) {
            return builder.retryTime;
        }

        public static float getRootDelayMax(TimeConfigBuilder builder) {
            return builder.rootDelayMax;
        }
    }
}
