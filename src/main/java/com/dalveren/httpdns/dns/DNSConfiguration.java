/*
 * Mutable settings for HTTP DNS: server host, enabled flag, config query interval and degrade
 * period in seconds, the domains to resolve, the config URL, and a fingerprint and user token.
 * Domains are accepted only while enabled, and each is stored once even when threads add at the
 * same time.
 */
package com.dalveren.httpdns.dns;

import com.dalveren.httpdns.utils.DomainUtils;
import com.dalveren.httpdns.utils.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 内部配置
 */
public class DNSConfiguration {

    public DNSConfiguration() {}

    /** 服务host地址 */
    private String serverHost;
    /** 是否开启dns解析 */
    private boolean enabled;
    /** 拉取配置间隔 */
    private double configQueryIntervalSecond;

    /** 降级时间 */
    private double degradePeriodSecond;
    /** 要解析的域名 */
    private final List<String> domainList = Collections.synchronizedList(new ArrayList<>());
    /** 配置拉取host */
    private String serverConfigUrl;

    /** Sent as X-Device-Fingerprint and X-User-Token with every request when set. */
    private volatile String fingerprint;
    /**
     * Volatile so a token set on one thread is seen by other threads without locking.
     */
    private volatile String userToken;

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void addDomain(String domain) {
        // While disabled, domains are dropped rather than queued, so enabling later does not bring
        // them back.
        if (!enabled) {
            return;
        }
        if (!DomainUtils.isValidDomain(domain)) {
            Logger2.debug("DNSConfiguration", "domain format error,");
            return;
        }
        // contains and add must share one lock: synchronizedList locks each call on its own, so
        // two threads could both miss the domain and add it twice.
        synchronized (domainList) {
            if (domainList.contains(domain)) {
                return;
            }
            domainList.add(domain);
        }
    }

    public void addDomains(List<String> domains) {
        if (!enabled) {
            return;
        }
        // A null or empty list does nothing.
        if (domains == null || domains.size() == 0) {
            return;
        }
        for (String domain : domains) {
            addDomain(domain);
        }
    }

    public double getConfigQueryIntervalSecond() {
        return configQueryIntervalSecond;
    }

    public double getDegradePeriodSecond() {
        return degradePeriodSecond;
    }

    public List<String> getDomainList() {
        // Returns the live synchronized list, not a copy; to iterate it safely, synchronize on the
        // list.
        return domainList;
    }

    public String getServerConfigUrl() {
        return serverConfigUrl;
    }

    public String getServerHost() {
        return serverHost;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setConfigQueryIntervalSecond(double configQueryIntervalSecond) {
        this.configQueryIntervalSecond = configQueryIntervalSecond;
    }

    public void setDegradePeriodSecond(double degradePeriodSecond) {
        this.degradePeriodSecond = degradePeriodSecond;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setServerConfigUrl(String serverConfigUrl) {
        this.serverConfigUrl = serverConfigUrl;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }
}
