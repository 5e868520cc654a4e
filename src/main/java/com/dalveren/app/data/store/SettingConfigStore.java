package com.dalveren.app.data.store;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dalveren.app.apm.CcmsApmConfig;
import com.dalveren.app.data.store.setting.ImageConfig;
import com.dalveren.app.data.store.setting.VideoConfig;
import com.dalveren.app.manager.file.FileDownloader;
import com.dalveren.app.manager.file.JsonFileCallback;
import com.dalveren.app.util.RemoteFileUrls;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.BooleanDataField;
import com.dalveren.app.util.datastore.StringDataField;
import com.dalveren.core.datastore.DataStore;
import com.dalveren.arch.network.tracking.NetworkTrackingStore;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The server's app settings: one JSON object (snake_case keys) fetched from the remote setting
 * file and kept in the data store. Each getter reads its key and falls back to the default the
 * app ships with while the key is missing or of another type.
 */
public class SettingConfigStore extends BaseDataStore implements NetworkTrackingStore {
    private static final Gson GSON = new Gson();
    private static SettingConfigStore instance;

    private final StringDataField configJson;
    private final BooleanDataField skipPhoneValidation;
    private final BooleanDataField skipPhoneFormatting;
    private JsonObject config;

    public SettingConfigStore(DataStore store) {
        super(store);
        configJson = new StringDataField(store, "setting_config", "{}");
        skipPhoneValidation = new BooleanDataField(store, "skip_phone_validation", false);
        skipPhoneFormatting = new BooleanDataField(store, "skip_phone_formatting", false);
        instance = this;
    }

    /** The store the app graph made (for code that has no component at hand). */
    public static SettingConfigStore getInstance() {
        return instance;
    }

    private synchronized JsonObject config() {
        if (config == null) {
            try {
                config = JsonParser.parseString(configJson.getValue()).getAsJsonObject();
            } catch (RuntimeException e) {
                config = new JsonObject();
            }
        }
        return config;
    }

    /** Replaces the settings with a newly fetched object. */
    public synchronized void update(JsonObject newConfig) {
        config = newConfig;
        configJson.setValue(newConfig.toString());
    }

    /** Fetches the setting file again (after a login, as the settings may differ per user). */
    public void fetchEditConfig() {
        FileDownloader.getInstance().download(RemoteFileUrls.SETTING_CONFIG_URL, "SettingConfigStore", new JsonFileCallback() {
            @Override
            public void onJSonObject(JSONObject obj) {
                update(JsonParser.parseString(obj.toString()).getAsJsonObject());
            }
        });
    }

    private JsonElement value(String key) {
        JsonElement e = config().get(key);
        return e == null || e.isJsonNull() ? null : e;
    }

    private boolean bool(String key, boolean def) {
        JsonElement e = value(key);
        return e != null && e.isJsonPrimitive() ? e.getAsBoolean() : def;
    }

