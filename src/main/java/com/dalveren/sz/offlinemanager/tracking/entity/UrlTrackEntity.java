/*
 * Data holder extending BaseBean with private fields describing a tracked URL hit. It declares no
 * methods.
 */
package com.dalveren.sz.offlinemanager.tracking.entity;

import com.dalveren.sdk.bean.BaseBean;

public class UrlTrackEntity extends BaseBean {
    private String url;
    private String device;
    private String sys_version;
    private long uid;
    private String deviceId;
    private int hit_type;
}
