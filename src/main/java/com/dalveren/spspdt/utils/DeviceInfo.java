package com.dalveren.spspdt.utils;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import com.dalveren.spspdt.net.io.output.CursorCloser;
import android.graphics.ImageFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.system.Os;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.InputDevice;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.sdk.spspdt.utils.ReflectUtils;
import com.dalveren.spspdt._0OO0oOooo0.SdkManager;
import com.dalveren.spspdt.model.ParamBag;
import com.dalveren.spspdt.utils.timesync.TimeSyncInitializer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class DeviceInfo {

    private static final String guardedValueOne = StringGuard.decrypt("5F5D0A007F555F7F755F5F0A007F555F7F", "oo00OooOO");
    private static final String guardedValueTwo = StringGuard.decrypt("5F000A005F757F5F555F000A005F757F5F", "o000oOOoo");

    public static final String TAG = DeviceInfo.class.getSimpleName();

    private static final Pattern pattern =
            Pattern.compile(StringGuard.decrypt("3118145F1D09711D29324B7D120A194B0512476B7F4209711D76321402324614", "o0Oo0000o"));

    private static String cachedAppLabel = "";

    private static int cachedMetaValue = -1;

    private static TelephonyManager telephonyManager;

    private static String getSystemProperty(String property) {
        String value = "";
        try {
            if (!TextUtils.isEmpty(property)) {
                value = System.getProperty(property);
            }
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
            tr.printStackTrace();
        }
        return value;
    }


    public static String getDeviceSummary(Context context) {
        boolean isVpnEnabled = isVpnConnected(context);
        String buildInfo = getBuildInfo();
        if (isVpnEnabled) {
            StringBuilder sb = new StringBuilder(StringGuard.decrypt("191F21", "ooOOOoO0O"));
            if (!TextUtils.isEmpty(buildInfo)) {
                sb.append(StringGuard.decrypt("43", "oOOoOoooo"));
                sb.append(buildInfo);
            }
            return sb.toString();
        } else if (TextUtils.isEmpty(buildInfo)) {
            return ("");
        } else {
            return (buildInfo);
        }
    }

    /**
     * 检查当前进程是否为 Android 多用户空间的非机主用户号
     */
    public static boolean isSecondaryUser(ParamBag collectEnv) {
        int userId = android.os.Process.myUid() / 100000;
        if (userId != 0) {
            if (collectEnv != null) {
                collectEnv.putParam(StringGuard.decrypt("7F5D06", "0o00OOOOo"), userId + "");
            }
            return true;
        }
        return false;
    }

    private static String getFileInode(String filepath) {
        String inode = "";
        if (!TextUtils.isEmpty(filepath)) {
            File file = new File(filepath);
            if (file.exists()) {
                try {
                    if (Build.VERSION.SDK_INT >= 21) {
                        inode = Long.toString(Os.stat(filepath).st_ino);
                    }
                } catch (Throwable ignored) {
                }
                // 回退：解析命令输出
                if (TextUtils.isEmpty(inode)) {
                    try {
                        String lsInfo = FeatureChecker.execCommand(StringGuard.decrypt("3C3B0E3B10", "OOoO0OOOO") + filepath);
                        int start = lsInfo.indexOf(StringGuard.decrypt("265E002B0A0A", "o0oOo0Oo0"));
                        int end = lsInfo.indexOf(StringGuard.decrypt("232621044375", "oOOo0O0OO"));
                        if (start >= 0 && start < end) {
                            inode = lsInfo.substring(start + 6, end).trim();
                        }
                    } catch (Throwable ignored2) {
                    }
                }
            }
        }
        return inode;
    }

    public static String getMacAddress(Context context) {
        String mac = "";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            String interfaceName = StringGuard.decrypt("38030E217F", "OooOOO0oO");
            for (NetworkInterface nif : interfaces) {
                if (!nif.getName().equalsIgnoreCase(interfaceName)) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return (mac);
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format(StringGuard.decrypt("6A005D6855", "O0o0ooO0o"), b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                String mac1 = res1.toString().trim();
                if (TextUtils.isEmpty(mac1)) {
                    return (mac);
                } else {
                    mac = mac1;
                }
            }
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
        }
        return (mac);
    }

    public static String getMemoryInfo(Context context) {
        String memory = "";
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(StringGuard.decrypt("0E0C3B0639261B16", "ooOoOOooo"));
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);

            memory = formatRamSize(mi)
                    + StringGuard.decrypt("1C", "0oOoooO0o") + mi.totalMem
                    + StringGuard.decrypt("0D63", "OOO0ooOO0") + (mi.totalMem - mi.availMem)
                    + StringGuard.decrypt("2D", "o0oO0o00O");
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
        }
        return (memory);
    }


    public static String normalizeText(String src) {
        if (TextUtils.isEmpty(src)) {
            return ("");
        }

        String dest = src;
        CharsetEncoder encoder = Charset.forName(StringGuard.decrypt("282D24", "oooOoOo0o")).newEncoder();
        if (!encoder.canEncode(src)) {
            try {
                dest = new String(src.getBytes(StandardCharsets.ISO_8859_1), StringGuard.decrypt("653B766257", "0o0OoO0o0"));
            } catch (Throwable ignored) {
            }
        }

        return (dest);
    }

    public static String getSecureSetting(Context context) {
        String value = "";
        try {
            value = Settings.Secure.getString(
                    context.getContentResolver(), StringGuard.decrypt("5101541D5F262B102654", "0o0o0OOOO"));
        } catch (Throwable ignored) {
        }

        return value;
    }


    private static void appendPackageInfo(StringBuilder sb, PackageManager pm, PackageInfo info) {
        if ((info == null) || (pm == null)) {
            return;
        }

        if (sb == null) {
            sb = new StringBuilder();
        }

        sb.setLength(0);
        sb.append(info.firstInstallTime);
        sb.append(',');

        String pkgName = info.applicationInfo.packageName;
        if (!TextUtils.isEmpty(pkgName)) {
            if (pkgName.startsWith(StringGuard.decrypt("53002241", "0oOo00OO0"))) {
                pkgName = pkgName.replace(StringGuard.decrypt("2C205D1E", "OO00Ooooo"), StringGuard.decrypt("62", "Oo00oOOoO"));
            }
            sb.append(pkgName);
        }
        sb.append(',');

        sb.append(normalizeText(info.applicationInfo.loadLabel(pm).toString()));
        sb.append(',');
        if (Build.VERSION.SDK_INT >= 28) {
            sb.append(info.getLongVersionCode());
        } else {
            sb.append(info.versionCode);
        }
        sb.append(',');
        sb.append(info.versionName);
        sb.append(',');
        if (info.firstInstallTime == info.lastUpdateTime) {
            sb.append(info.lastUpdateTime);
        } else {
            sb.append(0);
        }
        sb.append(',');
        sb.append(getFileInode(info.applicationInfo.sourceDir));
    }

    public static String getUsbDeviceInfo(Context context) {
        Object object = "";
        try {
            UsbManager usbManager = (UsbManager) context.getSystemService(StringGuard.decrypt("453C2D", "0OO000ooo"));
            if (usbManager != null) {
                HashMap<String, UsbDevice> deviceHashMap = usbManager.getDeviceList();
                UsbAccessory[] accessoryArray = usbManager.getAccessoryList();
                if (deviceHashMap.isEmpty() && (accessoryArray == null)) {
                    return ((String) object);
                }
            }
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
        }

        return ((String) object);
    }

    public static String getShellOutputField(String infoType) {
        String field = null;
        try {
            String[] progArray = (infoType.equals(StringGuard.decrypt("2B0E3B2E", "OoOOo0O0o")))
                    ? new String[]{StringGuard.decrypt("604336431B2A024052265E604307", "O0O0oOoo0"), StringGuard.decrypt("420C", "ooOo0O0OO"), StringGuard.decrypt("22001A011B104C6F083D0A1F4F4D1F542E1B2E4F1B161F5512", "Ooooo00Oo")}
                    : new String[]{StringGuard.decrypt("403C49431B555D602D06211F4307", "oO00o00OO"), StringGuard.decrypt("1D0C", "0oOOO0ooo"), StringGuard.decrypt("225F3A011B6F334F283D553F4F4D603C163C3B55224F1B363F0A6D", "O0OooOOoO")};
            String response = runCommand(progArray);

            if (response.length() > 2) {
                int start = response.indexOf(StringGuard.decrypt("3B36400A", "OO0o0o0oo"));
                String tail = response.substring(start);
                String fields = tail.split(" ")[1];

                return (fields);
            } else {
                String prog = null;
                String block = null;
                if (infoType.equals(StringGuard.decrypt("2B2E1B0E", "OOoo0OooO"))) {
                    prog = runCommand(new String[]{StringGuard.decrypt("1F3C491C3B2A5D600D59211F1C27", "0O0oOO0Oo"), StringGuard.decrypt("420C", "ooO00o0O0"), StringGuard.decrypt("02003A5E3B104C10281D0A3F106D1F54513B0E4D", "ooO0O000O")});
                    block = prog.substring(prog.indexOf(StringGuard.decrypt("4F1F0B0E3B2E", "o0ooOOo0O")));
                } else {
                    prog = runCommand(new String[]{StringGuard.decrypt("601C163C44555D60522601403C58", "OooO000O0"), StringGuard.decrypt("1D0C", "0oo0oo0OO"), StringGuard.decrypt("22203A5E446F134F283D2A3F1012604F1B363F2A6D", "OOO00OooO")});
                    block = prog.substring(prog.indexOf(StringGuard.decrypt("101F103B161F2A", "000OooOOo")));
                }
                String[] blockLines = block.split(" ");

                field = blockLines[3];
                if (field.length() > 10) {
                    field = blockLines[2];
                }
                return (field.length() < 3 || field.length() > 10) ? StringGuard.decrypt("2171", "o0oOOO00O") : field;
            }
        } catch (Throwable ignored) {
        }

        return (field);
    }

    public static String[] getInstalledAppInfos(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> infos = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            if (infos == null || infos.isEmpty()) {
                return (null);
            }

            List<String> collectList = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < infos.size(); i++) {
                ApplicationInfo info = infos.get(i);
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                    try {
                        PackageInfo pi = pm.getPackageInfo(info.packageName, PackageManager.GET_PERMISSIONS);
                        String[] permissionList = pi.requestedPermissions;
                        if ((permissionList != null) && permissionList.length > 0) {
                            for (String permName : permissionList) {
                                if (!TextUtils.equals(permName, StringGuard.decrypt("0E5E2B425F592B61400A422259434326205E41710C7375631C107D2073046F7C7F0C0E64267F01", "o0O000OO0"))) {
                                    continue;
                                }

                                appendPackageInfo(sb, pm, pi);
                                collectList.add(sb.toString());

                                break;
                            }
                        }
                    } catch (Throwable ignored) {
                    }

                    if (collectList.size() == 10) {
                        break;
                    }
                }
            }

            String[] infoArray = null;
            if (!collectList.isEmpty()) {
                infoArray = collectList.toArray(new String[collectList.size()]);
            }

            return (infoArray);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        return null;
    }

    public static String getDeviceIdValue(Context context) {
        String value = "";
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasPermission(context, StringGuard.decrypt("2E012B4220260B613F2A1D22593C3C062021613D0A710B103F0700012A10631B0E3B0A", "OoO0OOoOO"))) {
                return (value);
            }
        }

        if (hasPermission(context, StringGuard.decrypt("0E210B3D20065441400A3D02263C1C59005E411D2A0E0B3060277F210A301C1B2E642A", "oOoOOo0o0"))) {
            try {
                ArrayList<String> array = DeviceIdUtils.getDeviceIds(context);
                if (array != null && array.size() > 0) {
                    if (array.size() == 2) {
                        value = array.get(1);
                    }
                    if (TextUtils.isEmpty(value)) {
                        value = array.get(0);
                    }
                }
            } catch (Throwable tr) {
                LogUtils2.logWarnStackTrace(tr);
                tr.printStackTrace();
            }
        }

        return (value);
    }


    public static String[] getWifiSsidList(Context context, int limit) {
        try {
            if ((hasPermission(context, StringGuard.decrypt("0E5E0B425F06541E1F0A420259431C595F0141712C73753C636F2C20713D6375307C7F2C2E64267F7E", "o0o00o00o")))
                    || (hasPermission(context, StringGuard.decrypt("515E0B425F262B413F55420259433C2600211E712C73751C1C3009797E2A6F7C000C2E1B797F21", "00o00OOoO")))
                    || (hasPermission(context, StringGuard.decrypt("51010B3D5F2654411F551D0226433C5900011E2E2C0C751C63303879292610631B713B2A", "0ooO0O0oo")))) {

                WifiManager wm = (WifiManager) context.getSystemService(StringGuard.decrypt("38260926", "OOoO0oOOO"));
                Map<String, String> tmpMap = new HashMap<>();

                // 1. Getting list of SSIDs in range
                try {
                    List<ScanResult> results = wm.getScanResults();
                    if (results != null && !results.isEmpty()) {
                        for (ScanResult result : results) {
                            if (TextUtils.isEmpty(result.SSID)) {
                                continue;
                            }

                            if (tmpMap.containsKey(result.SSID)) {
                                continue;
                            }

                            tmpMap.put(result.SSID, result.BSSID);
                            if (tmpMap.size() == limit) {
                                break;
                            }
                        }
                    }
                } catch (Throwable tr) {
                    LogUtils2.logWarnStackTrace(tr);
                    tr.printStackTrace();
                }

                // 2. If no records in range, query the configured networks
                if (tmpMap.isEmpty()) {
                    List<WifiConfiguration> configuredNetworks = wm.getConfiguredNetworks();
                    if (configuredNetworks != null && !configuredNetworks.isEmpty()) {
                        for (WifiConfiguration config : configuredNetworks) {
                            if (TextUtils.isEmpty(config.SSID)) {
                                continue;
                            }

                            if (tmpMap.containsKey(config.SSID)) {
                                continue;
                            }

                            tmpMap.put(config.SSID, config.BSSID);
                            if (tmpMap.size() == limit) {
                                break;
                            }
                        }
                    }
                }

                // 3. check if record has been found
                if (!tmpMap.isEmpty()) {
                    String[] ssidArray = new String[tmpMap.size()];
                    int index = 0;
                    for (String ssid : tmpMap.keySet()) {
                        String bssid = tmpMap.get(ssid);
                        if (TextUtils.isEmpty(bssid)) {
                            bssid = "";
                        }
                        ssidArray[index++] = ssid + StringGuard.decrypt("63", "O0oooOo0O") + bssid;
                    }
                    return (ssidArray);
                }
            }
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
            tr.printStackTrace();
        }

        return (new String[0]);
    }


    public static boolean hasPermission(Context context, String permission) {
        boolean has = false;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                @SuppressWarnings("JavaReflectionMemberAccess")
                Method check = Class.forName(StringGuard.decrypt("2E5E54420059544153205E445501441E2C5F214455481B", "O000o00o0"))
                        .getMethod(StringGuard.decrypt("2C07552C041C2A03561F0A4222063C3C065F21", "Oo0OoOOo0"), String.class);
                has = ((int) check.invoke(context, permission)) == PackageManager.PERMISSION_GRANTED;
            } else {
                has = (context.getPackageManager().checkPermission(permission, context.getPackageName())
                        == PackageManager.PERMISSION_GRANTED);
            }
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
        }

        return (has);
    }


    public static Class resolveClass(Context context, String className) {
        Class clazz = null;
        if (TextUtils.isEmpty(className)) {
            return (null);
        }

        int len = className.length();
        if (len == 1) {
            // 基本类型
            switch (className.hashCode()) {
                case 'Z':
                    if (className.equals(StringGuard.decrypt("6A", "0OOOOoOOO"))) {
                        clazz = boolean.class;
                    }
                    break;
                case 'C':
                    if (className.equals(StringGuard.decrypt("2C", "o0O0O00Oo"))) {
                        clazz = char.class;
                    }
                    break;
                case 'I':
                    if (className.equals(StringGuard.decrypt("26", "ooOOoOo00"))) {
                        clazz = int.class;
                    }
                    break;
                case 'S':
                    if (className.equals(StringGuard.decrypt("63", "0000oOOOO"))) {
                        clazz = short.class;
                    }
                    break;
                case 'J':
                    if (className.equals(StringGuard.decrypt("25", "o0OO0o0o0"))) {
                        clazz = long.class;
                    }
                    break;
                case 'F':
                    if (className.equals(StringGuard.decrypt("09", "Ooo00oOoO"))) {
                        clazz = float.class;
                    }
                    break;
                case 'D':
                    if (className.equals(StringGuard.decrypt("74", "0o00O0ooO"))) {
                        clazz = double.class;
                    }
                    break;
            }

            return (clazz);
        } else if (className.startsWith(StringGuard.decrypt("63", "0oO0oo00O"))) {
            // 装载系统服务
            className = className.substring(1);
            try {
                Object fieldValue = ReflectUtils.getStaticFieldOfClass(Context.class, className);
                if (context != null && fieldValue instanceof String) {
                    Object service = context.getSystemService((String) fieldValue);
                    if (service != null) {
                        clazz = service.getClass();
                    }
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }

            return (clazz);
        } else if (className.startsWith(StringGuard.decrypt("03", "OoO0O00oO"))) {
            className = className.substring(1);
            if (className.endsWith(StringGuard.decrypt("74", "OOo0o0oo0"))) {
                className = className.substring(0, className.length() - 1);
            }

            className = className.replaceAll(StringGuard.decrypt("60", "O0o00O0OO"), StringGuard.decrypt("61", "OoO00oooo"));
        }

        try {
            clazz = Class.forName(className);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        return (clazz);
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        PackageManager packageManager = context.getApplicationContext().getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null && packageInfo.versionName != null && packageInfo.versionName.length() > 0) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, StringGuard.decrypt("735F3A5C2B6F21004410542A442A3D22065E55103F512C242E085510462A423C2620010A10", "00O0OOOo0") + e.getMessage());
        }

        return versionName;
    }

    public static boolean checkMemberExists(Context context, String memberName, boolean isMethod) {
        if (TextUtils.isEmpty(memberName)) {
            return (false);
        }

        String[] subStrings = memberName.split(StringGuard.decrypt("1C", "00ooooOOo"));
        if (subStrings == null || subStrings.length <= 1) {
            return (false);
        }

        Class ownerCls = resolveClass(context, subStrings[0]);
        if (ownerCls == null) {
            // 类名参数无效
            return (false);
        }

        String name = subStrings[1];
        if (TextUtils.isEmpty(name)) {
            // 成员名称参数为空
            return (false);
        }

        boolean exists = false;
        if (!isMethod) {
            try {
                @SuppressWarnings("unused") Field field = ownerCls.getDeclaredField(name);
                exists = true;
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        } else {
            List<Class> paramCls = new ArrayList<>();
            for (int i = 2; i < subStrings.length; i++) {
                Class type = resolveClass(context, subStrings[i]);
                if (type == null) {
                    return (false);
                } else {
                    paramCls.add(type);
                }
            }

            Class[] paramArray = new Class[paramCls.size()];
            try {
                @SuppressWarnings("unused") Method method = ownerCls.getDeclaredMethod(name, paramCls.toArray(paramArray));
                exists = true;
            } catch (NoSuchMethodException ignored) {
                ignored.printStackTrace();
            }
        }

        return (exists);
    }

    public static String getWifiSsid(Context context) {
        try {
            if (Build.VERSION.SDK_INT <= 26 || Build.VERSION.SDK_INT >= 28) {
                WifiManager wm = (WifiManager) context.getSystemService(StringGuard.decrypt("38590959", "O0o00oo00"));
                assert wm != null;
                return wm.getConnectionInfo().getSSID().replace(StringGuard.decrypt("4D", "oOoO0OO0o"), "");
            } else if (Build.VERSION.SDK_INT == 27) {
                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(StringGuard.decrypt("0C00215E5553442646061B36", "ooO0000O0"));
                assert connManager != null;
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.getExtraInfo() != null) {
                    return networkInfo.getExtraInfo().replace(StringGuard.decrypt("4D", "oo00o0o0O"), "");
                }
            }
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
            tr.printStackTrace();
        }
        return "";
    }

    public static String getWifiBssid(Context mContext) {
        String bssid = "";
        try {
            WifiManager wm = (WifiManager) mContext.getApplicationContext().getSystemService(StringGuard.decrypt("18260959", "oOo0OO0oO"));
            if (wm.isWifiEnabled()) {
                WifiInfo wifiInfo = wm.getConnectionInfo();
                bssid = wifiInfo.getBSSID();
            }
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
        }
        return bssid;
    }

    public static JSONObject buildDeviceJson(Context mContext) {
        JSONObject deviceJson = new JSONObject();
        try {
            boolean basicGetJson = AccessibilityChecker.isAccessibilityEnabled(mContext);
            deviceJson.put(StringGuard.decrypt("3B5F", "oo0ooOoOo"), String.valueOf(basicGetJson));

            JSONArray servicesJson = new JSONArray();
            String[] basicGetArray = AccessibilityChecker.getEnabledServicePackages(mContext);
            if (basicGetArray != null && basicGetArray.length > 0) {
                for (String servicePkg : basicGetArray) {
                    String pkg = DeviceInfo.normalizeText(servicePkg);
                    servicesJson.put(pkg);
                }
                deviceJson.put(StringGuard.decrypt("1B01", "O0o0OOOo0"), servicesJson);
            }
        } catch (JSONException e) {
            LogUtils2.logWarnStackTrace(e);
            e.printStackTrace();
        }
        return deviceJson;
    }


    public static String queryProviderValue(Context context) {
        String value = "";
        Cursor cursor = null;
        try {
            Uri contentUri = Uri.parse(StringGuard.decrypt("2C00013B0A5E447560600C002241575F2028230A412E01544220262B41083C091E573C2A3D19062C0A43", "OooOo00OO"));
            cursor = context.getContentResolver().query(contentUri, null, null, new String[]{StringGuard.decrypt("0E010B1D5F265410060B", "oooo0O0Oo")}, null);
            LogUtils2.logVerbose(StringGuard.decrypt("3C040463", "o00O0OOo0") + (cursor == null));
            if (cursor == null) {
                return value;
            }

            if (!cursor.moveToFirst() || cursor.getColumnCount() < 2) {
                return value;
            }

            value = Long.toHexString(Long.parseLong(cursor.getString(1)));
            value = value.toUpperCase().trim();
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
            tr.printStackTrace();
        } finally {
            CursorCloser.close(cursor);
        }

        return value;
    }

    public static float readReflectedFloat(Context context) {
        float t = -1;
        try {
            @SuppressWarnings("JavaReflectionMemberAccess")
            Class clz = Class.forName(StringGuard.decrypt("2C20221E0E012B4200262B6159011B2A42012E23615F1C411F5F182A3D1F420009265C0A", "OOO0ooO0o"));
            @SuppressWarnings("JavaReflectionMemberAccess")
            Method m = clz.getMethod(StringGuard.decrypt("080A3B2D0E3B1B553D162C2E1F0E2C064436", "ooOooOo0O"));
            Constructor csr = Class.forName(StringGuard.decrypt("2C20221E0E012B4200262B6159011B2A42012E23615F1C411F5F182A3D1F420009265C0A", "OOO0ooO0o")).getConstructor(Context.class);
            Object persenter = csr.newInstance(context);
            t = ((Double) m.invoke(persenter)).floatValue();
        } catch (Throwable ignored) {
        }
        return t;
    }

    public static String[] getCameraInfos(Context context) {
        String[] cameraArray = null;
        if (context == null || Build.VERSION.SDK_INT < 21) {
            return (null);
        }

        CameraManager cm = (CameraManager) context.getSystemService(StringGuard.decrypt("2C51022A3D0E", "O0oOOo0oO"));
        if (cm == null) {
            return (null);
        }

        List<String> collectList = new ArrayList<>();
        try {
            String[] cameraIdArray = cm.getCameraIdList();
            if (cameraIdArray == null) {
                return (null);
            }

            StringBuilder sb = new StringBuilder();
            // Values not read for a camera keep those of the previous one
            int facing = -1;
            float minFocalLength = -1;
            String lensApertures = "";
            int width = -1;
            int height = -1;
            for (String cameraId : cameraIdArray) {
                sb.setLength(0);
                try {
                    CameraCharacteristics cc = cm.getCameraCharacteristics(cameraId);
                    if (cc == null) {
                        continue;
                    }

                    // 1) Face
                    Integer facingValue = cc.get(CameraCharacteristics.LENS_FACING);
                    if (facingValue != null) {
                        facing = facingValue;
                    } else {
                        facing = -1;
                    }

                    // 2) Focal Length
                    float[] flArray = cc.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                    if ((flArray != null) && flArray.length > 0) {
                        minFocalLength = flArray[0];
                    } else {
                        minFocalLength = -1;
                    }

                    float[] aArray = cc.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
                    lensApertures = "";
                    if ((aArray != null) && aArray.length > 0) {
                        int len = aArray.length;
                        for (int i1 = 0; i1 < len; i1++) {
                            if (i1 != 0) {
                                lensApertures = lensApertures + StringGuard.decrypt("16", "0O00oo00o");
                            }
                            lensApertures = lensApertures + aArray[i1];
                        }
                    }

                    // 3) getOutputSizes
                    StreamConfigurationMap configurationMap = cc.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (configurationMap != null) {
                        Size sizes[] = configurationMap.getOutputSizes(ImageFormat.JPEG);
                        if (sizes == null) {
                            sizes = configurationMap.getOutputSizes(ImageFormat.DEPTH16);
                        }

                        if (sizes != null && sizes.length >= 0) {
                            Size maxSize = sizes[0];
                            if (sizes.length > 1) {
                                Size minSize = sizes[sizes.length - 1];
                                if (maxSize.getWidth() > minSize.getWidth()) {
                                    width = maxSize.getWidth();
                                    height = maxSize.getHeight();
                                } else {
                                    width = minSize.getWidth();
                                    height = minSize.getHeight();
                                }
                            } else {
                                width = maxSize.getWidth();
                                height = maxSize.getHeight();
                            }
                        } else {
                            width = -1;
                            height = -1;
                        }
                    }
                } catch (Throwable tr2) {
                    LogUtils2.logWarnStackTrace(tr2);
                    tr2.printStackTrace();
                }

                sb.append(facing);
                sb.append(StringGuard.decrypt("43", "o0oo0OOOO"));
                sb.append(TextUtils.isEmpty(lensApertures) ? StringGuard.decrypt("6201", "O0o0O0ooo") : lensApertures);
                sb.append(StringGuard.decrypt("63", "Oo000oooo"));
                sb.append(minFocalLength);
                sb.append(StringGuard.decrypt("63", "OOoooooo0"));
                sb.append(width);
                sb.append(StringGuard.decrypt("43", "oO0o0oO0o"));
                sb.append(height);

                collectList.add(sb.toString());
            }
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
            tr.printStackTrace();
        }

        if (!collectList.isEmpty()) {
            cameraArray = collectList.toArray(new String[collectList.size()]);
        }

        return (cameraArray);
    }


    public static String getSignatureHash(Context context) {
        String hash = "";
        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signArray = pi.signatures;
            byte[] signBytes = signArray[0].toByteArray();
            hash = CryptoUtils.digestHex(signBytes);
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
        }

        return (hash);
    }

    public static File getDownloadDir() {
        try {
            File rootDir;
            if (Build.VERSION.SDK_INT >= 29 && !Environment.isExternalStorageLegacy()) {
                rootDir = SdkManager.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            } else {
                rootDir = Environment.getExternalStorageDirectory();
            }

            return rootDir;
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        return null;
    }

    private static String formatRamSize(ActivityManager.MemoryInfo mi) {
        float dectotalMemory = ((mi.totalMem / (1024 * 1024) + 249) / 250) * 250;

        String totalMemory;
        if (dectotalMemory > 750) {
            float gbValue = dectotalMemory / 1000;
            dectotalMemory = (float) Math.ceil(gbValue * 2) / 2;
            totalMemory = dectotalMemory + StringGuard.decrypt("0872", "O0O0OO000");
            if (dectotalMemory > 16) {
                // 保留四舍五入后的数值
            } else if (dectotalMemory > 12) {
                totalMemory = StringGuard.decrypt("7E79772D", "OO0o0o000");
            } else if (dectotalMemory > 10) {
                totalMemory = StringGuard.decrypt("7E7D2872", "OOo00O0OO");
            } else if (dectotalMemory > 8) {
                totalMemory = StringGuard.decrypt("7E7F0872", "OOO0oO0oo");
            } else if (dectotalMemory > 6) {
                totalMemory = StringGuard.decrypt("77282D", "OoooOo0OO");
            } else if (dectotalMemory > 4) {
                totalMemory = StringGuard.decrypt("59080D", "oOOo00OO0");
            } else if (dectotalMemory > 3) {
                totalMemory = StringGuard.decrypt("7B7772", "O00OoO0oO");
            } else if (dectotalMemory > 2) {
                totalMemory = StringGuard.decrypt("03080D", "0OO00OOoo");
            } else if (dectotalMemory > 1) {
                totalMemory = StringGuard.decrypt("5D280D", "ooOOoOoO0");
            } else {
                totalMemory = StringGuard.decrypt("5E0872", "oO0O00000");
            }
        } else {
            totalMemory = dectotalMemory + StringGuard.decrypt("022D", "OoooOo0o0");
            if (dectotalMemory > 768) {
                totalMemory = StringGuard.decrypt("7E772D", "O0oO0o0oo");
            } else if (dectotalMemory > 512) {
                totalMemory = StringGuard.decrypt("780608222D", "O00ooO0oo");
            } else if (dectotalMemory > 256) {
                totalMemory = StringGuard.decrypt("05015D0272", "00oO0oooO");
            } else if (dectotalMemory > 128) {
                totalMemory = StringGuard.decrypt("7D05792272", "O0Oo0oooO");
            } else if (dectotalMemory > 100) {
                totalMemory = StringGuard.decrypt("5E7D087D2D", "oO00oOOo0");
            }
        }

        return (totalMemory);
    }

    public static String getSysPropertyValue() {
        String propertyValue = "";
        try {
            @SuppressWarnings("JavaReflectionMemberAccess")
            Class clz = Class.forName(StringGuard.decrypt("0E012B3D5F062B415F1C411C36431B2A02601D003F2A421B260A43", "ooOO0oOo0"));
            Method m = clz.getDeclaredMethod(StringGuard.decrypt("282A44", "OO000o0O0"), String.class);
            propertyValue = (String) m.invoke(clz, StringGuard.decrypt("1D20412D3A06232B41092601282A1D3F3D06013B", "oOoOOoOOo"));
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
        }

        return propertyValue;
    }


    /**
     * 收集输入设备信息
     */
    public static String[] getInputDeviceInfos() {
        String[] inputInfoArray = null;
        Context context = SdkManager.getInstance().getContext();
        if (context == null) {
            return (inputInfoArray);
        }

        List<String> collectList = new ArrayList<>();
        try {
            InputManager im = (InputManager) context.getSystemService(StringGuard.decrypt("59211F453B", "0Oo0Oo00o"));
            int[] deviceIdArray = im.getInputDeviceIds();
            if ((deviceIdArray != null) && (deviceIdArray.length > 0)) {
                StringBuilder sb = new StringBuilder();
                for (int deviceId : deviceIdArray) {
                    InputDevice device = im.getInputDevice(deviceId);
                    if (device != null) {
                        sb.setLength(0);

                        String deviceName = device.getName();
                        String deviceString = device.toString();
                        if (!TextUtils.isEmpty(deviceString)) {
                            int start = deviceString.indexOf(':');
                            if (start >= 0) {
                                int end = deviceString.indexOf(StringGuard.decrypt("742A43533D26403B204275", "0O00OO0OO"));
                                if (start + 1 < end) {
                                    deviceName = deviceString.substring(start + 1, end).trim();
                                }
                            }
                        }

                        sb.append(deviceName);
                        sb.append(',');

                        sb.append(device.getId());
                        sb.append(',');
                        if (Build.VERSION.SDK_INT >= 19) {
                            sb.append(device.getControllerNumber());
                        } else {
                            sb.append(-1);
                        }
                        sb.append(',');

                        int reflectedValue = -1;
                        try {
                            Object result = ReflectUtils.invokeNoArgMethod(device, StringGuard.decrypt("572A1B0855210A1D2E44260021", "0OoO0OooO"));
                            if (result instanceof Integer) {
                                reflectedValue = (int) result;
                            }
                        } catch (Throwable ignored) {
                        }

                        sb.append(reflectedValue);
                        sb.append(',');
                        if (Build.VERSION.SDK_INT >= 19) {
                            sb.append(device.getVendorId());
                        } else {
                            sb.append(-1);
                        }
                        sb.append(',');
                        if (Build.VERSION.SDK_INT >= 19) {
                            sb.append(device.getProductId());
                        } else {
                            sb.append(-1);
                        }
                        sb.append(',');

                        collectList.add(sb.toString());

                        if (collectList.size() == 10) {
                            break;
                        }
                    }
                }
            }
        } catch (Throwable tr) {
            LogUtils2.logErrorStackTrace(tr);
        }

        if (!collectList.isEmpty()) {
            inputInfoArray = collectList.toArray(new String[collectList.size()]);
        }

        return (inputInfoArray);
    }

    public static String[] getInputMethodNames(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(StringGuard.decrypt("065E1F453B6F022A1B075F0B", "o0o0O0oOo"));
            List<InputMethodInfo> enabledIMEList = imm.getInputMethodList();
            if (!enabledIMEList.isEmpty()) {
                String[] enabledIMEArray = new String[enabledIMEList.size()];
                List<String> fillList = new ArrayList<>();
                for (InputMethodInfo inputMethod : enabledIMEList) {
                    fillList.add(DeviceInfo.normalizeText(inputMethod.loadLabel(context.getPackageManager()).toString()));
                }
                return fillList.toArray(enabledIMEArray);
            }
        } catch (Throwable ignored) {
        }
        return (new String[0]);
    }

    public static String[] getStorageStats(Context context, File path) {
        if (path == null) {
            return (null);
        }

        String[] storageArray = new String[5];
        try {
            if (Build.VERSION.SDK_INT < 18) {
                storageArray[0] = StringGuard.decrypt("2171", "o0OOO00OO");
                storageArray[1] = StringGuard.decrypt("010E", "OO0OOO00o");
                storageArray[2] = StringGuard.decrypt("012E", "Oo00O0ooo");
                storageArray[3] = StringGuard.decrypt("212E", "ooOOo0oOo");
                storageArray[4] = StringGuard.decrypt("0171", "O0Oo0o00o");

                return (storageArray);
            }

            StatFs stats = new StatFs(path.getAbsolutePath());

            storageArray[0] = stats.getTotalBytes() + StringGuard.decrypt("2D", "o0o0Ooooo");
            storageArray[1] = stats.getTotalBytes() - stats.getAvailableBytes() + StringGuard.decrypt("2D", "o0O0ooOoo");
            storageArray[2] = stats.getAvailableBytes() + StringGuard.decrypt("2D", "oooO0oo0o");
            storageArray[3] = ((int) (100.0 * (stats.getTotalBytes() - stats.getAvailableBytes()) / stats.getTotalBytes() + 0.5)) + "";
            storageArray[4] = toRamLabel(formatBytes(stats.getTotalBytes(), false));
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);

            storageArray[0] = StringGuard.decrypt("212E", "ooo000o00");
            storageArray[1] = StringGuard.decrypt("7E0E", "0OOOo0oO0");
            storageArray[2] = StringGuard.decrypt("2171", "o00000oOO");
            storageArray[3] = StringGuard.decrypt("010E", "OOooo0OoO");
            storageArray[4] = StringGuard.decrypt("7E71", "0000Ooooo");
        }

        return (storageArray);
    }

    /**
     * 执行Unix命令并获取响应
     */
    private static String runCommand(String[] progArray) {
        BufferedReader reader = null;
        StringBuilder outputContent = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(progArray);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            String lineSeparator = '\n' + "";
            while ((line = reader.readLine()) != null) {
                outputContent.append(line).append(lineSeparator);
            }

            return (outputContent.toString());
        } catch (IOException ioe) {
            // 返回出错前已读取的内容
            return (outputContent.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
    }


    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String formatBytes(long bytes, boolean useSi) {
        int unit = useSi ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + StringGuard.decrypt("0D", "Oo0oO0O0O");
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        int baseV = useSi ? 1000 : 1024;
        String pre = (useSi ? StringGuard.decrypt("5B7D08641F75", "00O0O0OoO") : StringGuard.decrypt("0402773B3F0A", "OO0ooO0oO")).charAt(exp - 1) + "";
        return String.format(Locale.US, StringGuard.decrypt("6A1E0156153C2D", "O0000OoOo"), bytes / Math.pow(baseV, exp), pre);
    }


    public static String getAppLabel(Context context) {
        if (TextUtils.isEmpty(cachedAppLabel)) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
                int resId = appInfo.labelRes;
                cachedAppLabel = context.getResources().getString(resId);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
        return cachedAppLabel;
    }

    public static String[] getSupportedAbis() {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                return (Build.SUPPORTED_ABIS);
            }

            String cpuAbi2 = Build.CPU_ABI2;
            if (!TextUtils.isEmpty(cpuAbi2)) {
                return (new String[]{Build.CPU_ABI, cpuAbi2});
            }

            return (new String[]{Build.CPU_ABI});
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
        }

        return (new String[0]);
    }

    private static String simStateToString(int simState) {
        String simStateString = "";
        switch (simState) {
            case 0:
                return (StringGuard.decrypt("3C26221063640E3B0A303A21047E7F1821", "oooO00OoO"));
            case 1:
                return (StringGuard.decrypt("63797D30631B711B0A6F71723C750164", "000o0O0OO"));
            case 2:
                return (StringGuard.decrypt("1C067D6F633B2E1B0A101F797E6F3D2A1E1A061D7574", "OO000ooOO"));
            case 3:
                return (StringGuard.decrypt("1C2602106364711B2A103F1A046F62751E3A063D0A0B", "OoOO000Oo"));
            case 4:
                return (StringGuard.decrypt("1C067D6F1C64711B0A10017564187F6204100300737B0A74", "OO00O00OO"));
            case 5:
                return (StringGuard.decrypt("637922103C3B713B2A6F622A0E2B36", "00oOoo0oo"));
            case 6:
                return (StringGuard.decrypt("63262210633B2E642A6F21201B6F3D2A712B69", "0ooO0oo0o"));
            case 7:
                return (StringGuard.decrypt("3C267D303C1B2E1B75303F753D22102B06632E2D7C2A2B", "oo0ooOoO0"));
            case 8:
                return (StringGuard.decrypt("63067D101C3B0E1B0A6F0C711D0B30060010751D62001D", "0O0OOoOOO"));
            case 9:
                return (StringGuard.decrypt("63267D3063642E642A6F2C713D746F3D753C643D792C64752B", "0o0o00o0o"));
            default:
                break;
        }

        return (simStateString);
    }


    public static String getSerialNumber(Context context) {
        String serialNumber = "";
        if (Build.VERSION.SDK_INT >= 26) {
            if (hasPermission(context, StringGuard.decrypt("2E212B4220262B611F2A3D22593C3C262001611D0A710B101F0720010A10631B0E1B0A", "OOO0OOOOo"))) {
                try {
                    serialNumber = Build.getSerial();
                } catch (Throwable tr) {
                    LogUtils2.logWarnStackTrace(tr);
                }
            }
        }

        if (TextUtils.isEmpty(serialNumber) || serialNumber.startsWith(StringGuard.decrypt("4501045E5F1821", "0oo00oOoO"))) {
            try {
                Class<?> c = Class.forName(StringGuard.decrypt("0E210B4220062B61001C613C493C1B2A223F1D201F553D1B262A1C", "oOo0OoOOo"));
                Method get = c.getMethod(StringGuard.decrypt("280A44", "Oo0oo0Ooo"), String.class);
                serialNumber = (String) (get.invoke(c, StringGuard.decrypt("420041432A1D26515C5E00", "0oo0OoO00")));
            } catch (Throwable tr) {
                LogUtils2.logWarnStackTrace(tr);
                tr.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(serialNumber) || serialNumber.startsWith(StringGuard.decrypt("45215B0120385E", "0O0oOO0o0"))) {
            try {
                serialNumber = Build.SERIAL;
            } catch (Throwable tr) {
                LogUtils2.logWarnStackTrace(tr);
            }
        }

        return (serialNumber);
    }

    public static <T> List<T> arrayToList(T[] array) {
        List<T> list = new ArrayList<>();
        if ((array != null) && (array.length > 0)) {
            try {
                for (T e : array) {
                    list.add(e);
                }
            } catch (Throwable ignored) {
            }
        }

        return list;
    }

    public static String getSystemStorageInfo(Context context) {
        if ((context != null) && (Build.VERSION.SDK_INT >= 18)) {
            StringBuilder sb = new StringBuilder();
            try {
                String[] storageArray = getStorageStats(context, Environment.getRootDirectory());
                String field = getShellOutputField(StringGuard.decrypt("1C493C1B555D", "o0Oo00ooo"));
                if (TextUtils.isEmpty(field)) {
                    field = StringGuard.decrypt("3A5E045E5F4701", "O0o000o00");
                }
                sb.append(field);
                sb.append(StringGuard.decrypt("1C", "0o00OOOoo"));
                sb.append(storageArray[0]);
                sb.append(StringGuard.decrypt("63", "O0o0Oo0O0"));
                sb.append(storageArray[1]);
            } catch (Throwable tr) {
                LogUtils2.logWarnStackTrace(tr);
            }

            return (sb.toString());
        }

        return ("");
    }

    public static String getSimStates(Context context) {
        String simStates = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringGuard.decrypt("4027002155", "0OoO0Oooo"));
            if (Build.VERSION.SDK_INT >= 26 && tm.getPhoneCount() == 2) {
                int simState1 = tm.getSimState(0);
                int simState2 = tm.getSimState(1);
                simStates = simStateToString(simState1) + StringGuard.decrypt("1C", "0oo0oO00o") + simStateToString(simState2);
            } else {
                simStates = simStateToString(tm.getSimState());
            }
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
        }
        return simStates;
    }

    public static Boolean isLightSensorMissing(Context context) {
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(StringGuard.decrypt("4355011C5F3D", "00oo0OO0O"));
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (sensor == null) {
                return true;
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return false;
    }

    public static String getExternalStorageInfo(Context context) {
        if ((context != null) && (Build.VERSION.SDK_INT >= 18)) {
            StringBuilder sb = new StringBuilder();
            try {
                String[] storageArray = getStorageStats(context, Environment.getExternalStorageDirectory());
                sb.append(storageArray[4]);
                sb.append(StringGuard.decrypt("43", "oo0O00oOO"));
                String field = getShellOutputField(StringGuard.decrypt("542E442E", "0O0O00O0O"));
                if (TextUtils.isEmpty(field)) {
                    field = StringGuard.decrypt("455E245E203801", "00O0OOo0O");
                }
                sb.append(field);
                sb.append(StringGuard.decrypt("1C", "00oooO0oO"));
                sb.append(storageArray[0]);
                sb.append(StringGuard.decrypt("43", "oO0oO0OOO"));
                sb.append(storageArray[1]);
            } catch (Throwable tr) {
                LogUtils2.logWarnStackTrace(tr);
            }

            return (sb.toString());
        }

        return ("");
    }

    public static boolean isMockLocationEnabled(Context context) {
        boolean enabled = false;
        try {
            if (Build.VERSION.SDK_INT < 23) {
                String settingValue = Settings.Secure.getString(context.getContentResolver(), StringGuard.decrypt("5D202C243023202C0E44262021", "0OOOoOOOo"));
                enabled = TextUtils.equals(StringGuard.decrypt("01", "0ooOOo000"), settingValue);
            } else {
                boolean hasPerm = hasPermission(context, StringGuard.decrypt("51212B3D5F2654611F553D2226433C5920011E0E0C0C751C63102979010A107C00730E3B790001", "0OOO0O0Oo"));
                if (hasPerm || hasPermission(context, StringGuard.decrypt("2E010B425F590B1E1F2A1D02594343065F01612E2C7375633C6F2C002E3D63756F237F2C0E3B267F7E", "Ooo000o0o"))) {
                    LocationManager lm = (LocationManager) context.getSystemService(StringGuard.decrypt("03200C5144065F21", "oOo00o0O0"));
                    Location location = lm.getLastKnownLocation(StringGuard.decrypt("081F3C", "ooOo0O00O"));
                    if (location != null && location.isFromMockProvider()) {
                        enabled = true;
                    }
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return enabled;
    }

    public static int getMetaDataValue() {
        if (cachedMetaValue < 0) {
            try {
                Context context = SdkManager.getInstance().getContext();
                if (context == null) {
                    return 0;
                }
                cachedMetaValue = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                        .getInt(StringGuard.decrypt("63603C3F743B10713F60792B", "00oo0oO0o"), 0);
            } catch (Throwable ignored) {
                cachedMetaValue = 0;
            }
        }
        return cachedMetaValue;
    }

    private static String toRamLabel(String ram) {
        String ramLabel = ram;
        try {
            int mb = (int) Float.parseFloat(ram.replace(StringGuard.decrypt("0872", "O0oOOo0o0"), ""));
            if (mb > 780) {
                ramLabel = StringGuard.decrypt("5E3B0D", "ooO0o0oOo");
            } else if (mb > 520) {
                ramLabel = StringGuard.decrypt("075957082D", "0ooOo000o");
            } else if (mb > 260) {
                ramLabel = StringGuard.decrypt("5A5E7D7772", "ooO000O0o");
            } else if (mb > 130) {
                ramLabel = StringGuard.decrypt("7D0506770D", "O000O0OO0");
            } else if (mb > 95) {
                ramLabel = StringGuard.decrypt("015D08080D", "0o0OOoO0o");
            } else if (mb > 45) {
                ramLabel = StringGuard.decrypt("06040872", "00O0ooOO0");
            } else if (mb > 18) {
                ramLabel = StringGuard.decrypt("5C02082D", "o0Oo0oOoo");
            }
        } catch (Throwable ignored) {
        }
        return ramLabel;
    }


    public static String[] getSensorVendorTypes(Context context) {
        try {
            SensorManager sm = (SensorManager) context.getSystemService(StringGuard.decrypt("3C0A5E432042", "Oo00O0OO0"));
            List<Sensor> sensorList = sm.getSensorList(Sensor.TYPE_ALL);
            if (sensorList.size() > 0) {
                Map<String, String> infoMap = new HashMap<>();
                for (Sensor sensor : sensorList) {
                    String vendor = sensor.getVendor();
                    if (TextUtils.isEmpty(vendor)) {
                        continue;
                    }

                    String vendorLowerCase = vendor.toLowerCase();
                    String enumTypes = infoMap.get(vendorLowerCase);
                    if (TextUtils.isEmpty(enumTypes)) {
                        enumTypes = String.valueOf(sensor.getType());
                    } else {
                        enumTypes += (StringGuard.decrypt("43", "oooO0OoOo") + sensor.getType());
                    }

                    infoMap.put(vendorLowerCase, enumTypes);
                }


                String[] infoArray = new String[infoMap.size()];
                int index = 0;
                for (Map.Entry<String, String> entry : infoMap.entrySet()) {
                    infoArray[index++] = entry.getKey() + StringGuard.decrypt("43", "oO00ooOO0") + entry.getValue();
                }

                return (infoArray);
            }
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
        }

        return (new String[0]);
    }

    public static String getBuildInfo() {
        StringBuilder sb = new StringBuilder();
        String firstValue = getSystemProperty(StringGuard.decrypt("27441B1F61401D5F373678001C3B", "O0ooO0o0O"));
        if (!TextUtils.isEmpty(firstValue)) {
            sb.append(firstValue);
            sb.append(StringGuard.decrypt("55", "oOO0oO0O0"));
        }
        if (sb.length() > 0) {
            String secondValue = getSystemProperty(StringGuard.decrypt("273B1B1F613F3D5F37361F001D3B", "OOooOOO0O"));
            if (!TextUtils.isEmpty(secondValue)) {
                sb.append(secondValue);
            }
        }

        return (sb.toString());
    }

    public static boolean isVpnConnected(Context context) {
        boolean vpnUp = false;
        if (context == null) {
            return (vpnUp);
        }

        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            if ((interfaces != null) && (!interfaces.isEmpty())) {
                String pattern = StringGuard.decrypt("183B45214C1F3F1F33403F443F19347F42766D6514", "0O0O0oOoO");
                for (NetworkInterface intf : interfaces) {
                    if (intf.isUp()) {
                        String iface = intf.getName();
                        if (TextUtils.isEmpty(iface)) {
                            iface = intf.getDisplayName();
                        }
                        if (!TextUtils.isEmpty(iface) && iface.matches(pattern)) {
                            vpnUp = true;
                            break;
                        }
                    }
                }
            }
        } catch (SocketException tr) {
            LogUtils2.logWarnStackTrace(tr);
            tr.printStackTrace();
        }

        // Backup judgment
        if (!vpnUp) {
            if (hasPermission(context, StringGuard.decrypt("515E0B425F590B414055420259434306005E1E712C7375633C307E7564387F627B303C6471642A", "00o000oo0"))) {
                try {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringGuard.decrypt("2C5F5E5E2A2C3B0646264449", "O000OOOo0"));
                    if (Build.VERSION.SDK_INT >= 21) {
                        Network[] networks = cm.getAllNetworks();
                        if ((networks != null) && (networks.length > 0)) {
                            for (Network network : networks) {
                                if (cm.getNetworkInfo(network).isConnected()) {
                                    NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                                        vpnUp = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable tr) {
                    LogUtils2.logWarnStackTrace(tr);
                    tr.printStackTrace();
                }
            }
        }

        return vpnUp;
    }


    public static String getReflectedPropertyValue() {
        String propertyValue = "";
        try {
            Class c = Class.forName(StringGuard.decrypt("0E012B3D00595461201C411C361C4455221F1D003F2A1D44592A3C", "ooOOo00OO"));
            Method m = c.getMethod(StringGuard.decrypt("57553B", "00O0OooOo"), String.class);
            propertyValue = (String) m.invoke(c, StringGuard.decrypt("3D5F1E2B0A0D1A28282E525C2A", "O00OoooOO"));
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
            tr.printStackTrace();
        }

        Debug.isDebuggerConnected();

        return propertyValue;
    }


    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }


    public static boolean hasEmptyBluetoothName() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                return true;
            } else {
                return TextUtils.isEmpty(adapter.getName());
            }
        } catch (Throwable ignored) {
        }

        return false;
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static boolean checkCacheAccess(ParamBag collectEnv) {
        boolean canCacheAccess = false;
        try {
            Context context = SdkManager.getInstance().getContext();
            if (context != null) {
                File baseDir = context.getCacheDir();
                File testDir = new File(baseDir.getAbsolutePath()
                        + File.separator + StringGuard.decrypt("6141", "Oo00O00oO")
                        + File.separator + StringGuard.decrypt("411E", "o0O00O0oo")
                        + File.separator);
                canCacheAccess = testDir.canRead();
                if (canCacheAccess) {
                    if (collectEnv != null) {
                        collectEnv.putParam(StringGuard.decrypt("7F7D07", "0O0O0oOo0"), StringGuard.decrypt("01", "0ooOoO0oo"));
                    }
                }
            }
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
            tr.printStackTrace();
        }

        return canCacheAccess;
    }

    public static long getTimeOffset() {
        return TimeSyncInitializer.getSyncedTimeMillis() - SystemClock.elapsedRealtime();
    }

    /**
     * Counts the directory entries whose names match the pattern.
     *
     * @return the number of matching entries, or 1 on failure
     */
    public static int countMatchingFiles() {
        // Accepts entries whose name matches the pattern
        class NameFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                if (Pattern.matches(StringGuard.decrypt("2C3F45347F1D091244", "OO0oO00Oo"), pathname.getName())) {
                    return true;
                }
                return false;
            }
        }

        try {
            File dir = new File(StringGuard.decrypt("601C163C40540A46592C0A1C601C491C445522400C3F1A1F", "OooOo0o00"));
            File[] files = dir.listFiles(new NameFilter());
            return files != null ? files.length : 0;
        } catch (Throwable tr) {
            LogUtils2.logWarnStackTrace(tr);
        }

        return 1;
    }

    public static String generateId(long timeMillis) {
        SecureRandom secureRandom = new SecureRandom(SecureRandom.getSeed(20));
        long random = secureRandom.nextLong();
        return timeMillis + StringGuard.decrypt("10", "O00oOOOo0") + random;
    }
}
