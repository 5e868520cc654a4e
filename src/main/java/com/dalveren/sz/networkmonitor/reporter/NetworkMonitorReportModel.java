/*
 * Serializable holder for one network probe result that DetectTask fills and Gson turns into the
 * JSON payload of a report event. With Gson's default settings the snake_case field names become
 * the JSON keys unchanged. The route fields are strings that hold semicolon-joined per-hop lists.
 * The delay fields are whole numbers, cut down from longs and floats by the caller.
 */
package com.dalveren.sz.networkmonitor.reporter;

import java.io.Serializable;

public class NetworkMonitorReportModel implements Serializable{

    private String domain;
    /**
     * Hop IPs from the trace route containers, joined with semicolons in list order. It stays null
     * when no trace list was given.
     */
    private String tr_routers;
    /**
     * Same layout as tr_routers, but built only from containers flagged as mtr.
     */
    private String mtr_routers;
    /**
     * Per-hop trace delays joined with semicolons, lined up one-to-one with tr_routers.
     */
    private String tr_delay;
    private String mtr_avg_delay;
    /**
     * Loss rates joined with semicolons, lined up with mtr_routers and mtr_avg_delay.
     */
    private String mtr_loss_rate;
    private int download_speed;
    private int download_size;
    private int signal_strength;

    /**
     * Filled from a float DNS time by an int cast, so the fraction is dropped: 12.9 becomes 12.
     */
    private int dns_delay;
    private int ping_delay;
    private String server_ip;

    public int getDns_delay() {
        return dns_delay;
    }

    public String getDomain() {
        return domain;
    }

    public int getDownload_size() {
        return download_size;
    }

    public int getDownload_speed() {
        return download_speed;
    }

    public String getMtr_avg_delay() {
        return mtr_avg_delay;
    }

    public String getMtr_loss_rate() {
        return mtr_loss_rate;
    }

    public String getMtr_routers() {
        return mtr_routers;
    }

    public int getPing_delay() {
        return ping_delay;
    }

    public String getServer_ip() {
        return server_ip;
    }

    public int getSignal_strength() {
        return signal_strength;
    }

    public String getTr_delay() {
        return tr_delay;
    }

    public String getTr_routers() {
        return tr_routers;
    }

    public void setDns_delay(int dns_delay) {
        this.dns_delay = dns_delay;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDownload_size(int download_size) {
        this.download_size = download_size;
    }

    public void setDownload_speed(int download_speed) {
        this.download_speed = download_speed;
    }

    public void setMtr_avg_delay(String mtr_avg_delay) {
        this.mtr_avg_delay = mtr_avg_delay;
    }

    public void setMtr_loss_rate(String mtr_loss_rate) {
        this.mtr_loss_rate = mtr_loss_rate;
    }

    public void setMtr_routers(String mtr_routers) {
        this.mtr_routers = mtr_routers;
    }

    public void setPing_delay(int ping_delay) {
        this.ping_delay = ping_delay;
    }

    public void setServer_ip(String server_ip) {
        this.server_ip = server_ip;
    }

    public void setSignal_strength(int signal_strength) {
        this.signal_strength = signal_strength;
    }

    public void setTr_delay(String tr_delay) {
        this.tr_delay = tr_delay;
    }

    public void setTr_routers(String tr_routers) {
        this.tr_routers = tr_routers;
    }

    @Override
    public String toString() {
        // Includes only the domain, ping, trace route, DNS and server ip values. The mtr, download
        // and signal fields are left out, so log lines show less than the reported JSON.
        return "NetworkMonitorReportModel{" +
                "domain='" + domain + '\'' +
                ", ping_delay=" + ping_delay +
                ", tr_routers='" + tr_routers + '\'' +
                ", tr_delay='" + tr_delay + '\'' +
                ", dns_delay=" + dns_delay +
                ", server_ip='" + server_ip + '\'' +
                '}';
    }
}
