package com.dalveren.app.data.store;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.BooleanDataField;
import com.dalveren.app.util.datastore.IntDataField;
import com.dalveren.app.util.datastore.StringDataField;
import com.dalveren.core.datastore.DataStore;

/**
 * The signed-in user (saved as JSON), the credentials of a login in progress, the links waiting
 * for the home screen, and the developer settings of the forbidden zone (server, environment,
 * cache and storage simulation).
 */
public class LoginStore extends BaseDataStore {
    /** Environments as the forbidden zone's picker lists them: 0 test, 1 staging, 2 live, 3 UAT. */
    private static final int ENV_COUNT = 4;
    private static final int ENV_LIVE = 2;
    private static final Gson GSON = new Gson();

    private final StringDataField userInfoJson;
    private final IntDataField environment;
    private final StringDataField pendingLink;
    private final StringDataField pendingIntentLink;
    private final BooleanDataField needsPhoneDialog;
    private final BooleanDataField contactAccessAllowed;
    private final BooleanDataField languageSelected;
    private final BooleanDataField firstLaunch;
    private final BooleanDataField phoneAutoConverted;
    private final StringDataField rnServer;
    private final BooleanDataField useLocalhost;
    private final StringDataField address;
    private final StringDataField port;
    private final StringDataField host;
    private final StringDataField zenbedexHost;
    private final IntDataField aggressiveCacheMode;
    private final BooleanDataField simulateSlowStorage;
    private final IntDataField slowStorageType;
    private final Pending tokenLoginType;
    private final Pending phone;
    private final Pending username;
    private final Pending password;
    private final Pending email;
    private Boolean unsavedLanguageSelected;
    private UserInfo userInfo;

    /** One credential of a login in progress; cleared by clearPending(). */
    public static final class Pending {
        private final StringDataField field;

        Pending(DataStore store, String key) {
            field = new StringDataField(store, key, null);
        }

        public String get(String defaultValue) {
            String value = field.getValue();
            return value == null ? defaultValue : value;
        }

        public void put(String value) {
            field.setValue(value);
        }

        void clear() {
            field.remove();
        }
    }

    public LoginStore(DataStore store) {
        super(store);
        userInfoJson = new StringDataField(store, "user_info", null);
        environment = new IntDataField(store, "environment", ENV_LIVE);
        pendingLink = new StringDataField(store, "pending_link", null);
        pendingIntentLink = new StringDataField(store, "pending_intent_link", null);
        needsPhoneDialog = new BooleanDataField(store, "needs_phone_dialog", false);
        contactAccessAllowed = new BooleanDataField(store, "contact_access_allowed", false);
        languageSelected = new BooleanDataField(store, "language_selected", false);
        firstLaunch = new BooleanDataField(store, "first_launch", true);
        phoneAutoConverted = new BooleanDataField(store, "phone_auto_converted", false);
        rnServer = new StringDataField(store, "rn_server", "");
        useLocalhost = new BooleanDataField(store, "use_localhost", false);
        address = new StringDataField(store, "server_address", "");
        port = new StringDataField(store, "server_port", "");
        host = new StringDataField(store, "server_host", "");
        zenbedexHost = new StringDataField(store, "zenbedex_host", "");
        aggressiveCacheMode = new IntDataField(store, "aggressive_cache_mode", 2);
        simulateSlowStorage = new BooleanDataField(store, "simulate_slow_storage", false);
        slowStorageType = new IntDataField(store, "slow_storage_type", 0);
        tokenLoginType = new Pending(store, "pending_token_login_type");
        phone = new Pending(store, "pending_phone");
        username = new Pending(store, "pending_username");
        password = new Pending(store, "pending_password");
        email = new Pending(store, "pending_email");
    }

    /**
     * Reads the saved user; a user that was never saved (or cannot be read) is signed out. The
     * caller (the user graph) gets its own copy: the store's stays the saved state, which a login
     * compares with the user it fills (getUserInfo is the previous user there).
     */
    public synchronized UserInfo loadUserInfo() {
        String json = userInfoJson.getValue();
        UserInfo info = parse(json);
        userInfo = info == null ? new UserInfo() : info;
        UserInfo copy = parse(json);
        return copy == null ? new UserInfo() : copy;
    }

    private static UserInfo parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, UserInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public synchronized UserInfo getUserInfo() {
        return userInfo == null ? loadUserInfo() : userInfo;
    }

    public UserInfo userInfo() {
        return getUserInfo();
    }

    /** Saves the user; the store keeps its own copy of what was saved (see loadUserInfo). */
    public synchronized void saveUserInfo(UserInfo info) {
        String json = GSON.toJson(info);
        userInfoJson.setValue(json);
        userInfo = parse(json);
    }

    public void updateUserInfo(UserInfo info) {
        saveUserInfo(info);
    }

    public int getUserId() {
        return getUserInfo().getUserId();
    }

