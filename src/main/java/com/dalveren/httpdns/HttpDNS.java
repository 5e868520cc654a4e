/*
 * Singleton entry point for HTTP DNS that hands its work to DnsComponents and HttpDnsClient. init
 * stores the context and key, sets up preferences and restores the enabled flag, optionally after
 * swapping in test server settings. setOkHttpClient starts the client service once and then loads
 * config once, but only while DNS is enabled. Host lookups and downgrades check that the domain is
 * valid first. updateServerConfig fetches config on a background executor when it is called from
 * the main thread.
 */
package com.dalveren.httpdns;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.dalveren.httpdns.dns.DNSConfiguration;
import com.dalveren.httpdns.dns.DnsLogListener;
import com.dalveren.httpdns.dns.InnerConfig;
import com.dalveren.httpdns.network.HttpDnsClient;
import com.dalveren.httpdns.utils.DomainUtils;
import com.dalveren.httpdns.utils.Logger2;
import com.dalveren.httpdns.utils.PreferenceUtils;
import com.dalveren.httpdns.utils.UrlConfig;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class HttpDNS {
    private static final String TAG = "HttpDNS";
    private static final String VERSION = "1.0.3";

    /**
     * One-time guards: initOkHttpClient limits service start to the first accepted setOkHttpClient
     * call, and isDNSInit limits initWithDefaultOkHttpClient to its first call.
     */
    private boolean initOkHttpClient = false;
    private boolean isDNSInit = false;

    private Context mContext = null;

    private String mSecKey = null;

    private HttpDNS() {
        Log.d(TAG, String.format(" httpdns version:%s", getVersion()));
    }

    /**
     * Holder idiom: the instance is created when InstanceHolder is first loaded, and class
     * initialization makes the JVM run the constructor only once.
     */
    public static HttpDNS getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Static and only read inside init, so it must be set before init to have effect; setTestMode
     * also switches debug logging.
     */
    private static boolean TEST_MODE = false;
    public static void setTestMode(boolean enabled) {
        Log.d(TAG, "set test mode " + enabled);
        TEST_MODE = enabled;
        Logger2.debugEnabled = enabled;
    }

    /**
     * 关闭域名dns解析
     *
     * @param host 域名
     */
    public void disableHost(String host) {
        // Invalid hosts are ignored without any error.
        if (!DomainUtils.isValidDomain(host)) {
            return;
        }
        DnsComponents.INSTANCE.getDomainResolver().downgradeHost(host);
    }

    public DNSConfiguration getConfiguration() {
        // Returns the IP cache as the configuration, so its isEnabled flag is the same one that
        // setBuilder, setOkHttpClient and updateServerConfig check.
        return DnsComponents.INSTANCE.getIpCache();
    }

    public Context getContext() {
        return this.mContext;
    }

    /**
     * 获取 ip
     *
     * @param host 主机地址
     * @return List<String>
     */
    public ArrayList<String> getIPByDomain(String host) {
        if (!DomainUtils.isValidDomain(host)) {
            // Returns null, not an empty list, for an invalid host, so callers must check for
            // null.
            return null;
        }
        return DnsComponents.INSTANCE.getDomainResolver().getIpsByHost(host);
    }

    public String getSecKey() {
        return this.mSecKey;
    }

    public static String getVersion() {
        return VERSION;
    }

    public void init(Context context, String secKey) {
        if (TEST_MODE) {
            // Test mode replaces the server host and inner config before anything else runs: a
            // degrade period of 28800 s (8 hours), a config query every 300 s, and a frequency
            // limit of 10.
            UrlConfig.host = "gslb.sgw.test.example";
            String constDevServerList = "{\"server_ips\":[\"203.0.113.1\",\"203.0.113.2\"]," +
                    "\"degrade_period_second\":28800," +
                    "\"config_query_interval_second\":300," +
                    "\"freq_limit\":10}";
            InnerConfig.INSTANCE.setConfigJson(constDevServerList);
        }
        Logger2.debugEnabled = TEST_MODE;
        this.mContext = context;
        this.mSecKey = secKey;
        // Preferences are set up with the stored context before restoreEnabled runs.
        PreferenceUtils.init(getContext());
        DnsComponents.INSTANCE.restoreEnabled();
    }

    /**
     * init with default okHttpClient
     */
    public void initWithDefaultOkHttpClient() {
        if (this.isDNSInit) {
            return;
        }
        // The flag is set even if setOkHttpClient then returns early because DNS is disabled, so
        // later calls here do nothing even after DNS is enabled.
        this.isDNSInit = true;
        setOkHttpClient(null);
    }

    public void setBuilder(OkHttpClient.Builder builder) {
        // Does nothing while disabled; otherwise HttpDnsClient configures the caller's builder.
        if (!DnsComponents.INSTANCE.getIpCache().isEnabled()) {
            return;
        }
        HttpDnsClient.INSTANCE.configureBuilder(builder);
    }

    public void setLogListener(DnsLogListener listener) {
        Logger2.setLogger(listener);
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        DnsComponents dnsComponents = DnsComponents.INSTANCE;
        // The enabled check comes before the once-flag, so a call made while disabled does not use
        // up the one-time start; a later call after enabling can still run it.
        if (!dnsComponents.getIpCache().isEnabled()) {
            return;
        }
        if (this.initOkHttpClient) {
            return;
        }
        this.initOkHttpClient = true;
        HttpDnsClient.INSTANCE.initService(okHttpClient);
        // update server list
        if (dnsComponents.getIpCache().isEnabled()) {
            dnsComponents.getConfigCache().initOnce();
        }
    }

    public void updateServerConfig() {
        long start = System.currentTimeMillis();
        DnsComponents dnsComponents = DnsComponents.INSTANCE;
        if (!dnsComponents.getIpCache().isEnabled()) {
            return;
        }
        // On the main thread the request goes to the executor and the method returns at once; on
        // any other thread it runs here and blocks. Both paths log the elapsed milliseconds.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            dnsComponents.getExecutor().execute(() -> {
                DnsComponents.INSTANCE.getConfigCache().requestServerConfig();
            });
            Logger2.debug(TAG, "FuncStub >>> Thread: " + Thread.currentThread().getId()
                    + "  updateServerConfig stub1 times: " + (System.currentTimeMillis() - start));
            return;
        }

        dnsComponents.getConfigCache().requestServerConfig();
        Logger2.debug(TAG, "FuncStub >>> Thread:" + Thread.currentThread().getId()
                + "  updateServerConfig stub2 times: " + (System.currentTimeMillis() - start));
    }

    public void updateToggle(boolean enabled) {
        // Only passes the flag on; it does not undo the one-time init already done by
        // setOkHttpClient.
        DnsComponents.INSTANCE.setEnabled(enabled);
    }

    private static class InstanceHolder {
        private static final HttpDNS INSTANCE = new HttpDNS();
    }
}
