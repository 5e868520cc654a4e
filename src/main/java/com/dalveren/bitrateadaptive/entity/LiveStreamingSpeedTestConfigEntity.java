/*
 * Carries the live streaming speed-test settings as a serializable bean: a test duration, a test
 * address and an on/off flag. Fields keep their underscore names in the accessors, and setters
 * store values without checks.
 */
package com.dalveren.bitrateadaptive.entity;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

public class LiveStreamingSpeedTestConfigEntity extends BaseBean implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable after the class changes, for as long as
     * this value is left unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 测速时长
     */
    private int times;
    /**
     * 测速地址
     */
    private String url;
    /**
     * 是否开启测速，默认false
     */
    private boolean enable_speed_test;

    public int getTimes() {
        return times;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnable_speed_test() {
        return enable_speed_test;
    }

    public void setEnable_speed_test(boolean enable_speed_test) {
        this.enable_speed_test = enable_speed_test;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
