package com.dalveren.livetechsdk.trackreport.config;

/**
 * Thresholds of the viewer-side tracking, from the live config: the fps under which a stream
 * counts as low, how long (s) low fps or a black screen must last before it is reported, and
 * the heartbeat interval (s).
 */
public class SZTrackingConfigEntity {

    private int low_fps = 10;
    private int low_fps_report_interval = 10;
    private int black_screen_detect_time_for_first_time_connect = 10;
    private int black_screen_detect_time_for_reconnect = 10;
    private int sz_viewer_heartbeat_interval = 60;

    public int getLow_fps() { return low_fps; }
    public void setLow_fps(int low_fps) { this.low_fps = low_fps; }
    public int getLow_fps_report_interval() { return low_fps_report_interval; }
    public void setLow_fps_report_interval(int v) { this.low_fps_report_interval = v; }
    public int getBlack_screen_detect_time_for_first_time_connect() { return black_screen_detect_time_for_first_time_connect; }
    public void setBlack_screen_detect_time_for_first_time_connect(int v) { this.black_screen_detect_time_for_first_time_connect = v; }
    public int getBlack_screen_detect_time_for_reconnect() { return black_screen_detect_time_for_reconnect; }
    public void setBlack_screen_detect_time_for_reconnect(int v) { this.black_screen_detect_time_for_reconnect = v; }
    public int getSz_viewer_heartbeat_interval() { return sz_viewer_heartbeat_interval; }
    public void setSz_viewer_heartbeat_interval(int v) { this.sz_viewer_heartbeat_interval = v; }
}
