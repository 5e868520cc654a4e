/*
 * Static entry points of an SDK, each forwarding to a singleton elsewhere. Probe status goes to
 * ProbeState, context and configuration to SdkManager, device info and the fingerprint to
 * SpspdtManager, risk collection to ProbeScheduler, and token storage to DeviceTokenProvider. The
 * four status methods synchronize on the class, so status calls made through this class never
 * interleave. init turns a key-to-value map into an SdkConfig and passes it to SdkManager together
 * with the context found in the map.
 */
package com.dalveren.spspdt;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt._0OO0oOooo0.EventType;
import com.dalveren.spspdt._0OO0oOooo0.ProbeState;
import com.dalveren.spspdt._0OO0oOooo0.SdkConfig;
import com.dalveren.spspdt._0OO0oOooo0.SdkManager;
import com.dalveren.spspdt.utils.DeviceTokenProvider;
import com.dalveren.spspdt.utils.LogUtils2;
import com.dalveren.spspdt.utils.SpspdtManager;
import com.dalveren.spspdt.utils.TaskFactory.ProbeScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManager;

//Spspdt SDK Service

public class SpspdtInterface {

    /**
     * 获取SDK当前风险状态
     */
    synchronized public static String getAllStatusString() {
        // Shares the class lock with putStatus and clearAllStatus, so it never reads a status
        // update half applied through this class.
        return ProbeState.getAllStatusString();
    }

    /**
     * 清除SDK当前风险状态
     */
    synchronized public static void clearAllStatus() {
        ProbeState.clearAllStatus();
    }

    /**
     * 更新风险状态
     *
     * @param propEnum  风险种类
     * @param stateEnum 风险状态
     */
    synchronized public static void putStatus(int propEnum, int stateEnum) {
        // Converts the raw number with ProbeState.State.fromValue before storing it; the overload
        // below takes the enum directly.
        ProbeState.putStatus(propEnum, ProbeState.State.fromValue(stateEnum));
    }

    /**
     * 更新风险状态
     *
     * @param propEnum  风险种类
     * @param stateEnum 风险状态
     */
    synchronized public static void putStatus(int propEnum, ProbeState.State stateEnum) {
        ProbeState.putStatus(propEnum, stateEnum);
    }

    /**
     * 获取sdk初始化状态
     */
    public static boolean isInitialised() {
        // Not synchronized, unlike the status methods; it reads SdkManager's active flag as is.
        return SdkManager.getInstance().isActive();
    }

    /**
     * 将Context传入SDK
     *
     * @param context
     */
    public static void set(Context context) {
        // Attaches only the context and passes no configuration, unlike init.
        SdkManager.getInstance().attachContext(context);
    }


    /*
        获取SHPSEC数据
    */
    public static String getSHPSECData(Context context, String key) {
        // The key selects which device value SpspdtManager returns.
        return SpspdtManager.getInstance().queryDeviceInfo(context, key);
    }


    /*
        根据传入的key,value初始化SDK
     */
    public static void init(HashMap<String, Object> params) {
        // A null map returns at once, without calling SdkManager.
        if (params == null) {
            return;
        }
        // Stays null unless the map holds a Context under the context key, and is passed to
        // SdkManager.init either way.
        Context context = null;
        try {
            SdkConfig.Builder cfgBuilder = new SdkConfig.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                // Null or empty keys are skipped, and keys matching no branch below are ignored.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                Object val = entry.getValue();

                // Each branch compares the key with a string decoded at runtime. A value of the
                // wrong type is ignored and the builder keeps its default, so a timeout given as
                // an Integer rather than a Long is dropped.
                if (TextUtils.equals(StringGuard.decrypt("535F011B55171B", "00oo0oooo"), key)) {
                    if (val != null && val instanceof Context) {
                        context = (Context) val;
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("3F5F0323", "O0oOoOOo0"), key)) {
                    if (val != null && val instanceof Boolean) {
                        cfgBuilder.setEnabled((Boolean) val);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("3F553D595F0B", "O0O00oOO0"), key)) {
                    if (val != null && val instanceof Long) {
                        cfgBuilder.setTimeout((Long) val);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("3B5F28285C2A", "O0OO0OO0o"), key)) {
                    if (val != null && val instanceof Boolean) {
                        cfgBuilder.setVerbose((Boolean) val);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("2E1F59", "Oo00oOo00"), key)) {
                    if (val != null && val instanceof String) {
                        cfgBuilder.setEndpoint((String) val);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("0C5103030D2E0C04", "o0oooOoo0"), key)) {
                    if (val != null && val instanceof Handler.Callback) {
                        cfgBuilder.setCallback((Handler.Callback) val);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("0C423B", "o0OooOO0O"), key)) {
                    if (val != null) {
                        // Unlike the typed branches, these values are cast without a type check. A
                        // value of another type throws ClassCastException, which the catch below
                        // logs, and SdkManager.init is then never reached.
                        cfgBuilder.setHeaders((HashMap) val);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("272A51542A1D", "OO00Oo000"), key)) {
                    if (val != null) {
                        cfgBuilder.setExtras((HashMap) val);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("5B02", "0oOO0Oo0o"), key)) {
                    if (val != null) {
                        // The value must be a KeyManager array; any other type fails as described
                        // above.
                        cfgBuilder.setKeyManagers((KeyManager[]) val);
                    }
                } else if (TextUtils.equals(StringGuard.decrypt("511F1F2654", "0ooo0O00O"), key)) {
                    if (val != null && val instanceof Integer) {
                        cfgBuilder.setNetworkType((Integer) val);
                    }
                }
            }
            // Runs once after the loop, with whatever context was found, possibly null.
            SdkManager.getInstance().init(context, cfgBuilder.build());
        }catch (Throwable t){
            // Any failure, including a cast error or an exception from SdkManager.init, is logged
            // both through LogUtils2 and to standard error, and init then returns normally.
            LogUtils2.logErrorStackTrace(t);
            t.printStackTrace();
        }
    }


    /**
     * Returns the ordinal of each detected EventType, so the numbers follow the enum's declaration
     * order and change if that order changes.
     */
    public static List<Integer> getRisk() {
        List<EventType> list = ProbeScheduler.getInstance().collectProbes();
        List<Integer> result = new ArrayList<>();
        for (EventType entity : list) {
            result.add(entity.ordinal());
        }
        return result;
    }

    /**
     * 获取设备指纹
     *
     * @param context
     */
    public static String getDeviceFingerPrint(Context context) {
        // The context argument is unused; the payload comes from SpspdtManager alone.
        return SpspdtManager.getInstance().buildAuthPayload();
    }

    public static boolean stPlant(String sliceId, String total, String plainText) {
        // Returns DeviceTokenProvider's success flag for storing the encrypted text under the
        // slice ID.
        return DeviceTokenProvider.encryptAndStore(sliceId, total, plainText);
    }

    public static String stGet(String sliceId) {
        // Returns the stored token for the slice ID, as produced by DeviceTokenProvider.
        return DeviceTokenProvider.fetchDeviceToken(sliceId);
    }

    public static String stInit(String sliceId) {
        // Builds a new token for the slice ID instead of reading a stored one.
        return DeviceTokenProvider.buildDeviceToken(sliceId);
    }
}
