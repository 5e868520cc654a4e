/*
 * Loads locally stored configuration in two rounds. The first round is initConfig(0) and reading
 * the high config. Then the keystore is set up. The second round is initConfig(1) and reading the
 * default config. The high config goes to handleConfig even when it is null, and the default
 * config is only used for debug logging of its module flags.
 */
package com.dalveren.bke.biz.sdk.task;

import com.dalveren.bke.lib.config.ConfigManager;
import com.dalveren.bke.lib.data.user.net.resp.DefaultConfigResp;
import com.dalveren.bke.lib.data.user.net.resp.HighConfigResp;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.security.sdk.utils.KeyStoreUtils;
import com.dalveren.bke.lib.toolkit.SdkConfig;

public class InitLoadLocalConfigTask {
    public static final String TAG = "InitLoadLocalConfigTask";

    public static final String NAME = "InitLoadLocalConfigTask";

    public void run() {
        LogFacade.debug(TAG, "InitConfigTask");

        ConfigManager.getInstance().initConfig(0);

        HighConfigResp highConfigResp = ConfigManager.getInstance().getHighConfig();
        int logLevel = (highConfigResp == null ? 0 : highConfigResp.banking_log_config.logLevel);
        ConfigManager.getInstance().handleConfig(highConfigResp);

        // Keystore setup sits between the two loads, so the second round runs with the keystore
        // already initialised while the first runs before it.
        KeyStoreUtils.getInstance().init(SdkConfig.getInstance().getContext(), "shopee");
        ConfigManager.getInstance().initConfig(1);
        DefaultConfigResp defaultConfigResp = ConfigManager.getInstance().getDefaultConfig();
        if(defaultConfigResp != null){
            // Only the outer response is null-checked, so a null defaultConfig or moduleConfig
            // would throw NullPointerException in these log lines.
            LogFacade.debug(TAG, "biometrics:"+ defaultConfigResp.defaultConfig.moduleConfig.biometrics);
            LogFacade.debug(TAG, "shopeeConnect:"+ defaultConfigResp.defaultConfig.moduleConfig.shopeeConnect);
            LogFacade.debug(TAG, "uid:"+ defaultConfigResp.defaultConfig.moduleConfig.uid);
        }
    }
}
