package com.dalveren.bke.lib.data.user.net.resp;

/**
 * The bank SDK's high-level dynamic config (/dynamic-config/v1/getHighLevelConfig), read by
 * ConfigManager through Gson: JSON keys are the field names. Nested objects start filled, so a
 * config that lacks a section reads its defaults.
 */
public class HighConfigResp {
    public AuthConfig banking_auth_config = new AuthConfig();
    public SdkAuthConfig banking_sdk_auth_config = new SdkAuthConfig();
    public SerConfig banking_ser_config = new SerConfig();
    public TimeConfig banking_time_config = new TimeConfig();
    public RiskConfig banking_sdk_risk_config = new RiskConfig();
    public LogConfig banking_log_config = new LogConfig();
    public ErrorCodeConfig banking_error_code_config;

    public static class AuthConfig {
        public boolean isOpenPinLogin;
        public boolean isOpenBiometrics;
        public boolean isOpenShopeeConnect;
    }

    public static class SdkAuthConfig {
        /** Token refresh interval; 0 or less leaves the refresher's own. */
        public long token_refresh_time;
    }

    public static class SerConfig {
        public ClientCerUrls client_cer_urls = new ClientCerUrls();
        public ServerCerHashArray server_cer_hash_array = new ServerCerHashArray();
    }

    public static class ClientCerUrls {
        public LiveConfig live = new LiveConfig();
        public UatConfig uat = new UatConfig();
    }

    /** The client certificate of the live servers and the time it is valid from. */
    public static class LiveConfig {
        public String url;
        public long timestamp;
    }

    /** The client certificate of the test servers and the time it is valid from. */
    public static class UatConfig {
        public String url;
        public long timestamp;
    }

    /** Pinned server certificate hashes per environment. */
    public static class ServerCerHashArray {
        public String live_server_ssl;
        public String uat_server_ssl;
        public String staging_server_ssl;
        public String uat2_server_ssl;
        public String live_server_video_ssl;
        public String uat_server_video_ssl;
        public String staging_server_video_ssl;
        public String uat2_server_video_ssl;
    }

    public static class TimeConfig {
        public boolean isTrueTime;
    }

    public static class RiskConfig {
        public boolean risk_check_enable;
    }

    public static class LogConfig {
        public int logLevel;
    }

    public static class ErrorCodeConfig {
        public ErrorCodeMap error_code_map;
        public TokenDiffErrorCodeMap token_diff_error_code_map;
        public BizErrorCodeMap biz_error_code_map;
        public String antifraud;
        public String[] antifraudActions;
    }

    public static class ErrorCodeMap {
        public int[] DA;
        public int[] SA;
        public int[] UI;
        public int[] TP;
        public int[] TMA;
    }

    public static class TokenDiffErrorCodeMap {
        public int[] RIA;
        public int[] RWA;
    }

    public static class BizErrorCodeMap {
        public int[] CA;
        public int[] RA;
        public int[] BT;
    }
}
