package com.dalveren.sz.networkmonitor.data;

/**
 * The server's network monitor config (JSON), one section per platform; intervals in seconds.
 */
public class NetworkConfigModel {
    private Config android;

    public Config getAndroid() {
        return android;
    }

    public static class Config {
        private int min_test_interval;
        private int test_timer_interval;
        private int mtr_count;

        public int getMin_test_interval() {
            return min_test_interval;
        }

        public int getTest_timer_interval() {
            return test_timer_interval;
        }

        public int getMtr_count() {
            return mtr_count;
        }
    }
}
