package com.dalveren.spspdt.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class DeviceInfoUtils {
    private static final String simStateMethod = StringGuard.decrypt("", "");
    private static final String deviceIdMethod = StringGuard.decrypt("", "");
    private static final String networkTypeMethod = StringGuard.decrypt("", "");

    private static boolean isSimAvailable(Context context, int slotId) {
        Object result = invokeTelephonyMethod(context, simStateMethod, slotId);
        if (result != null) {
            int state = Integer.parseInt(result.toString());
            return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
        }
        return false;
    }

    private static int getSubscriptionId(Context context, int slotId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager manager = (SubscriptionManager) context.getSystemService(StringGuard.decrypt("", ""));
                Class<?> clazz = Class.forName(manager.getClass().getName());
                Class<?>[] paramTypes = new Class[1];
                paramTypes[0] = int.class;
                Method getMethod = clazz.getMethod(StringGuard.decrypt("", ""), paramTypes);
                Object object = getMethod.invoke(manager, slotId);
                if (object == null) {
                    return -1;
                }
                return ((int[]) object)[0];
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    private static Object invokeTelephonyMethod(Context context, String method, int slotId) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringGuard.decrypt("", ""));
        try {
            Class<?> c = Class.forName(tm.getClass().getName());
            Method m = c.getMethod(method, int.class);
            Object ret = m.invoke(tm, slotId);
            if (ret != null) {
                return ret;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDeviceIds(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            for (int i = 0; i < 2; i++) {
                if (isSimAvailable(context, i)) {
                    if (builder.length() > 0) {
                        builder.append(StringGuard.decrypt("", ""));
                    }
                    String id = (String) invokeTelephonyMethod(context, deviceIdMethod, getSubscriptionId(context, i));
                    if (!TextUtils.isEmpty(id)) {
                        builder.append(id);
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils2.logWarnStackTrace(e);
        }
        return builder.toString();
    }

    public static String getNetworkTypes(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            for (int i = 0; i < 2; i++) {
                if (isSimAvailable(context, i)) {
                    if (builder.length() > 0) {
                        builder.append(StringGuard.decrypt("", ""));
                    }
                    int nt = (Integer) invokeTelephonyMethod(context, networkTypeMethod, getSubscriptionId(context, i));
                    builder.append(networkTypeName(nt));
                }
            }
        } catch (Throwable e) {
            LogUtils2.logWarnStackTrace(e);
        }
        return builder.toString();
    }

    private static String networkTypeName(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_LTE: return StringGuard.decrypt("", "");
            case TelephonyManager.NETWORK_TYPE_UMTS: return StringGuard.decrypt("", "");
            case TelephonyManager.NETWORK_TYPE_GPRS: return StringGuard.decrypt("", "");
            case TelephonyManager.NETWORK_TYPE_HSPA: return StringGuard.decrypt("", "");
            case TelephonyManager.NETWORK_TYPE_HSUPA: return StringGuard.decrypt("", "");
            case TelephonyManager.NETWORK_TYPE_HSDPA: return StringGuard.decrypt("", "");
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B: return StringGuard.decrypt("", "");
            case TelephonyManager.NETWORK_TYPE_IDEN: return StringGuard.decrypt("", "");
            case TelephonyManager.NETWORK_TYPE_HSPAP: return StringGuard.decrypt("", "");
            case TelephonyManager.NETWORK_TYPE_EHRPD: return StringGuard.decrypt("", "");
            case TelephonyManager.NETWORK_TYPE_GSM: return StringGuard.decrypt("", "");
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA: return StringGuard.decrypt("", "");
            case TelephonyManager.NETWORK_TYPE_EDGE: return StringGuard.decrypt("", "");
            case TelephonyManager.NETWORK_TYPE_1xRTT: return StringGuard.decrypt("", "");
            case TelephonyManager.NETWORK_TYPE_CDMA: return StringGuard.decrypt("", "");
            case TelephonyManager.NETWORK_TYPE_IWLAN: return StringGuard.decrypt("", "");
            case TelephonyManager.NETWORK_TYPE_NR: return StringGuard.decrypt("", "");
            default: return StringGuard.decrypt("", "");
        }
    }

    public static String getNetworkInterfaceName() {
        String name = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            search:
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enAddress = intf.getInetAddresses(); enAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        name = intf.getDisplayName();
                        break search;
                    }
                }
                if (!TextUtils.isEmpty(null)) {
                    break;
                }
            }
        } catch (Throwable e) {
            LogUtils2.logWarnStackTrace(e);
        }
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }
}
