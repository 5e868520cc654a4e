/*
 * Public entry point that sits in front of SpspdtManager. Builder gathers configuration, and
 * build() copies it into SpspdtManager.InitParams and passes that to initSdk on the manager's
 * shared instance. The SPSSDK singleton keeps no state of its own. Each query method forwards its
 * arguments straight to SpspdtManager.getInstance() and returns what the manager returns, and
 * isInitialised reports the manager's own view of whether it has been set up.
 */
package com.dalveren.sdk.spspdt;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.utils.SpspdtManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManager;

public class SPSSDK {

    /**
     * Each setter returns this for chaining; any field left unset keeps its Java default (null, 0
     * or false) and is passed on to the manager as that value.
     */
    public static class Builder {

        private Context appContext;
        private SPSCallback callback;
        private String apiUrl;
        private long pollPeriod;
        private boolean polling;
        private boolean enabled;
        private int appId;

        private final HashMap<String, String> pinnedCertificates = new HashMap<>();
        private final HashMap<String, String> headers = new HashMap<>();
        private KeyManager[] managers = null;

        public Builder(Context context) {
            if (context != null) {
                // The application context is preferred so the long-lived reference does not keep
                // an Activity alive; a null context leaves appContext null.
                appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            }
        }

        public Builder callback(SPSCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder crt(String domain, String certificate) {
            // A null or empty domain or certificate is dropped without error, and a repeated
            // domain replaces its earlier certificate.
            if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(certificate)) {
                pinnedCertificates.put(domain, certificate);
            }
            return this;
        }

        public Builder httpHeader(String key, String value) {
            // A null or empty key or value is dropped, and a repeated key overwrites the earlier
            // value.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                headers.put(key, value);
            }
            return this;
        }

        public Builder httpHeaders(Map<String, String> headers) {
            if (headers != null && !headers.isEmpty()) {
                // Unlike httpHeader, putAll copies every entry without checking it, so empty
                // strings get through; a null or empty map is ignored.
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder km(KeyManager... keyManagers) {
            // Keeps the array reference as given; a call with no arguments stores an empty array,
            // not null.
            this.managers = keyManagers;
            return this;
        }

        public Builder api(String api) {
            this.apiUrl = api;
            return this;
        }

        public Builder poll(boolean poll) {
            this.polling = poll;
            return this;
        }

        public Builder pollPeriodMillis(long pollPeriod) {
            this.pollPeriod = pollPeriod;
            return this;
        }

        public Builder toggle(boolean enable) {
            this.enabled = enable;
            return this;
        }

        public Builder appId(int appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Can be called more than once, and each call builds new params; the certificate and
         * header maps handed over are this Builder's own objects, not copies made here.
         */
        public void build() {
            SpspdtManager.InitParams params = new SpspdtManager.InitParams();
            {
                params.context = appContext;
                params.callback = callback;
                params.polling = polling;
                params.pollPeriodMillis = pollPeriod;
                params.enabled = enabled;
                params.api = apiUrl;
                params.certificates = pinnedCertificates;
                params.headers = headers;
                params.keyManagers = managers;
                params.appId = appId;
            }
            SpspdtManager.getInstance().initSdk(params);
        }
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile SPSSDK instance = null;

    private SPSSDK() {
    }

    public static SPSSDK getInstance() {
        // The outer check skips the lock once an instance exists, and the inner check stops two
        // threads that both passed it from each creating one.
        if (instance == null) {
            synchronized (SPSSDK.class) {
                if (instance == null) {
                    instance = new SPSSDK();
                }
            }
        }
        return instance;
    }

    public boolean isInitialised() {
        return SpspdtManager.getInstance().isInitialised();
    }

    // get List of Risk Findings
    public List<SPSType> getRisk() {
        return SpspdtManager.getInstance().getRiskTypes();
    }

    /**
     * Passes the context and deviceId unchanged to getSecureData.
     */
    public String getSHPSECData(Context context, String deviceId) {
        return SpspdtManager.getInstance().getSecureData(context, deviceId);
    }

    public String getDeviceFingerPrint(Context context) {
        return SpspdtManager.getInstance().getDeviceFingerprint(context);
    }

    /**
     * Returns the manager's boolean result for storing the value under the key and platform.
     */
    public boolean plantSeed(String key, String value, String platform) {
        return SpspdtManager.getInstance().plantValue(key, value, platform);
    }

    public String softTokenInit(String platform) {
        return SpspdtManager.getInstance().initStorageKey(platform);
    }

    public String getSoftToken(String platform) {
        return SpspdtManager.getInstance().getStoredValue(platform);
    }

    public String getStatus() {
        return SpspdtManager.getInstance().getAllStatus();
    }
}
