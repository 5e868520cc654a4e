package com.dalveren.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.dalveren.app.application.ShopeeApplication;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Facts about this device and build: the app's user agent and version, the network in use, the
 * MIUI generation (its status bar needs special handling) and what the hardware supports.
 */
public final class DeviceUtils2 {
    /** The market this build serves. */
    private static final String COUNTRY = "CO";
    private static DeviceUtils2 instance;

    private final Context context;

    private DeviceUtils2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceUtils2 getInstance() {
        if (instance == null) {
            instance = new DeviceUtils2(ShopeeApplication.getAppContext());
        }
        return instance;
    }

    public static DeviceUtils2 get() {
        return getInstance();
    }

    /** The app version name ("" when the package cannot be read). */
    public String getAppVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** "<package>/<version> (Android <release>; <manufacturer> <model>; <language>)". */
    public String getUserAgent() {
        return context.getPackageName() + "/" + getAppVersion() + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MANUFACTURER + " " + Build.MODEL + "; " + Locale.getDefault().toLanguageTag() + ")";
    }

    /** "<manufacturer> <model>, Android <release> (API <level>)". */
    public String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /** "wifi", "cellular", "ethernet", "other", or "none" while offline. */
    public String getNetworkName() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "wifi";
                case ConnectivityManager.TYPE_MOBILE:
                    return "cellular";
                case ConnectivityManager.TYPE_ETHERNET:
                    return "ethernet";
                default:
                    return "other";
            }
        }
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "cellular";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "other";
    }

    public String getCountry() {
        return COUNTRY;
    }

    /** The store or build channel the app was installed from (the installer package, or "direct"). */
    public static String getChannelId(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "direct" : installer;
    }

    public static int getNumberOfCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The MIUI version number (5 for "V5"), or 0 on other systems. */
    private static int miuiVersion() {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class, String.class);
            String name = (String) get.invoke(null, "ro.miui.ui.version.name", "");
            return name != null && name.startsWith("V") ? Integer.parseInt(name.substring(1)) : 0;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }

    /** Whether the device runs 64-bit code: it lists at least one 64-bit ABI. */
    public static boolean is64BitSupported() {
        return Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    public static boolean isMiuiFirstGeneration() {
        int v = miuiVersion();
        return v == 5 || v == 6;
    }

    public static boolean isMiuiSecondGeneration() {
        int v = miuiVersion();
        return v == 7 || v == 8;
    }

    public static boolean isMiuiThirdGeneration() {
        int v = miuiVersion();
        return v == 9 || v == 10;
    }

    public static boolean isMiuiFourthGeneration() {
        return miuiVersion() >= 11;
    }

    /** Whether the device looks rooted (su binaries, root packages and paths, test keys). */
    public static boolean isRooted() {
        return com.dalveren.af.security.RootDetector.isRooted(false);
    }

    /** A phone made by Xiaomi (its notification settings need their own hint). */
    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Systems before Android 6 cannot draw dark status bar icons. */
    public static boolean isSystemUiRestrictedDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /** The first MIUI generation ignores status bar theming. */
    public static boolean isStatusBarThemingBlocked() {
        return isMiuiFirstGeneration();
    }

    /** Systems before Android 5 cannot colour the status bar. */
    public static boolean isStatusBarColorRestricted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /** The live streaming player needs a 64-bit device. */
    public static boolean isRnLiveStreamingBlocked() {
        return Build.SUPPORTED_64_BIT_ABIS.length == 0;
    }
}
