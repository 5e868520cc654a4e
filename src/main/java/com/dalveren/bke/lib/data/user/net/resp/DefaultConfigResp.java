package com.dalveren.bke.lib.data.user.net.resp;

/**
 * The bank SDK's default-level dynamic config (/dynamic-config/v1/getDefaultLevelConfig), read by
 * ConfigManager through Gson: the module switches of the current user.
 */
public class DefaultConfigResp {
    public DefaultConfig defaultConfig = new DefaultConfig();

    public static class DefaultConfig {
        public ModuleConfig moduleConfig = new ModuleConfig();
    }

    public static class ModuleConfig {
        public boolean biometrics;
        public boolean shopeeConnect;
        public String uid;
    }
}
