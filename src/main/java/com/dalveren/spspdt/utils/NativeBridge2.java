package com.dalveren.spspdt.utils;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.SpspdtInterface;
import com.dalveren.spspdt._0OO0oOooo0.ProbeState;
import com.dalveren.spspdt._0OO0oOooo0.SdkManager;
import com.dalveren.spspdt.utils.cache.ConfigManager;

public class NativeBridge2 {

    static {
        try {
            System.loadLibrary(StringGuard.decrypt("", ""));
            SpspdtInterface.putStatus(2, ProbeState.State.SUCCESS);
        } catch (Throwable e) {
            LogUtils2.logErrorStackTrace(e);
            SpspdtInterface.putStatus(2, ProbeState.State.FAILED);
            e.printStackTrace();
        }
    }

    public static ShopeeNatvieCallResult createCall(int cmd) {
        return createStringCall(cmd, "");
    }

    public static ShopeeNatvieCallResult createStringCall(int cmd, String request) {
        ShopeeNatvieCallResult call = new ShopeeNatvieCallResult();
        call.StringCmd = cmd;
        call.StringRequest = TextUtils.isEmpty(request) ? "" : request;
        executeCall(call);
        return call;
    }

    public static ShopeeNatvieCallResult createByteCall(int cmd, byte[] request) {
        ShopeeNatvieCallResult call = new ShopeeNatvieCallResult();
        call.StringCmd = cmd;
        call.ByteRequest = request == null ? new byte[0] : request;
        executeCall(call);
        return call;
    }

    private static void executeCall(ShopeeNatvieCallResult call) {
        if (call == null) {
            return;
        }
        try {
            System.currentTimeMillis();
            int ret = LangmuirLilm(call);
            if (ret != 0) {
                call.RetType = 0;
            }
        } catch (Throwable e) {
            call.RetType = 0;
        }
    }

    public static void reportEnvironment() {
        try {
            StringBuilder builder = new StringBuilder(StringGuard.decrypt("", ""));

            builder.append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", ""));

            builder.append(1600);

            builder.append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", "")).append(SdkManager.getInstance().getRunId()).append(StringGuard.decrypt("", ""));

            String reportTarget = ConfigManager.getInstance().getReportTarget();
            if (!TextUtils.isEmpty(reportTarget)) {
                builder.append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", "")).append(reportTarget).append(StringGuard.decrypt("", ""));
            }

            builder.append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", "")).append(SdkManager.getInstance().getDeviceId()).append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", ""));

            LogUtils2.logError(StringGuard.decrypt("", "") + builder.toString().length());

            LangmuirLilmXor(builder.toString());
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils2.logErrorStackTrace(e);
        }
    }

    public native static int LangmuirLilm(ShopeeNatvieCallResult callResult);

    public static void LangmuirLilmOr(int priority, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        switch (priority) {
            case Log.VERBOSE: LogUtils2.logVerbose(message); break;
            case Log.DEBUG: LogUtils2.logDebug(message); break;
            case Log.WARN: LogUtils2.logWarn(message); break;
            case Log.ERROR: LogUtils2.logError(message); break;
            case Log.ASSERT: LogUtils2.logAssert(); break;
            default: break;
        }
    }

    public native static void LangmuirLilmXor(String message);

    public static Object LangmuirLilmAnd(int key) {
        return LangmuirLilmAnd(key, null);
    }

    public static Object LangmuirLilmAnd(int key, Object param) {
        try {
            NativeCommands.CommandType type = NativeCommands.CommandType.fromId(key);
            switch (type) {
                case CHECK_MEMBER:
                    return param instanceof String ? DeviceInfo.checkMemberExists(SdkManager.getInstance().getContext(), (String)param, false) : null;
                case CHECK_MEMBER_STRICT:
                    return param instanceof String ? DeviceInfo.checkMemberExists(SdkManager.getInstance().getContext(), (String)param, true) : null;
                case CONTEXT:
                    return SdkManager.getInstance().getContext();
                case CONSUME_PENDING:
                    return param instanceof String ? ConfigManager.getInstance().consumePending((String)param) : null;
            }
        } catch (Throwable e) {
            LogUtils2.logWarnStackTrace(e);
        }
        return null;
    }

    public static String requestInfo(boolean skipRequest) {
        return buildInfoRequest(skipRequest, false, null);
    }

    public static String buildInfoRequest(boolean skipRequest, boolean isRandomCheck, String randomValue) {
        StringBuilder builder = new StringBuilder(StringGuard.decrypt("", ""));

        builder.append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", "")).append(2).append(StringGuard.decrypt("", ""));

        if (isRandomCheck) {
            builder.append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", "")).append(randomValue == null ? "" : randomValue).append(StringGuard.decrypt("", ""));
        } else {
            builder.append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", "")).append(skipRequest ? 1 : 0).append(StringGuard.decrypt("", ""));
        }

        builder.append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", "")).append(StringGuard.decrypt("", "")).append(SdkManager.getInstance().getNetworkType());

        builder.append(StringGuard.decrypt("", ""));

        ShopeeNatvieCallResult callResult = createStringCall(65535, builder.toString());

        if (callResult.RetType != 3 || callResult.ByteResponse == null || callResult.ByteResponse.length <= 0) {
            return "";
        }

        String result;

        try {
            result = CryptoUtils.base64Encode(callResult.ByteResponse);
        } catch (Throwable e) {
            LogUtils2.logErrorStackTrace(e);
            e.printStackTrace();
            result = "";
        }
        if (TextUtils.isEmpty(result)) {
            return "";
        }

        return result;
    }
}
