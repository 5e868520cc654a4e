/*
 * Keeps four lookup tables that map a group label to the server error codes (or, for one table,
 * the action names) in that group, and answers which group a given code falls in. Each table is
 * filled from ConfigManager's high config when it is present, otherwise from built-in defaults.
 * Tables are refilled whenever the AuthCenter config listener fires with type 0. One shared
 * instance is reached through getInstance. Loading and lookups are synchronized on that instance,
 * so a lookup does not run while loadConfig is rebuilding the tables.
 */
package com.dalveren.bke.lib.authcenter;

import android.text.TextUtils;

import com.dalveren.bke.lib.config.ConfigManager;
import com.dalveren.bke.lib.config.listener.ConfigListener;
import com.dalveren.bke.lib.data.user.net.resp.HighConfigResp;
import com.dalveren.bke.lib.log.LogFacade;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AuthCodeConfig {

    public static final String TAG = "b";

    /**
     * Each table is keyed by group label, and each value holds codes as decimal strings. The maps
     * are synchronized maps, but the lookups also lock the instance because they iterate the key
     * sets.
     */
    public Map<String, String[]> bizErrorCodes;
    public Map<String, String[]> tokenDiffErrorCodes;
    public Map<String, String[]> errorCodes;
    public Map<String, String[]> antifraudCodes;

    public static AuthCodeConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * INSTANCE is built when InstanceHolder is first initialized, which getInstance triggers. The
     * constructor, and with it the first loadConfig, therefore runs once.
     */
    public static class InstanceHolder {
        public static final AuthCodeConfig INSTANCE = new AuthCodeConfig();

        public static AuthCodeConfig getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The maps are created before the listener is registered and before the first load, since both
     * of those paths write into them.
     */
    public AuthCodeConfig() {
        bizErrorCodes = Collections.synchronizedMap(new HashMap<>());
        tokenDiffErrorCodes = Collections.synchronizedMap(new HashMap<>());
        errorCodes = Collections.synchronizedMap(new HashMap<>());
        antifraudCodes = Collections.synchronizedMap(new HashMap<>());
        // Reloads the tables on later config changes and ignores any type other than 0.
        // Registration comes before the initial load.
        ConfigManager.getInstance().addListener("AuthCenter", new ConfigListener() {
            @Override
            public void onConfigChanged(int type) {
                if (type == 0) {
                    loadConfig();
                }
            }
        });
        loadConfig();
    }

    /**
     * Rebuilds all four tables from one snapshot of the high config. Each table falls back to its
     * defaults on its own, so a config that carries only the biz map still gets the default error,
     * token-diff and antifraud tables.
     */
    public synchronized void loadConfig() {
        HighConfigResp highConfig = ConfigManager.getInstance().getHighConfig();
        initBizCodeMap(highConfig);
        initTokenDiffCodeMap(highConfig);
        initCodeMap(highConfig);
        initAntifraudMap(highConfig);
    }

    /**
     * Replaces the whole error table when the config carries an error map. The five keys are
     * written even when a field is null or empty, which toStringArray turns into an empty array.
     * The defaults also hold a JSB group that this path never writes, so JSB codes resolve only
     * while the defaults are in use.
     */
    public final void initCodeMap(HighConfigResp highConfig) {
        if (null != highConfig && highConfig.banking_error_code_config != null && highConfig.banking_error_code_config.error_code_map != null) {
            LogFacade.debug(TAG, "AuthCenter initCodeMap by high config.");
            errorCodes.clear();
            errorCodes.put("DA", toStringArray(highConfig.banking_error_code_config.error_code_map.DA));
            errorCodes.put("SA", toStringArray(highConfig.banking_error_code_config.error_code_map.SA));
            errorCodes.put("UI", toStringArray(highConfig.banking_error_code_config.error_code_map.UI));
            errorCodes.put("TP", toStringArray(highConfig.banking_error_code_config.error_code_map.TP));
            errorCodes.put("TMA", toStringArray(highConfig.banking_error_code_config.error_code_map.TMA));
        } else {
            applyDefaultConfig(2);
        }
    }

    /**
     * Same replace-or-default rule as initCodeMap, applied to the two token-diff groups.
     */
    public final void initTokenDiffCodeMap(HighConfigResp highConfig) {
        if (null != highConfig && highConfig.banking_error_code_config != null && highConfig.banking_error_code_config.token_diff_error_code_map != null) {
            LogFacade.debug(TAG, "AuthCenter initTokenDiffCodeMap by high config.");
            tokenDiffErrorCodes.clear();
            tokenDiffErrorCodes.put("RIA", toStringArray(highConfig.banking_error_code_config.token_diff_error_code_map.RIA));
            tokenDiffErrorCodes.put("RWA", toStringArray(highConfig.banking_error_code_config.token_diff_error_code_map.RWA));
        } else {
            applyDefaultConfig(4);
        }
    }

    /**
     * Same replace-or-default rule, applied to the three biz groups.
     */
    public final void initBizCodeMap(HighConfigResp highConfig) {
        if (null != highConfig && highConfig.banking_error_code_config != null && highConfig.banking_error_code_config.biz_error_code_map != null) {
            LogFacade.debug(TAG, "AuthCenter initBizCodeMap by high config.");
            bizErrorCodes.clear();
            bizErrorCodes.put("CA", toStringArray(highConfig.banking_error_code_config.biz_error_code_map.CA));
            bizErrorCodes.put("RA", toStringArray(highConfig.banking_error_code_config.biz_error_code_map.RA));
            bizErrorCodes.put("BT", toStringArray(highConfig.banking_error_code_config.biz_error_code_map.BT));
        } else {
            applyDefaultConfig(1);
        }
    }

    public final void initAntifraudMap(HighConfigResp highConfig) {
        // The antifraud table holds a single entry: the config's antifraud label mapped to its
        // action list. The label must be non-empty and the list non-empty, otherwise the default
        // SA entry is used.
        if (null != highConfig && highConfig.banking_error_code_config != null && !TextUtils.isEmpty(highConfig.banking_error_code_config.antifraud)
                && highConfig.banking_error_code_config.antifraudActions != null && highConfig.banking_error_code_config.antifraudActions.length > 0) {
            antifraudCodes.clear();
            antifraudCodes.put(highConfig.banking_error_code_config.antifraud, highConfig.banking_error_code_config.antifraudActions);
        } else {
            applyDefaultConfig(3);
        }
    }

    /**
     * Returns the first group label whose codes contain errorCode, or "" when none does, including
     * when errorCode is null. Groups are scanned in HashMap key order, so a code listed under two
     * groups resolves by that order. With the defaults, "4065151" is in the BT list and gives
     * "BT". The inner break leaves only the code loop; the emptiness check after it stops the
     * group loop.
     */
    public synchronized String getBizCode(String errorCode) {
        String result = "";
        if (!bizErrorCodes.isEmpty()) {
            Iterator<String> it = bizErrorCodes.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                String[] value = bizErrorCodes.get(key);
                if (value != null && value.length > 0) {
                    for (String item : value) {
                        if (item.equals(errorCode)) {
                            result = key;
                            break;
                        }
                    }
                }

                if (!TextUtils.isEmpty(result)) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Same scan as getBizCode, run over the error table. With the defaults, "4020051" gives "DA".
     */
    public synchronized String getErrorCode(String errorCode) {
        String result = "";
        if (!errorCodes.isEmpty()) {
            Iterator<String> it = errorCodes.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                String[] value = errorCodes.get(key);
                if (value != null && value.length > 0) {
                    for (String item : value) {
                        if (item.equals(errorCode)) {
                            result = key;
                            break;
                        }
                    }
                }

                if (!TextUtils.isEmpty(result)) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Same scan, run over the token-diff table. Both default groups are empty, so under the
     * defaults this always returns "".
     */
    public synchronized String getTokenDiffCode(String errorCode) {
        String result = "";
        if (!tokenDiffErrorCodes.isEmpty()) {
            Iterator<String> it = tokenDiffErrorCodes.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                String[] value = tokenDiffErrorCodes.get(key);
                if (value != null && value.length > 0) {
                    for (String item : value) {
                        if (item.equals(errorCode)) {
                            result = key;
                            break;
                        }
                    }
                }

                if (!TextUtils.isEmpty(result)) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Same scan, but it matches an action name instead of an error code. With the defaults,
     * "FACIAL_VERIFICATION" gives "SA".
     */
    public synchronized String getAntifraudCode(String action) {
        String result = "";
        if (!antifraudCodes.isEmpty()) {
            Iterator<String> it = antifraudCodes.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                String[] value = antifraudCodes.get(key);
                if (value != null && value.length > 0) {
                    for (String item : value) {
                        if (item.equals(action)) {
                            result = key;
                            break;
                        }
                    }
                }

                if (!TextUtils.isEmpty(result)) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Converts config integers into the string form the lookups compare against; for example,
     * {4065003, 4020013} becomes {"4065003", "4020013"}. Null and empty input both yield an empty
     * array, so a group whose list is absent stays in the table as a key with no codes.
     */
    public final String[] toStringArray(int[] source) {
        String[] result;
        if (source != null && source.length > 0) {
            result = new String[source.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = "" + source[i];
            }
        } else {
            result = new String[]{};
        }

        return result;
    }

    // 1: biz codes, 2: error codes, 3: antifraud actions, 4: token diff codes
    public final void applyDefaultConfig(int type) {
        // Each case clears and refills only its own table, and the other tables keep what they
        // held. An unknown type matches no case and changes nothing apart from writing the debug
        // line.
        LogFacade.debug(TAG, "AuthCenter getDefaultConfig by default config:" + type);
        switch (type) {
            case 1: {
                String[] cacodes = new String[]{"4066102", "4065003", "4065004", "4065021",
                        "4065019", "4020013", "4020030", "4066026", "4065002", "4065173",
                        "4065176", "4065181"};

                // An empty group keeps its key in the table but can never be matched.
                String[] racodes = new String[]{};

                String[] bodes = new String[]{"4065151", "4065017", "4065014", "4065141", "4065071", "4065093"};

                bizErrorCodes.clear();
                bizErrorCodes.put("CA", cacodes);
                bizErrorCodes.put("RA", racodes);
                bizErrorCodes.put("BT", bodes);
            }
            break;

            case 2: {
                String[] dacodes = new String[]{"4020051"};

                String[] sacodes = new String[]{"4021004", "4020063", "4020065",
                        "4020066", "4021012", "4021013", "4021014", "4021015",
                        "4021016", "4021017", "4021018", "4021010", "4021019"};

                String[] uicodes = new String[]{"4100004", "4100020", "4100021",
                        "4100022", "4100005", "4100006", "4100023", "4100007"};

                String[] tpcodes = new String[]{};

                String[] tmacodes = new String[]{"4020067"};

                String[] jsbCodes = new String[]{"4065018", "4065001", "4065103"};

                errorCodes.clear();
                errorCodes.put("DA", dacodes);
                errorCodes.put("SA", sacodes);
                errorCodes.put("UI", uicodes);
                errorCodes.put("TP", tpcodes);
                errorCodes.put("TMA", tmacodes);
                errorCodes.put("JSB", jsbCodes);
            }
            break;

            case 3: {
                String[] action = new String[]{"FACIAL_VERIFICATION"};

                antifraudCodes.clear();
                antifraudCodes.put("SA", action);
            }
            break;

            case 4: {
                String[] riacodes = new String[]{};

                String[] rwacodes = new String[]{};

                tokenDiffErrorCodes.clear();
                tokenDiffErrorCodes.put("RWA", riacodes);
                tokenDiffErrorCodes.put("RIA", rwacodes);
                break;
            }
        }

    }
}
