/*
 * Works out which vendor build of Android the device runs. It calls getprop for several
 * vendor-specific properties and, if none is set, falls back to Build.DISPLAY and
 * Build.MANUFACTURER. isRom runs this detection once and caches the type and version in public
 * static fields, and later calls only compare against that cache. getRomVersion triggers detection
 * through isRom when no version is cached yet.
 */
package com.dalveren.bke.lib.utils.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 获取手机安卓系统rom的工具类
 */
public class RomUtils {

    public static final String UNKNOWN = "unknown";

    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_VIVO = "VIVO";
    public static final String ROM_SMARTISAN = "SMARTISAN";
    public static final String ROM_FLYME = "FLYME";

    /**
     * Null means detection has not run yet; isRom assigns this field and romVersion together.
     */
    public static String romType = null;
    public static String romVersion = null;

    public static String getRomVersion() {
        if (romVersion == null) {
            // The empty argument only forces detection, and the boolean result is discarded.
            isRom("");
        }
        return romVersion;
    }

    /**
     * 通过getprop命令获取prop属性
     * @param propName prop属性名
     * @return prop属性值
     */
    public static String readSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the platform getprop tool; readLine below takes only the first line of its
            // output, or null if nothing is printed.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("RomTag", "Unable to read prop " + propName, ex);
            // Failures are logged and give null, which isRom treats like an unset property.
            return null;
        } catch (Exception exception) {
            Log.e("RomTag", "Unable to read prop " + propName, exception);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * 判断设备rom类型是否为给定类型
     *
     * @param romType 需要判断的类型
     * @return 判断结果
     */
    public static boolean isRom(String romType) {
        // Cache hit: a null argument compares false here.
        if (RomUtils.romType != null) {
            return RomUtils.romType.equals(romType);
        }

        // MIUI
        String property = readSystemProperty("ro.miui.ui.version.name");
        // The order of these checks decides the result when several properties are set, because
        // the first non-empty one wins.
        if (!TextUtils.isEmpty(property)) {
            romVersion = property;
            RomUtils.romType = ROM_MIUI;
        } else if (!TextUtils.isEmpty(property = readSystemProperty("ro.build.version.emui"))) {
            romVersion = property;
            RomUtils.romType = ROM_EMUI;
        } else if (!TextUtils.isEmpty(property = readSystemProperty("ro.build.version.opporom"))) { // OPPO
            romVersion = property;
            RomUtils.romType = ROM_OPPO;
        } else if (!TextUtils.isEmpty(property = readSystemProperty("ro.vivo.os.version"))) { // VIVO
            romVersion = property;
            RomUtils.romType = ROM_VIVO;
        } else if (!TextUtils.isEmpty(property = readSystemProperty("ro.smartisan.version"))) {
            romVersion = property;
            RomUtils.romType = ROM_SMARTISAN;
        } else {
            romVersion = Build.DISPLAY;
            if (romVersion.toUpperCase().contains(ROM_FLYME)) {
                RomUtils.romType = ROM_FLYME;
            } else {
                // Here the version is reported as UNKNOWN and the type becomes the upper-cased
                // manufacturer string, so isRom can match values outside the ROM_ constants.
                romVersion = UNKNOWN;
                RomUtils.romType = Build.MANUFACTURER.toUpperCase();
            }
        }
        return RomUtils.romType.equals(romType);
    }
}