    private int integer(String key, int def) {
        JsonElement e = value(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsInt() : def;
    }

    private long number(String key, long def) {
        JsonElement e = value(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : def;
    }

    private String string(String key, String def) {
        JsonElement e = value(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : def;
    }

    private <T> T object(String key, Type type, T def) {
        JsonElement e = value(key);
        if (e == null) {
            return def;
        }
        try {
            T t = GSON.fromJson(e, type);
            return t == null ? def : t;
        } catch (JsonParseException ex) {
            return def;
        }
    }

    private List<String> strings(String key) {
        return object(key, new TypeToken<List<String>>() { }.getType(), Collections.<String>emptyList());
    }

    private Map<String, Object> map(String key) {
        return object(key, new TypeToken<Map<String, Object>>() { }.getType(), Collections.<String, Object>emptyMap());
    }

    public boolean allowSelfArrange() { return bool("allow_self_arrange", false); }
    public boolean biEnabled() { return bool("bi_enabled", true); }
    public boolean buyerRatingEnabled() { return bool("buyer_rating_enabled", false); }
    public boolean certPinningEnabled() { return bool("cert_pinning_enabled", false); }
    public boolean enableStackManager() { return bool("enable_stack_manager", false); }
    public boolean getAllowGCM() { return bool("allow_gcm", true); }
    public boolean getPrefillPrice() { return bool("prefill_price", false); }
    public boolean getChangePaymentOption() { return bool("change_payment_option", false); }
    public boolean hideOrderReceived() { return bool("hide_order_received", false); }
    public boolean hidePhonePublicOption() { return bool("hide_phone_public_option", false); }
    public boolean hideReturnRefundText() { return bool("hide_return_refund_text", false); }
    public boolean isBundleEnabled() { return bool("bundle_enabled", false); }
    public boolean isFirebasePerfAttrEnabled() { return bool("firebase_perf_attr_enabled", false); }
    public boolean isHomepageAllCategoriesEnable() { return bool("homepage_all_categories_enabled", false); }
    public boolean isShowFullAddress() { return bool("show_full_address", false); }
    public boolean isTrackerStoEnabled() { return bool("tracker_sto_enabled", false); }
    public boolean permissionPopupEnabled() { return bool("permission_popup_enabled", true); }
    public boolean policeScamUpdateEnabled() { return bool("police_scam_update_enabled", false); }
    public boolean showMallTabAnimationInAppStart() { return bool("show_mall_tab_animation_in_app_start", false); }
    public boolean showMallTabTooltip() { return bool("show_mall_tab_tooltip", false); }
    public boolean showEReceipt() { return bool("show_e_receipt", false); }
    public boolean vacationModeEnabled() { return bool("vacation_mode_enabled", true); }

    /**
     * Whether the device data points are collected for this user: on when the server turns them
     * on, for the share of users (by user id) it names, all of them by default.
     */
    public boolean isDataPointOn(int userId) {
        return bool("data_point_on", false) && Math.floorMod(userId, 100) < integer("data_point_user_percentage", 100);
    }

    /** Whether the shop is one of those whose stock the chat's product cards hide. */
    public boolean isHideStock(long shopId) {
        for (String id : strings("hide_stock_shop_ids")) {
            if (id.equals(String.valueOf(shopId))) {
                return true;
            }
        }
        return false;
    }

    public int chatShortcutCount() { return integer("chat_shortcut_count", 20); }
    public int gaLocalDispatchPeriod() { return integer("ga_local_dispatch_period", 1800); }
    public int getCancellationDueDateOffSet() { return integer("cancellation_due_date_offset", 0); }
    public int getGooglePlacesTimeoutPeriod() { return integer("google_places_timeout_period", 10000); }
    public int getProfileNickNameMaxLength() { return integer("profile_nickname_max_length", 30); }
    public int getTrackingInternalStorageUsageSampleRate() { return integer("tracking_internal_storage_usage_sample_rate", 0); }
    public int getTrackingRAMUsageSampleRate() { return integer("tracking_ram_usage_sample_rate", 0); }
    public int getSwitchAccountsMax() { return integer("switch_accounts_max", 5); }
    public int getWebviewCertPinningThreshold() { return integer("webview_cert_pinning_threshold", 0); }
    public int getWhatsAppCountdownTime() { return integer("whatsapp_countdown_time", 60); }
    @Override public int getTcpConnectionErrorTrackingSampleRate() { return integer("tcp_connection_error_tracking_sample_rate", 0); }
    public int getLoginSignupErrorTrackingSampleRate() { return integer("login_signup_error_tracking_sample_rate", 0); }

    public long selfKillInterval() { return number("self_kill_interval", -1L); }
    public long locationDialogDismissIntervalMillis() { return number("location_dialog_dismiss_interval_millis", 7L * 24 * 3600 * 1000); }
    public long getSwitchAccountsExpiryInMillis() { return number("switch_accounts_expiry_in_millis", 30L * 24 * 3600 * 1000); }
    public long getSwitchAccountsLogoutExpiryInMillis() { return number("switch_accounts_logout_expiry_in_millis", 7L * 24 * 3600 * 1000); }
    public long getGlideImageDiskCacheSize() { return number("glide_image_disk_cache_size", 250L * 1024 * 1024); }
    /** Milliseconds between two RAM usage samples. */
    public long getRamUsageMonitorInterval() { return number("ram_usage_monitor_interval", 60_000L); }
    @Override public long getTcpPingIntervalTimeInSeconds() { return number("tcp_ping_interval_time_in_seconds", 60L); }

    public String getDigitalSignatureSdkFingerprintHost() { return string("digital_signature_sdk_fingerprint_host", ""); }
    public String getDigitalSignatureSdkHostKey() { return string("digital_signature_sdk_host_key", ""); }
    public String getQrScamWarningUrl() { return string("qr_scam_warning_url", ""); }
    public String getWhatsAppUrlChannelPhone() { return string("whatsapp_url_channel_phone", ""); }

    public List<String> getSupportedLanguage() { return strings("supported_language"); }
    public List<String> getDynamicFeaturesHomeRenderedPlugins() { return strings("dynamic_features_home_rendered_plugins"); }
    public List<String> getWebviewJsbridgeWhitelist() { return strings("webview_jsbridge_whitelist"); }

    /** File server id → download host of chat images and videos. */
    public Map<String, String> getChatImageDownloadFileServerConfig() {
        return object("chat_image_download_file_server_config", new TypeToken<Map<String, String>>() { }.getType(),
                Collections.<String, String>emptyMap());
    }

    /** File server id → upload address of chat images. */
    public Map<String, String> getChatImageUploadFileServerConfig() {
        return object("chat_image_upload_file_server_config", new TypeToken<Map<String, String>>() { }.getType(),
                Collections.<String, String>emptyMap());
    }

    /** App version range ("1.2-*", "*-3.0", "2.5") → whether the native home page is on. */
    public Map<String, Boolean> getNativeHomePageToggleConfig() {
        return object("native_home_page_toggle_config", new TypeToken<Map<String, Boolean>>() { }.getType(),
                Collections.<String, Boolean>emptyMap());
    }

    /** A periodic job's settings object (period, need_charger); empty while the server gives none. */
    public JsonObject getJobConfig(String key) { return object(key, JsonObject.class, new JsonObject()); }

    public ImageConfig getChatImageConfig() { return object("chat_image_config", ImageConfig.class, new ImageConfig()); }
    public VideoConfig getVideoConfig() { return object("video_config", VideoConfig.class, new VideoConfig()); }
    public CcmsApmConfig getApmConfig() { return object("apm_config", CcmsApmConfig.class, new CcmsApmConfig()); }

    /** Developer switches of the account test page; they stay on this device. */
    public boolean isSkipPhoneValidationEnabled() { return skipPhoneValidation.getValue(); }
    public void setSkipPhoneValidationEnabled(boolean enabled) { skipPhoneValidation.setValue(enabled); }
    public boolean isSkipPhoneFormattingEnabled() { return skipPhoneFormatting.getValue(); }
    public void setSkipPhoneFormattingEnabled(boolean enabled) { skipPhoneFormatting.setValue(enabled); }
}
