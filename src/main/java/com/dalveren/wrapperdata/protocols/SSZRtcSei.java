/*
 * Serializable bean grouping a ver string, an int type, a long ts, one SSZRtcCanvas, an app_data
 * string and a list of SSZRtcRegion entries.
 */
package com.dalveren.wrapperdata.protocols;

import java.io.Serializable;
import java.util.List;

public class SSZRtcSei implements Serializable {

    private String ver;
    private int type;
    private long ts;
    private SSZRtcCanvas canvas;
    private String app_data;
    /**
     * Null until setRegions runs.
     */
    private List<SSZRtcRegion> regions;

    public String getApp_data() {
        return app_data;
    }

    public SSZRtcCanvas getCanvas() {
        return canvas;
    }

    public List<SSZRtcRegion> getRegions() {
        return regions;
    }

    public long getTs() {
        return ts;
    }

    public int getType() {
        return type;
    }

    public String getVer() {
        return ver;
    }

    public void setApp_data(String app_data) {
        this.app_data = app_data;
    }

    public void setCanvas(SSZRtcCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through getRegions.
     */
    public void setRegions(List<SSZRtcRegion> regions) {
        this.regions = regions;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
