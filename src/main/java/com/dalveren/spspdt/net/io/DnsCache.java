/*
 * Keeps an in-memory map from host name to resolved IP address. The map is loaded at class
 * initialization from a delimited string in ProviderStorage and written back there after each
 * successful lookup. prefetch takes the host from a URL. It queues a DnsResolveTask on the
 * HttpClientManager executor when the host has no entry, or when the single shared lastUpdated
 * timestamp is unset or older than the configured expiry. pendingHosts keeps a host from being
 * queued twice while its lookup runs. isResolved and getResolvedIp read the map and return an
 * empty string for unknown hosts.
 */
package com.dalveren.spspdt.net.io;

import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.HttpClient;
import com.dalveren.spspdt.net.HttpClientManager;
import com.dalveren.spspdt.utils.ProviderStorage;
import com.dalveren.spspdt.utils.cache.ConfigManager;
import com.dalveren.spspdt.utils.timesync.TimeSyncInitializer;

import java.net.InetAddress;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DnsCache {
    private static final String cacheKey = StringGuard.decrypt("1C3F636F2B7E3C300C0E2C7875", "Oo00o0ooO");
    private static final String timestampKey = StringGuard.decrypt("63603C100B211C100C7173270A103B06020A", "00oOOoOOO");
    private final ConcurrentHashMap<String, String> resolvedHosts = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> pendingHosts = new ConcurrentHashMap<>();
    /**
     * One timestamp covers the whole cache, not each host, so any successful lookup renews the age
     * of every entry.
     */
    private long lastUpdated = 0;
    private DnsCache() {
        try {
            lastUpdated = ProviderStorage.getLong(StringGuard.decrypt("63603C6F2B013C302C71732775301B26222A", "00o0oOooo"), 0);
            // A negative stored value is clamped to 0, which prefetch treats as never updated and
            // so triggers a refresh.
            if (lastUpdated < 0) {
                lastUpdated = 0;
            }
            String address = ProviderStorage.getString(StringGuard.decrypt("633F63302B013C302C712C782A", "0o0ooOooo"), "");
            // With no stored string the map starts empty, but the timestamp loaded above is kept.
            if (TextUtils.isEmpty(address)) {
                return;
            }
            String[] hostsList = address.split(StringGuard.decrypt("74", "Ooo0000oO"));
            if (hostsList != null && hostsList.length > 0) {
                for (String entry : hostsList) {
                    String[] hosts = entry.split(StringGuard.decrypt("6C33", "0OO0O00Oo"));
                    // Entries that do not split into exactly two non-empty parts, such as a host
                    // with no address, are dropped.
                    if (hosts != null && hosts.length == 2 && !TextUtils.isEmpty(hosts[0]) && !TextUtils.isEmpty(hosts[1])) {
                        resolvedHosts.put(hosts[0], hosts[1]);
                    }
                }
            }
        } catch (Throwable th) {
            // A failure while loading is only printed, and pairs parsed before it stay in the map.
            th.printStackTrace();
        }
    }

    /**
     * Built eagerly during class initialization, after the two static keys above, so the storage
     * read happens on first use of the class.
     */
    private static final DnsCache instance = new DnsCache();

    public static DnsCache getInstance() {
        return instance;
    }

    /**
     * Synchronized so it shares the lock that prefetch uses for its check-and-put on pendingHosts.
     */
    private synchronized void removePending(String host) {
        if (!TextUtils.isEmpty(host) && pendingHosts.containsKey(host)) {
            pendingHosts.remove(host);
        }
    }

    public static String extractHost(String url) {
        if (TextUtils.isEmpty(url)) return "";
        try {
            // The whole URL is lower-cased first, so hosts that differ only in letter case share
            // one entry. getHost can return null, which callers accept because TextUtils.isEmpty
            // treats null as empty.
            return Uri.parse(url.toLowerCase()).getHost();
        } catch (Throwable th) {

        }
        return "";
    }

    /**
     * Runs on the executor thread through the callback. It is synchronized so that updating the
     * map and rebuilding the stored string happen under the same lock as prefetch.
     */
    private synchronized void persistEntry(String host, String address) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(address)) return;

        resolvedHosts.put(host, address);
        // Uses the synced clock, the same one prefetch measures age against.
        lastUpdated = TimeSyncInitializer.getSyncedTimeMillis();
        ProviderStorage.putLong(timestampKey, lastUpdated);

        // Store every resolved host/address pair as one delimited string
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = resolvedHosts.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pair = it.next();
            String key = pair.getKey();
            String value = pair.getValue();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            // The separator goes before every pair except the first, so the stored string has no
            // trailing separator.
            if (stringBuilder.length() > 0) {
                stringBuilder.append(StringGuard.decrypt("0B", "0O00o0OOo"));
            }
            stringBuilder.append(key);
            stringBuilder.append(StringGuard.decrypt("33", "OooOo0o0o"));
            stringBuilder.append(value);
        }
        // The full map is rewritten on every success, so the stored string matches the map as of
        // this call.
        ProviderStorage.putString(cacheKey, stringBuilder.toString());
    }

    public synchronized void prefetch(String url) {
        String host = extractHost(url);
        if (TextUtils.isEmpty(host)) return;
        // Example: with an expiry of 3600000 ms, lastUpdated of 1000000 and a current time of
        // 4700000, the age is 3700000, which is at least the expiry, so a new lookup is queued.
        if (!isResolved(host)
                || lastUpdated <= 0
                || (TimeSyncInitializer.getSyncedTimeMillis() - lastUpdated)
                >= ConfigManager.getInstance().getCacheExpireMs()) {
            // Returns without marking the host pending if a lookup is already in flight or the
            // network is down.
            if (pendingHosts.containsKey(host) || !HttpClient.isNetworkAvailable()) return;
            // Only the key matters here; it is set under the lock before the task is queued, so a
            // concurrent prefetch sees it.
            pendingHosts.put(host, "");
            HttpClientManager.getInstance().runOnExecutor(new DnsResolveTask(host, new DnsCallback() {
                @Override
                public void onResolved(String host, String ip) {
                    // The entry is stored before the pending mark is cleared, so the host is never
                    // both unpending and unresolved after a success.
                    persistEntry(host, ip);
                    removePending(host);
                }

                @Override
                public void onFailed(String host) {
                    removePending(host);
                }
            }));
        }
    }

    /**
     * Not synchronized; it relies on ConcurrentHashMap reads. An entry with an empty address
     * counts as unresolved.
     */
    public boolean isResolved(String host) {
        return !TextUtils.isEmpty(host)
                && resolvedHosts.containsKey(host)
                && !TextUtils.isEmpty(resolvedHosts.get(host));
    }

    /**
     * Returns an empty string, not null, for unknown hosts.
     */
    public String getResolvedIp(String host) {
        if (isResolved(host)) {
            return resolvedHosts.get(host);
        }
        return "";
    }

    interface DnsCallback {
        void onResolved(String host, String ip);
        void onFailed(String host);
    }

    /**
     * Performs a blocking lookup off the caller's thread and reports the outcome to an optional
     * callback.
     */
    static class DnsResolveTask implements Runnable {
        String host;
        DnsCallback callback;

        public DnsResolveTask(String host, DnsCallback callback) {
            this.host = host;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(host)) {
                if (callback != null) {
                    callback.onFailed(host);
                }
                return;
            }
            try {
                // InetAddress.getByName yields a single address, so only that one is cached even
                // when the host has several.
                InetAddress address = InetAddress.getByName(host);
                String ip = address.getHostAddress();
                if (callback != null) {
                    callback.onResolved(host, ip);
                }
            } catch (Throwable th) {
                // Any throwable, including an unknown host, is reported as a failure.
                if (callback != null) {
                    callback.onFailed(host);
                }
            }
        }
    }
}
