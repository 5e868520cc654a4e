/*
 * Lists the server base addresses by environment index, 0 through 7. initEnv installs the whole
 * array into SdkConfig, so getHostUrl covers every index that getEnvName names, and index 0 can be
 * replaced by the system property app.bank.url.
 */
package com.dalveren.bke.lib.toolkit;

/**
 * 各环境的服务端地址，按环境类型下标排列
 */
public class EnvironmentConfig {

    public static final String[] sHostUrls = {
            System.getProperty("app.bank.url", "https://sdkapi.corp.example"),
            "https://sdkapi-uat1.uat.corp.example",
            "https://sdkapi-sit1.test-stable.corp.example",
            "https://sdkapi-dev1.test.corp.example",
            "https://sdkapi-sit2.test-stable.corp.example",
            "https://sdkapi-dev2.test.corp.example",
            "https://sdkapi-uat2.uat.corp.example",
            "https://api.staging.corp.example"
    };

    public static void initEnv(){
        SdkConfig.getInstance().setHostUrls(sHostUrls);
    }
}
