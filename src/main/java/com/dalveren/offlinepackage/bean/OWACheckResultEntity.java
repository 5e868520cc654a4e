/*
 * Serializable bean holding the outcome of a version check: whether the package is expired, the
 * version number and whether the request succeeded. Gson-style snake_case naming is kept on
 * request_success, and each field has a plain getter and setter.
 */
package com.dalveren.offlinepackage.bean;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

public class OWACheckResultEntity extends BaseBean implements Serializable {

    private boolean expired;
    private long version;
    /**
     * Fixed at 1 so Java serialization accepts instances written by earlier builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private boolean request_success;

    public OWACheckResultEntity(boolean expired, long version, boolean request_success) {
        this.expired = expired;
        this.version = version;
        this.request_success = request_success;
    }

    public long getVersion() {
        return version;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isRequest_success() {
        return request_success;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setRequest_success(boolean request_success) {
        this.request_success = request_success;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
