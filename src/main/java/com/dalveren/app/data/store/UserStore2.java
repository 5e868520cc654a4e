package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user's account preferences (ids, login names and tokens, linked accounts), kept
 * in their own SharedPreferences file. Each preference is read with {@code get(default)} and
 * written with {@code put(value).apply()}:
 *
 * <pre>
 *   int userId = UserStore2.getInstance().userId().get(-1);
 *   UserStore2.getInstance().shopId().put(shopId).apply();
 * </pre>
 */
public final class UserStore2 {
    /** The login preferences, which the login responses (LoginResponseHelper) and LoginSessionManager write and read. */
    public static final String PREFS_NAME = "login";

    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_SHOP_ID = "shop_id";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_SESSION_TOKEN = "session_token";
    public static final String KEY_TOKEN_LOGIN_TYPE = "token_login_type";
    public static final String KEY_VCODE_TOKEN = "vcode_token";
    public static final String KEY_ACCOUNT_TYPE = "account_type";
    public static final String KEY_AVATAR_ID = "avatar_id";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_IS_SELLER = "is_seller";
    public static final String KEY_APP_TYPE_FLAG = "app_type_flag";
    public static final String KEY_FB_ID = "fb_id";
    public static final String KEY_FB_ACCESS_TOKEN = "fb_access_token";
    public static final String KEY_LINE_ID = "line_id";
    public static final String KEY_USER_KEY = "user_key";
    public static final String KEY_CREDENTIAL_LOGIN = "credential_login";
    public static final String KEY_NEW_DEVICE_LOGIN = "new_device_login";
    public static final String KEY_USER_SCOPED_CACHE = "user_scoped_cache";
    public static final String KEY_USER_SCOPED_EXTRA_CACHE = "user_scoped_extra_cache";
    public static final String KEY_TRACKING_ID = "tracking_id";
    public static final String KEY_TRACKING_IV = "tracking_iv";

    private static volatile UserStore2 instance;

    private final SharedPreferences prefs;

    /** The stores of the business (to-B) accounts, by business id, each in its own file. */
    public final BusinessStores storesByBusinessId = new BusinessStores();

