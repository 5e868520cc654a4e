package com.dalveren.spspdt.utils.cache;

import android.text.TextUtils;

import com.dalveren.spspdt._0OO0oOooo0.SdkConfig;
import com.dalveren.spspdt.utils.ProviderStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's working settings, taken from its start settings (timeouts, report target), with the
 * defaults below until then. Time-sync hosts come from the "hosts" extra (comma separated).
 */
public final class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    private volatile boolean enabled;
    private volatile int requestTimeoutMs = 5000;
    private volatile int retryCount = 3;
    private volatile long timeoutMs = 30000;
    private volatile long cacheExpireMs = 600000;
    private volatile String reportTarget = "";
    private volatile List<String> hosts = new ArrayList<>();

    public static ConfigManager getInstance() {
        return instance;
    }

    public void apply(SdkConfig config) {
        enabled = config.enabled;
        if (config.timeout > 0) {
            requestTimeoutMs = (int) config.timeout;
        }
        reportTarget = config.endpoint == null ? "" : config.endpoint;
        List<String> list = new ArrayList<>();
        String extraHosts = config.extras == null ? null : config.extras.get("hosts");
        if (!TextUtils.isEmpty(extraHosts)) {
            for (String host : extraHosts.split(",")) {
                if (!TextUtils.isEmpty(host.trim())) {
                    list.add(host.trim());
                }
            }
        }
        hosts = list;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<String> getHosts() {
        return new ArrayList<>(hosts);
    }

    public int getRequestTimeoutMs() {
        return requestTimeoutMs;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** The gap between time-sync retries. */
    public long getTimeoutMs() {
        return timeoutMs;
    }

    public long getCacheExpireMs() {
        return cacheExpireMs;
    }

    public String getReportTarget() {
        return reportTarget;
    }

    /** A value left in the SDK's storage for the native side: handed out once, then removed. */
    public String consumePending(String key) {
        String value = ProviderStorage.getString(key, "");
        if (!TextUtils.isEmpty(value)) {
            ProviderStorage.remove(key);
        }
        return value;
    }
}
