/*
 * Holds shared live-session state in one lazily created instance: source, start time,
 * room/session/streamer ids, cover and URL strings, network state, an ATC flag and voucher
 * countdown settings. Callers obtain it through getInstance() and read or write through plain
 * getters and setters. Most string getters map a null field to an empty string; getLivePlayUrl
 * does not. room_id starts at -1, and the voucher duration falls back to 30 when unset or
 * non-positive.
 */
package com.dalveren.livetechsdk.trackreport.util;

import android.text.TextUtils;

public class SZLiveTechConstantManager {
    private String source = "";
    private long start_time;
    private long session_id;
    /**
     * Starts at -1 rather than 0 until setRoom_id is called, unlike the other ids.
     */
    private long room_id = -1;
    private long streamer_id;
    private String cover_pic = "";
    private String mEndUrl = "";
    /**
     * Unlike the other URL fields this starts null and its getter returns it unmapped, so callers
     * may receive null.
     */
    private String mLivePlayUrl;
    private String mProductSelectUrl = "";
    private String mShareUrl = "";
    /**
     * The one shared instance, created on the first getInstance() call.
     */
    private static SZLiveTechConstantManager trackDataProvider;
    private int netWorlkState;

    private boolean supportAtc;

    //voucher 是否在倒计时
    private boolean voucherCountDowning;
    //voucher 时长
    private int showVoucherDuration;

    private SZLiveTechConstantManager() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller reads and writes the same state.
     */
    public static SZLiveTechConstantManager getInstance() {
        if (trackDataProvider == null) {
            trackDataProvider = new SZLiveTechConstantManager();
        }
        return trackDataProvider;

    }

    /**
     * The setter accepts null, so a null field is turned back into an empty string here.
     */
    public String getCover_pic() {
        if (cover_pic == null) {
            return "";
        }
        return cover_pic;
    }

    public void setCover_pic(final String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public String getEndUrl() {
        if (mEndUrl == null) {
            return "";
        }
        return mEndUrl;
    }

    public void setEndUrl(final String endUrl) {
        mEndUrl = endUrl;
    }

    public String getLivePlayUrl() {
        return mLivePlayUrl;
    }

    public void setLivePlayUrl(final String livePlayUrl) {
        mLivePlayUrl = livePlayUrl;
    }

    public int getNetWorlkState() {
        return netWorlkState;
    }

    public void setNetWorlkState(final int netWorlkState) {
        this.netWorlkState = netWorlkState;
    }

    public String getProductSelectUrl() {
        if (mProductSelectUrl == null) {
            return "";
        }
        return mProductSelectUrl;
    }

    public void setProductSelectUrl(final String url) {
        mProductSelectUrl = url;
    }

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(final long room_id) {
        this.room_id = room_id;
    }

    public long getSession_id() {
        return session_id;
    }

    public void setSession_id(final long session_id) {
        this.session_id = session_id;
    }

    public String getShareUrl() {
        if (mShareUrl == null) {
            return "";
        }
        return mShareUrl;
    }

    /**
     * Null or empty input is ignored and the previous value stays, so this setter can never clear
     * the share URL once it is set.
     */
    public void setShareUrl(String shareUrl) {
        if (!TextUtils.isEmpty(shareUrl)) {
            mShareUrl = shareUrl;
        }
    }

    /**
     * A value of 0 or below is replaced by 30 and written back to the field; e.g. after
     * setShowVoucherDuration(-5) this returns 30 and the field then holds 30.
     */
    public int getShowVoucherDuration() {
        if (showVoucherDuration <= 0) {
            showVoucherDuration = 30;
        }
        return showVoucherDuration;
    }

    public void setShowVoucherDuration(int showVoucherDuration) {
        this.showVoucherDuration = showVoucherDuration;
    }

    public String getSource() {
        if (source == null) {
            return "";
        }
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(final long start_time) {
        this.start_time = start_time;
    }

    public long getStreamer_id() {
        return streamer_id;
    }

    public void setStreamer_id(final long streamer_id) {
        this.streamer_id = streamer_id;
    }

    public boolean isSupportAtc() {
       return supportAtc;
    }

    public void setSupportAtc(boolean atc){
        supportAtc = atc;
    }


    public boolean isVoucherCountDowning() {
        return voucherCountDowning;
    }

    public void setVoucherCountDowning(boolean voucherCountDowning) {
        this.voucherCountDowning = voucherCountDowning;
    }
}
