package com.dalveren.app.data.store;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.StringDataField;
import com.dalveren.core.datastore.DataStore;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;

/**
 * What identifies this installation to the servers: the device id (16 random bytes made on first
 * use, Base64), the device fingerprint (a SHA-256 of the hardware and Android id), the client id
 * the server hands out, the push token, and the app language.
 */
public class DeviceStore extends BaseDataStore {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Context context;
    private final StringDataField deviceId;
    private final StringDataField fingerprint;
    private final StringDataField tamperedFingerprint;
    private final StringDataField clientId;
    private final StringDataField advertisingId;
    private final StringDataField language;
    private final StringDataField pushToken;
    private final StringDataField pushTokenType;
    private final StringDataField loginState;
    private final StringDataField reactBundleVersion;
    private final StringDataField lastLogoutId;
    private final StringDataField fallbackPage;
    private final String sessionId = UUID.randomUUID().toString();

    public DeviceStore(Context context, DataStore store) {
        super(store);
        this.context = context;
        deviceId = new StringDataField(store, "device_id", null);
        fingerprint = new StringDataField(store, "device_fingerprint", null);
        tamperedFingerprint = new StringDataField(store, "tampered_fingerprint", "");
        clientId = new StringDataField(store, "client_id", null);
        advertisingId = new StringDataField(store, "advertising_id", "");
        language = new StringDataField(store, "language", null);
        pushToken = new StringDataField(store, "push_token", "");
        pushTokenType = new StringDataField(store, "push_token_type", "");
        loginState = new StringDataField(store, "login_state", "");
        reactBundleVersion = new StringDataField(store, "react_bundle_version", "");
        lastLogoutId = new StringDataField(store, "last_logout_id", "");
        fallbackPage = new StringDataField(store, "fallback_page", "");
    }

    /** The Base64 device id, made from 16 random bytes the first time it is asked for. */
    public synchronized String getDeviceId() {
        String id = deviceId.getValue();
        if (TextUtils.isEmpty(id)) {
            byte[] bytes = new byte[16];
            RANDOM.nextBytes(bytes);
            id = Base64.encodeToString(bytes, Base64.NO_WRAP);
            deviceId.setValue(id);
        }
        return id;
    }

    public String getEncodedDeviceId() {
        return getDeviceId();
    }

    /** The device id as lowercase hex. */
    public String getDeviceIdHex() {
        StringBuilder sb = new StringBuilder();
        for (byte b : Base64.decode(getDeviceId(), Base64.DEFAULT)) {
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }

    /** The device id bytes read as a UUID. */
    public String getDeviceUuid() {
        byte[] b = Base64.decode(getDeviceId(), Base64.DEFAULT);
        long msb = 0;
        long lsb = 0;
        for (int i = 0; i < 8 && i < b.length; i++) {
            msb = (msb << 8) | (b[i] & 0xff);
        }
        for (int i = 8; i < 16 && i < b.length; i++) {
            lsb = (lsb << 8) | (b[i] & 0xff);
        }
        return new UUID(msb, lsb).toString();
    }

    public String getUuid() {
        return getDeviceUuid();
    }

    public String getDeviceUid() {
        return getDeviceIdHex();
    }

    public String getUid() {
        return getDeviceUid();
    }

    private byte[] computeFingerprint() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = Build.MANUFACTURER + '|' + Build.BRAND + '|' + Build.MODEL + '|' + Build.DEVICE + '|'
                + Build.HARDWARE + '|' + androidId;
        try {
            return MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The fingerprint as first computed and kept. When the device now computes another one, the
     * kept value stays, and the new one is recorded as the tampered fingerprint.
     */
    public synchronized byte[] getDeviceFingerprint() {
        String current = Base64.encodeToString(computeFingerprint(), Base64.NO_WRAP);
        String kept = fingerprint.getValue();
        if (TextUtils.isEmpty(kept)) {
            fingerprint.setValue(current);
            kept = current;
        } else if (!kept.equals(current)) {
            tamperedFingerprint.setValue(current);
        }
        return Base64.decode(kept, Base64.DEFAULT);
    }

    public byte[] deviceFingerprint() {
        return getDeviceFingerprint();
    }

    public byte[] getFingerprintBytes() {
        return getDeviceFingerprint();
    }

    public String getFingerprint() {
        return Base64.encodeToString(getDeviceFingerprint(), Base64.NO_WRAP);
    }

    public boolean isFingerprintTampered() {
        getDeviceFingerprint();
        return !TextUtils.isEmpty(tamperedFingerprint.getValue());
    }

    public String getTamperedFingerprint() {
        return tamperedFingerprint.getValue();
    }

    public String getClientId() {
        return clientId.getValue();
    }

    public void setClientId(String id) {
        clientId.setValue(id);
    }

    public String getAdvertisingId() {
        return advertisingId.getValue();
    }

    public String getAdvertisementId() {
        return getAdvertisingId();
    }

    public void setAdvertisingId(String id) {
        advertisingId.setValue(id);
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The app language as a BCP 47 tag (for example "en", "zh-Hant"); the system's until one is chosen. */
    public String getLanguage() {
        String tag = language.getValue();
        return TextUtils.isEmpty(tag) ? Locale.getDefault().toLanguageTag() : tag;
    }

    public String language() {
        return getLanguage();
    }

    public String getLang() {
        return getLanguage();
    }

    public String getAppLanguage() {
        return getLanguage();
    }

    public String getLocaleTag() {
        return getLanguage();
    }

    /** The language part of the tag ("zh" for "zh-Hant"). */
    public String getLanguageCode() {
        return toLocale(getLanguage()).getLanguage();
    }

    public void setLanguage(String tag) {
        language.setValue(tag);
    }

    public static Locale toLocale(String tag) {
        return TextUtils.isEmpty(tag) ? Locale.getDefault() : Locale.forLanguageTag(tag.replace('_', '-'));
    }

    public String getPushToken() {
        return pushToken.getValue();
    }

    public void setPushToken(String token) {
        pushToken.setValue(token);
    }

    public String getPushTokenType() {
        return pushTokenType.getValue();
    }

    public void setPushTokenType(String type) {
        pushTokenType.setValue(type);
    }

    public void setLoginState(String state) {
        loginState.setValue(state);
    }

    public void setReactBundleVersion(String version) {
        reactBundleVersion.setValue(version);
    }

    public String getLastLogoutId() {
        return lastLogoutId.getValue();
    }

    public void setLastLogoutId(String id) {
        lastLogoutId.setValue(id);
    }

    public String getFallbackPage() {
        return fallbackPage.getValue();
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The SIM's own number as the phone reports it, "" when it gives none or the app may not read
     * it (the phone sign-in screen prefills it for a signed-out user when it is a valid number).
     */
    public String getPhone() {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = telephony == null ? null : telephony.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /** Forgets the ids the server handed out and the push registration; the device id stays. */
    public void reset() {
        clientId.remove();
        pushToken.remove();
        pushTokenType.remove();
        loginState.remove();
    }

    /** Forgets everything, the device id included: the next use makes a new one. */
    public void clear() {
        mDataStore.clearAll();
    }
}
