/*
 * Keeps two server configs in memory, type 0 being the high config and any other type the default
 * config, and mirrors each as a raw JSON string in MMKV. initConfig restores a config from
 * storage, while fetchConfig downloads it from ConfigApi, then parses, applies, persists and
 * announces it to the registered listeners. The high config also drives handleConfig's switches
 * (biometric auto refresh, true time, risk check), cacheCertFiles' certificate downloads, and the
 * per-environment lookups of client cert urls and server SSL hashes. All callers share one lazily
 * created instance from getInstance.
 */
package com.dalveren.bke.lib.config;

import android.text.TextUtils;

import com.dalveren.bke.lib.biometric.touchid.BiometricAuthManager;
import com.dalveren.bke.lib.config.listener.ConfigListener;
import com.dalveren.bke.lib.config.net.ConfigApi;
import com.dalveren.bke.lib.config.util.CerDownloader;
import com.dalveren.bke.lib.data.user.net.resp.DefaultConfigResp;
import com.dalveren.bke.lib.data.user.net.resp.HighConfigResp;
import com.dalveren.bke.lib.log.Logger;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.storage.MmkvManager;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.truetime.TrueTimeManager;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;
import com.dalveren.bke.lib.security.DfpManager;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    private static final String TAG = "a";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance to another thread.
     */
    private static volatile ConfigManager instance;
    private DefaultConfigResp defaultConfig;
    private HighConfigResp highConfig;
    /**
     * Keyed by name, so adding a second listener under an existing name replaces the first one
     * rather than adding another.
     */
    private final Map<String, ConfigListener> listeners = Collections.synchronizedMap(new HashMap<String, ConfigListener>());

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Type 0 restores the high config and any other value restores the default config. An empty
     * stored string leaves the in-memory field as it was, so a config already fetched this session
     * is not wiped.
     */
    public void initConfig(int type) {
        Logger.debug(TAG, "initConfig:" + type);
        if (type == 0) {
            String highConfigStr = getStoredConfig(0);
            if (!TextUtils.isEmpty(highConfigStr)) {
                Logger.verboseText(TAG, "getHighConfig:" + highConfigStr);
                highConfig = GsonUtils2.fromJson(highConfigStr, HighConfigResp.class);
            }
        } else {
            String defaultConfigStr = getStoredConfig(1);
            if (!TextUtils.isEmpty(defaultConfigStr)) {
                Logger.verboseText(TAG, "getDefaultConfig:" + defaultConfigStr);
                defaultConfig = GsonUtils2.fromJson(defaultConfigStr, DefaultConfigResp.class);
            }
        }
    }

    /**
     * 获取是否开启密码登录
     */
    public boolean isPinLoginOpen() {
        // Until a high config has been loaded or fetched, PIN login is reported as open.
        if (highConfig == null) {
            return true;
        }
        return highConfig.banking_auth_config.isOpenPinLogin;
    }

    /**
     * Any type other than 0 fetches the default config. Errors and empty responses are only
     * logged, so the fields and storage keep their previous values.
     */
    public void fetchConfig(int type) {
        if (type == 0) {
            ConfigApi.fetchHighConfig().subscribe(new BaseRespV2Observer<String>() {
                @Override
                public void onError(String status, String msg) {
                    Logger.error(TAG, "getHighConfig onError(" + status + ", msg:" + msg + ")");
                }

                @Override
                public void onSuccess(String resp) {
                    Logger.debug(TAG, "getHighConfig onSuccess:" + resp);
                    if (!TextUtils.isEmpty(resp)) {
                        highConfig = GsonUtils2.fromJson(resp, HighConfigResp.class);
                        // The order matters: switches are applied first, then certificate
                        // downloads start, then the raw string is saved so initConfig(0) can
                        // restore it on the next start, and listeners are told last so they read
                        // the new highConfig.
                        handleConfig(highConfig);
                        cacheCertFiles(highConfig);
                        saveConfig(0, resp);
                        notifyListeners(0);
                    }
                }
            });
        } else {
            ConfigApi.fetchDefaultConfig().subscribe(new BaseRespV2Observer<String>() {
                @Override
                public void onError(String status, String msg) {
                    Logger.error(TAG, "getDefaultConfig onError(" + status + ", msg:" + msg + ")");
                }

                @Override
                public void onSuccess(String resp) {
                    Logger.debug(TAG, "getDefaultConfig onSuccess:" + resp);
                    if (!TextUtils.isEmpty(resp)) {
                        defaultConfig = GsonUtils2.fromJson(resp, DefaultConfigResp.class);
                        saveConfig(1, resp);
                        notifyListeners(1);
                    }
                }
            });
        }
    }

    /**
     * get client cert url
     */
    public String getClientCertUrl(int envType) {
        // Type 0 selects the live url and any other value, such as 1, 6 or 7, selects the uat url.
        // The result is empty while no high config is loaded.
        String certUrl = "";
        if (envType == 0) {
            certUrl = getHighConfig() != null ? getHighConfig().banking_ser_config.client_cer_urls.live.url : "";
        } else {
            certUrl = getHighConfig() != null ? getHighConfig().banking_ser_config.client_cer_urls.uat.url : "";
        }
        return certUrl;
    }

    public HighConfigResp getHighConfig() {
        return highConfig;
    }

    public DefaultConfigResp getDefaultConfig() {
        return defaultConfig;
    }

    public void saveConfig(int type, String configStr) {
        // The unparsed response string is stored, and it is parsed again when initConfig reads it
        // back.
        MMKV mmkv = MmkvManager.getInstance().getDefaultKv();
        if (type == 0) {
            Logger.debug(TAG, "TYPE_HIGH setconfig:" + getHighConfigKey() + "   " + configStr);
            mmkv.encode(getHighConfigKey(), configStr);
        } else {
            Logger.debug(TAG, "TYPE_DEFAULT setconfig:" + getDefaultConfigKey() + "   " + configStr);
            mmkv.encode(getDefaultConfigKey(), configStr);
        }
    }

    /**
     * An absent key yields an empty string, which initConfig treats as nothing stored.
     */
    public String getStoredConfig(int type) {
        String configStr = "";
        MMKV mmkv = MmkvManager.getInstance().getDefaultKv();
        if (type == 0) {
            configStr = mmkv.decodeString(getHighConfigKey(), "");
        } else {
            configStr = mmkv.decodeString(getDefaultConfigKey(), "");
        }
        return configStr;
    }

    // 0: live, 1: uat, 6: uat2, 7: staging
    public String getServerSslHash(int envType) {
        String sslHash = "";
        // An env code outside the four cases, for example 2, matches no case and gets an empty
        // hash, as does any code while the high config is missing.
        switch (envType) {
            case 0:
                sslHash = getHighConfig() != null ? getHighConfig().banking_ser_config.server_cer_hash_array.live_server_ssl : "";
                break;
            case 1:
                sslHash = getHighConfig() != null ? getHighConfig().banking_ser_config.server_cer_hash_array.uat_server_ssl : "";
                break;
            case 7:
                sslHash = getHighConfig() != null ? getHighConfig().banking_ser_config.server_cer_hash_array.staging_server_ssl : "";
                break;
            case 6:
                sslHash = getHighConfig() != null ? getHighConfig().banking_ser_config.server_cer_hash_array.uat2_server_ssl : "";
                break;
        }
        return sslHash;
    }

    /**
     * Uses the same env mapping as getServerSslHash but reads the video hash fields.
     */
    public String getServerVideoSslHash(int envType) {
        String sslHash = "";
        switch (envType) {
            case 0:
                sslHash = getHighConfig() != null ? getHighConfig().banking_ser_config.server_cer_hash_array.live_server_video_ssl : "";
                break;
            case 1:
                sslHash = getHighConfig() != null ? getHighConfig().banking_ser_config.server_cer_hash_array.uat_server_video_ssl : "";
                break;
            case 7:
                sslHash = getHighConfig() != null ? getHighConfig().banking_ser_config.server_cer_hash_array.staging_server_video_ssl : "";
                break;
            case 6:
                sslHash = getHighConfig() != null ? getHighConfig().banking_ser_config.server_cer_hash_array.uat2_server_video_ssl : "";
                break;
        }
        return sslHash;
    }

    /**
     * Synchronized on the instance so that two calls cannot interleave their updates to the global
     * switches.
     */
    public synchronized void handleConfig(HighConfigResp config) {
        Logger.debug(TAG, "handleConfig:" + config);
        if (config == null) {
            return;
        }
        if (config.banking_auth_config.isOpenBiometrics) {
            // For example, a result of 1 turns auto refresh on, while -2 and -1 only log a warning
            // and any other result leaves the setting unchanged. Turning biometrics off in the
            // config always forces auto refresh off.
            int canAuthenticate = BiometricAuthManager.checkAvailability(SdkConfig.getInstance().getContext());
            if (-2 == canAuthenticate) {
                Logger.warn(TAG, "当前设备不支持指纹功能");
            } else if (-1 == canAuthenticate) {
                Logger.warn(TAG, "当前系统没有可用的指纹，需要去设置");
            } else if (1 == canAuthenticate) {
                Logger.warn(TAG, "当前系统指纹功能可用 STATUS_USABLE");
                SdkConfig.getInstance().setAutoRefresh(true);
            }
        } else {
            Logger.debug(TAG, "close touch id by config");
            SdkConfig.getInstance().setAutoRefresh(false);
        }
        Logger.debug(TAG, "will call setNeedShowThirdEntrance(true) by isOpenShopeeConnect=" + config.banking_auth_config.isOpenShopeeConnect);
        // The true-time and risk switches are reapplied from the config on every call, whatever
        // the biometric outcome.
        TrueTimeManager.setConfigSwitch(config.banking_time_config.isTrueTime);

        //风控开关
        Logger.debug(TAG, "set risk enable by config:" + config.banking_sdk_risk_config.risk_check_enable);
        DfpManager.getInstance().setEnabled(config.banking_sdk_risk_config.risk_check_enable);
    }

    /**
     * check ssl files exists. If downloaded, need to check whether it is the latest one.
     */
    public boolean isClientCertCached(int envType) {
        // The cert counts as cached only when the current time is past the configured timestamp
        // and the file exists. For example, with timestamp 1000, a current time of 2000 checks the
        // file, but 500 returns false even if the file is present.
        long currentDate = TrueTimeManager.getCurrentTimeMillis();
        if (envType == 0) {
            if (getHighConfig() != null &&
                    !TextUtils.isEmpty(getHighConfig().banking_ser_config.client_cer_urls.live.url) &&
                    currentDate > getHighConfig().banking_ser_config.client_cer_urls.live.timestamp) {
                File sslFile = CerDownloader.getCerFile(getHighConfig().banking_ser_config.client_cer_urls.live.url);
                if (sslFile != null && sslFile.exists()) {
                    return true;
                }
            }
        } else {
            if (getHighConfig() != null &&
                    !TextUtils.isEmpty(getHighConfig().banking_ser_config.client_cer_urls.uat.url) &&
                    currentDate > getHighConfig().banking_ser_config.client_cer_urls.uat.timestamp) {
                File sslFile = CerDownloader.getCerFile(getHighConfig().banking_ser_config.client_cer_urls.uat.url);
                if (sslFile != null && sslFile.exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 删除默认配置
     */
    public void clearDefaultConfig() {
        // Only the in-memory copy is dropped and the stored string stays, so initConfig(1) can
        // reload it while the same user id is in effect.
        if (defaultConfig != null) {
            Logger.verboseText(TAG, "delete default config when logout");
            defaultConfig = null;
        }
    }

    /**
     * The live and uat certificates are handled independently, and each is downloaded only when it
     * has a non-empty url and a timestamp above zero.
     */
    public void cacheCertFiles(HighConfigResp highConfig) {
        if (highConfig != null) {
            if (!TextUtils.isEmpty(highConfig.banking_ser_config.client_cer_urls.live.url)) {
                HighConfigResp.LiveConfig mLiveConfig = highConfig.banking_ser_config.client_cer_urls.live;
                if (mLiveConfig.timestamp > 0) {
                    CerDownloader.downloadCer(mLiveConfig.url);
                }
            }
            if (!TextUtils.isEmpty(highConfig.banking_ser_config.client_cer_urls.uat.url)) {
                HighConfigResp.UatConfig mUatConfig = highConfig.banking_ser_config.client_cer_urls.uat;
                if (mUatConfig.timestamp > 0) {
                    CerDownloader.downloadCer(mUatConfig.url);
                }
            }
        }
    }

    private String getUserId() {
        // Depends on ServiceRegistry already holding an IUserManager.
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        return userManager.getUserId();
    }

    private String getHighConfigKey() {
        return "config_high_" + SdkConfig.getInstance().getChannelName();
    }

    private String getDefaultConfigKey() {
        // For example, channel "x" and user "42" give the key "config_default_x_42". A different
        // user therefore reads and writes a separate default config, whereas the high config key
        // depends only on the channel.
        return "config_default_" + SdkConfig.getInstance().getChannelName() + "_" + getUserId();
    }

    public void addListener(String listenerName, ConfigListener listener) {
        // A null listener is ignored instead of being stored under the name.
        if (listener != null) {
            Logger.debug(TAG, "addListener:" + listenerName);
            listeners.put(listenerName, listener);
        }
    }

    /**
     * Each named listener is called on the caller's thread with the type that just changed, and
     * null entries are skipped.
     */
    public void notifyListeners(int type) {
        if (!listeners.isEmpty()) {
            for (String name : listeners.keySet()) {
                ConfigListener listener = listeners.get(name);
                Logger.debug(TAG, "notifyListener:" + name + "   type:" + type);
                if (listener != null) {
                    listener.onConfigChanged(type);
                }
            }
        }
    }
}
