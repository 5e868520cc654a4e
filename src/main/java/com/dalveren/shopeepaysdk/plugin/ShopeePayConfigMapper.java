/*
 * Converts region and environment names into the numeric codes used by the ShopeePay config.
 */
package com.dalveren.shopeepaysdk.plugin;

public class ShopeePayConfigMapper {
    /**
     * Switching on a null String throws NullPointerException. Any unlisted region falls to 1; for
     * example, "BR" gives 1.
     */
    public static int getRegionCode(String appKey) {
        switch (appKey) {
            case "ID":
                return 5;
            case "TH":
                return 2;
            case "VN":
                return 3;
            case "SG":
                return 4;
            case "MY":
                return 6;
            case "PH":
                return 7;
            default:
                return 1;
        }
    }

    /**
     * "live" gives 4. Any unlisted name, such as "dev", gives -1.
     */
    public static int getEnvironmentCode(String appName) {
        switch (appName) {
            case "test":
                return 1;
            case "live":
                return 4;
            case "uat":
                return 5;
            case "staging":
                return 6;
            default:
                return -1;
        }
    }
}