    public UserStore2(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static UserStore2 getInstance() {
        UserStore2 store = instance;
        if (store == null) {
            synchronized (UserStore2.class) {
                store = instance;
                if (store == null) {
                    Context context = ShopeeApplication.get();
                    store = new UserStore2(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
                    instance = store;
                }
            }
        }
        return store;
    }

    /** The store's preferences, for a batch of writes applied together. */
    public static Editor editor() {
        return new Editor(getInstance().prefs.edit());
    }

    /** Removes every preference, as on logout. */
    public void clear() {
        prefs.edit().clear().apply();
    }

    /** Preference: the logged-in user's id. */
    public Pref<Integer> userId() {
        return new Pref<>(prefs, KEY_USER_ID, Integer.class);
    }

    /** Preference: the user's shop id. */
    public Pref<Integer> shopId() {
        return new Pref<>(prefs, KEY_SHOP_ID, Integer.class);
    }

    /** Preference: login name. */
    public Pref<String> username() {
        return new Pref<>(prefs, KEY_USERNAME, String.class);
    }

    /** Preference: e-mail address. */
    public Pref<String> email() {
        return new Pref<>(prefs, KEY_EMAIL, String.class);
    }

    /** Preference: phone number. */
    public Pref<String> phone() {
        return new Pref<>(prefs, KEY_PHONE, String.class);
    }

    /** Preference: password hash kept for re-login. */
    public Pref<String> password() {
        return new Pref<>(prefs, KEY_PASSWORD, String.class);
    }

    /** Preference: session token of the last login. */
    public Pref<String> token() {
        return new Pref<>(prefs, KEY_TOKEN, String.class);
    }

    /** Preference: HTTP session token. */
    public Pref<String> sessionToken() {
        return new Pref<>(prefs, KEY_SESSION_TOKEN, String.class);
    }

    /** Preference: how the token was obtained (sms, line, ...). */
    public Pref<String> tokenLoginType() {
        return new Pref<>(prefs, KEY_TOKEN_LOGIN_TYPE, String.class);
    }

    /** Preference: verification-code token. */
    public Pref<String> vcodeToken() {
        return new Pref<>(prefs, KEY_VCODE_TOKEN, String.class);
    }

    /** Preference: account type of the last login. */
    public Pref<Integer> accountType() {
        return new Pref<>(prefs, KEY_ACCOUNT_TYPE, Integer.class);
    }

    /** Preference: avatar image id. */
    public Pref<String> avatarId() {
        return new Pref<>(prefs, KEY_AVATAR_ID, String.class);
    }

    /** Preference: the account's country. */
    public Pref<String> country() {
        return new Pref<>(prefs, KEY_COUNTRY, String.class);
    }

    /** Preference: whether the account sells. */
    public Pref<Boolean> isSeller() {
        return new Pref<>(prefs, KEY_IS_SELLER, Boolean.class);
    }

    /** Preference: whether the last login came from this app type. */
    public Pref<Boolean> appTypeFlag() {
        return new Pref<>(prefs, KEY_APP_TYPE_FLAG, Boolean.class);
    }

    /** Preference: linked Facebook id. */
    public Pref<String> fbId() {
        return new Pref<>(prefs, KEY_FB_ID, String.class);
    }

    /** Preference: Facebook access token. */
    public Pref<String> fbAccessToken() {
        return new Pref<>(prefs, KEY_FB_ACCESS_TOKEN, String.class);
    }

    /** Preference: linked LINE id. */
    public Pref<String> lineId() {
        return new Pref<>(prefs, KEY_LINE_ID, String.class);
    }

    /** Preference: key of the user's notification channels. */
    public Pref<String> userKey() {
        return new Pref<>(prefs, KEY_USER_KEY, String.class);
    }

    /** Preference: whether the last login used a password. */
    public Pref<Boolean> credentialLoginPref() {
        return new Pref<>(prefs, KEY_CREDENTIAL_LOGIN, Boolean.class);
    }

    /** Preference: whether the last login was from a new device. */
    public Pref<Boolean> newDeviceLoginPref() {
        return new Pref<>(prefs, KEY_NEW_DEVICE_LOGIN, Boolean.class);
    }

    /** Preference: cache kept for this user only. */
    public Pref<String> userScopedCache() {
        return new Pref<>(prefs, KEY_USER_SCOPED_CACHE, String.class);
    }

    /** Preference: second cache kept for this user only. */
    public Pref<String> userScopedExtraCache() {
        return new Pref<>(prefs, KEY_USER_SCOPED_EXTRA_CACHE, String.class);
    }

    /** Preference: the tracking id sent in the SPC_T_ID cookie. */
    public Pref<String> trackingId() {
        return new Pref<>(prefs, KEY_TRACKING_ID, String.class);
    }

    /** Preference: the tracking IV sent in the SPC_T_IV cookie. */
    public Pref<String> trackingIv() {
        return new Pref<>(prefs, KEY_TRACKING_IV, String.class);
    }

    /** Per-business stores, made on first use from the preferences file {@code user_store_2_<id>}. */
    public static final class BusinessStores {
        private final Map<Integer, UserStore2> stores = new HashMap<>();

        public synchronized UserStore2 get(int businessId) {
            UserStore2 store = stores.get(businessId);
            if (store == null) {
                Context context = ShopeeApplication.get();
                store = new UserStore2(context.getSharedPreferences(
                        PREFS_NAME + "_" + businessId, Context.MODE_PRIVATE));
                stores.put(businessId, store);
            }
            return store;
        }
    }

    /** A batch of writes, applied or committed together. */
    public static final class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public EditorField<String> fbAccessToken() {
            return new EditorField<>(this, KEY_FB_ACCESS_TOKEN);
        }

        public void apply() {
            editor.apply();
        }

        public boolean commit() {
            return editor.commit();
        }
    }

    /** One preference of an {@link Editor} batch. */
    public static final class EditorField<T> {
        private final Editor owner;
        private final String key;

        EditorField(Editor owner, String key) {
            this.owner = owner;
            this.key = key;
        }

        public Editor put(T value) {
            write(owner.editor, key, value);
            return owner;
        }
    }

    /** One typed preference. */
    public static final class Pref<T> {
        private final SharedPreferences prefs;
        private final String key;
        private final Class<T> type;

        Pref(SharedPreferences prefs, String key, Class<T> type) {
            this.prefs = prefs;
            this.key = key;
            this.type = type;
        }

        /** The stored value, or {@code defaultValue} when none is stored. */
        public T get(T defaultValue) {
            if (!prefs.contains(key)) {
                return defaultValue;
            }
            Object value;
            if (type == Integer.class) {
                value = prefs.getInt(key, 0);
            } else if (type == Boolean.class) {
                value = prefs.getBoolean(key, false);
            } else if (type == Long.class) {
                value = prefs.getLong(key, 0L);
            } else {
                value = prefs.getString(key, null);
            }
            return type.cast(value);
        }

        /** Same as {@link #get}. */
        public T getOr(T defaultValue) {
            return get(defaultValue);
        }

        public boolean exists() {
            return prefs.contains(key);
        }

        /** Writes the value; the returned editor's apply() or commit() stores it. */
        public Editor put(T value) {
            Editor editor = new Editor(prefs.edit());
            write(editor.editor, key, value);
            return editor;
        }

        public Editor remove() {
            Editor editor = new Editor(prefs.edit());
            editor.editor.remove(key);
            return editor;
        }
    }

    static void write(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
    }
}