    public String getToken() {
        return getUserInfo().getToken();
    }

    public boolean getLoggedIn() {
        return getUserInfo().isLoggedIn();
    }

    /** Sets the stored user's session token. */
    public synchronized void setToken(String token) {
        UserInfo info = getUserInfo();
        info.setToken(token);
        saveUserInfo(info);
    }

    /**
     * Signed out (false) keeps the stored user's data but no user id, which is what isLoggedIn reads;
     * signing in (true) needs a user id and so only comes with a login's user info.
     */
    public synchronized void setLoggedIn(boolean loggedIn) {
        if (!loggedIn) {
            UserInfo info = getUserInfo();
            info.setUserId(0);
            saveUserInfo(info);
        }
    }

    /** Signs the user out and forgets every pending link and credential. */
    public synchronized void clear() {
        userInfo = new UserInfo();
        userInfoJson.remove();
        pendingLink.remove();
        pendingIntentLink.remove();
        needsPhoneDialog.remove();
        phoneAutoConverted.remove();
        clearPending();
    }

    public Pending tokenLoginType() { return tokenLoginType; }
    public Pending phone() { return phone; }
    public Pending username() { return username; }
    public Pending password() { return password; }
    public Pending email() { return email; }

    public void clearPending() {
        tokenLoginType.clear();
        phone.clear();
        username.clear();
        password.clear();
        email.clear();
    }

    public String getPendingLink() { return pendingLink.getValue(); }
    public void setPendingLink(String link) { pendingLink.setValue(link); }
    public String getPendingIntentLink() { return pendingIntentLink.getValue(); }
    public void setPendingIntentLink(String link) { pendingIntentLink.setValue(link); }
    public boolean needsPhoneDialog() { return needsPhoneDialog.getValue(); }
    public void setNeedsPhoneDialog(boolean needs) { needsPhoneDialog.setValue(needs); }
    public void setPhoneAutoConverted(boolean converted) { phoneAutoConverted.setValue(converted); }
    public boolean isPhoneAutoConverted() { return phoneAutoConverted.getValue(); }

    public boolean isContactAccessAllowed() { return contactAccessAllowed.getValue(); }
    public boolean isContactsAccessAllowed() { return isContactAccessAllowed(); }
    public void setContactAccessAllowed(boolean allowed) { contactAccessAllowed.setValue(allowed); }

    /** Reads true once the first language choice was committed; until then this is a first launch. */
    public boolean isFirstLaunch() { return firstLaunch.getValue() && !languageSelected.getValue(); }

    public void setLanguageSelected(Boolean selected) { unsavedLanguageSelected = selected; }

    /** Writes the changes made since the last commit (the language choice). */
    public void commit() {
        if (unsavedLanguageSelected != null) {
            languageSelected.setValue(unsavedLanguageSelected);
            if (unsavedLanguageSelected) {
                firstLaunch.setValue(false);
            }
            unsavedLanguageSelected = null;
        }
    }

    /** The environment picked in the forbidden zone: 0 test, 1 staging, 2 live, 3 UAT. */
    public int environmentIndex() {
        int index = environment.getValue();
        return index >= 0 && index < ENV_COUNT ? index : ENV_LIVE;
    }

    public void saveLoginType(int environmentIndex) { environment.setValue(environmentIndex); }

    public int getEnv() { return environmentIndex(); }

    /** The device fingerprint host of a test environment (blank: the default test host). */
    public String getZenbedexHost() { return zenbedexHost.getValue(); }

    public String getRnServer() { return rnServer.getValue(); }
    public void setRnServer(String server) { rnServer.setValue(server); }
    public boolean isUseLocalhost() { return useLocalhost.getValue(); }
    public void setUseLocalhost(boolean use) { useLocalhost.setValue(use); }
    public String getAddress() { return address.getValue(); }
    public void setAddress(String value) { address.setValue(value); }
    public String getPort() { return port.getValue(); }
    public void setPort(String value) { port.setValue(value); }
    public String getHost() { return host.getValue(); }
    public void setHost(String value) { host.setValue(value); }

    /** 0 aggressive cache off, 1 on, 2 the default (as the forbidden zone's picker sets it). */
    public void setAggressiveCacheMode(int mode) { aggressiveCacheMode.setValue(mode); }
    public boolean isAggressiveCacheEnabled() { return aggressiveCacheMode.getValue() == 1; }
    public boolean isAggressiveCacheDisabled() { return aggressiveCacheMode.getValue() == 0; }

    public boolean isSimulateSlowStorageEnabled() { return simulateSlowStorage.getValue(); }
    public void setSimulateSlowStorageEnabled(boolean enabled) { simulateSlowStorage.setValue(enabled); }
    public int getSlowStorageType() { return slowStorageType.getValue(); }
    public void setSlowStorageType(int type) { slowStorageType.setValue(type); }
}
