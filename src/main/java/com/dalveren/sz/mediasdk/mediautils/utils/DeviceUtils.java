/*
 * Checks device traits from android.os.Build: the manufacturer name compared case-insensitively, a
 * vendor OS brand detected through reflection, and whether the preferred ABI is x86.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

import android.os.Build;

public class DeviceUtils {
    /**
     * 华为平台
     *
     * @return
     */
    public static boolean isHuaWei() {
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            return true;
        }
        return false;
    }

    public static boolean isXiaomi() {
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            return true;
        }
        return false;
    }

    /**
     * 判断华为鸿蒙操作系统
     *
     * @return boolean
     */
    public static boolean isHarmonyOs() {
        // Reflection is only tried after the manufacturer check passes, because && stops at the
        // first false.
        return isHuaWei() && reflectJudgeHarmonyOs();
    }

    private static boolean reflectJudgeHarmonyOs() {
        try {
            final Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            // Any exception while loading or invoking falls back to testing whether a second class
            // can be loaded; its presence alone counts as true.
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return osBrand != null && "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Exception e) {
            try {
                Class.forName("ohos.aafwk.ability.Ability");
                return true;
            } catch (Exception e1) {
                return false;
            }
        }
    }

    /**
     * 判断当前设备的首选ABI是否为x86架构
     * @return
     */
    public static boolean isx86Device() {
        try {
            if (Build.VERSION.SDK_INT < 21) {
                return "x86".equals(Build.CPU_ABI);
            } else {
                if (Build.SUPPORTED_ABIS != null) {
                    // Only the first, preferred ABI counts; an empty array throws and the catch
                    // turns that into false.
                    switch (Build.SUPPORTED_ABIS[0]) {
                        case "x86_64":
                        case "x86":
                            return true;
                        default:
                            return false;
                    }
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }
}
