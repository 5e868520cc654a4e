/*
 * Keeps a device fingerprint token in a process-wide singleton. The constructor restores the last
 * token from MMKV. setSecData accepts new security data and calls fetchDfp, which posts that data
 * through ReportApi and keeps the returned riskToken in memory and in MMKV. resolveDfp returns the
 * token when present and falls back to the security data. checkRisk asks SPSSDK for detected risks
 * and fails on an emulator, root, debug or hook finding unless SdkConfig is in debug mode.
 */
package com.dalveren.bke.lib.security;

import android.text.TextUtils;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.security.net.ReportApi;
import com.dalveren.bke.lib.security.net.resp.ReportResponse;
import com.dalveren.bke.lib.storage.MmkvManager;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.sdk.spspdt.SPSSDK;
import com.dalveren.sdk.spspdt.SPSType;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class DfpManager {
    public static final String TAG = "b";
    public String secData = "";
    public String dfp = "";
    public boolean enabled = true;

    public DfpManager() {
        // A missing stored value leaves dfp at its empty default, because setDfp ignores empty
        // input.
        String dfp = loadDfp();
        setDfp(dfp);
    }

    /**
     * The instance is built when InstanceHolder is initialized, so the MMKV read in the
     * constructor runs on first use.
     */
    public static class InstanceHolder {
        public static final DfpManager INSTANCE = new DfpManager();

        public static DfpManager get() {
            return INSTANCE;
        }
    }

    public static DfpManager getInstance() {
        return InstanceHolder.get();
    }

    public List<SPSType> getRisks() {
        return SPSSDK.getInstance().getRisk();
    }

    public String getSecData() {
        return secData;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSecData(String secData) {
        if (TextUtils.isEmpty(secData)) {
            return;
        }
        // Only data that differs from the held value is validated and reported, so passing the
        // current value again posts nothing.
        if (TextUtils.isEmpty(this.secData) || !TextUtils.equals(this.secData, secData)) {
            if (!isValidSecData(secData)) {
                LogFacade.error(TAG, "getSHPSECData not valid: " + secData);
                return;
            }
            this.secData = secData;
            fetchDfp();
        }
    }

    public String getDfpSafe() {
        return getDfpWarnIfEmpty(true);
    }

    public String getDfp() {
        return dfp;
    }

    public String getDfpWarnIfEmpty(boolean strict) {
        if (strict) {
            //如果严格为空
            if (TextUtils.isEmpty(resolveDfp())) {
                // Logs a stack trace so the caller that got an empty value can be found. The empty
                // value is still returned.
                LogFacade.warnWithThrowable(TAG, "will call triggeredScene:SCENE_EMPTY_DFP, stack is :", new Exception().fillInStackTrace());

            }
        }
        return resolveDfp();
    }

    public final String resolveDfp() {
        // With dfp empty and secData "abc", this returns "abc". Once a token arrives, the token
        // wins.
        return (!TextUtils.isEmpty(dfp)) ? dfp : secData;
    }

    public void setDfp(String dfp) {
        // Empty input is ignored, so a blank response or a missing stored value never erases a
        // token already held.
        if (TextUtils.isEmpty(dfp)) return;
        this.dfp = dfp;
    }

    public void saveDfp(String dfp) {
        MMKV sp = MmkvManager.getInstance().getDefaultKv();
        if (sp != null) {
            sp.encode("key_dfp", dfp);
        }
    }

    public String loadDfp() {
        MMKV sp = MmkvManager.getInstance().getDefaultKv();
        String dfp = "";
        if (sp != null) {
            // Can be null when nothing is stored. Callers pass the result to setDfp, which ignores
            // it in that case.
            dfp = sp.decodeString("key_dfp");
        }
        LogFacade.debug(TAG, "getDfpByMMKV:" + dfp);
        return dfp;
    }

    public boolean checkRisk() {
        if (!isEnabled()) {
            // Disabled checking and a null or empty risk list both count as passing.
            return true;
        }
        List<SPSType> risks = DfpManager.getInstance().getRisks();
        if (risks == null || risks.isEmpty()) {
            return true;
        }
        // Each risk type fails the check only outside debug mode. The first match in this fixed
        // order is the one logged.
        if (risks.contains(SPSType.EMULATOR) && !SdkConfig.getInstance().isDebugMode()) {
            LogFacade.warn(TAG, "checkRisk EMULATOR");
            return false;
        }
        if (risks.contains(SPSType.ROOT) && !SdkConfig.getInstance().isDebugMode()) {
            LogFacade.warn(TAG, "checkRisk ROOT");
            return false;
        }
        if (risks.contains(SPSType.DEBUG) && !SdkConfig.getInstance().isDebugMode()) {
            LogFacade.warn(TAG, "checkRisk DEBUG");
            return false;
        }
        if (risks.contains(SPSType.HOOK) && !SdkConfig.getInstance().isDebugMode()) {
            LogFacade.warn(TAG, "checkRisk HOOK");
            return false;
        }
        return true;
    }

    public final void fetchDfp() {
        ReportApi.postReport(getSecData())
                .enqueue(new BaseRespV2Observer<ReportResponse>() {
                    @Override
                    public void onSuccess(ReportResponse object) {
                        String newDfp = object.riskToken;
                        // An empty riskToken leaves the current token and the stored copy
                        // unchanged.
                        if (!TextUtils.isEmpty(newDfp)) {
                            LogFacade.debug(TAG, "newDfp:" + newDfp);
                            setDfp(newDfp);
                            // Persisted so the next construction of DfpManager restores it.
                            saveDfp(getDfp());
                        } else {
                            LogFacade.warn(TAG, "getDfp empty!");
                        }
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        LogFacade.warn(TAG, "getDfp onError:" + errorCode + "   msg:" + msg);
                    }
                });
    }

    // Rejects security data consisting only of 64 zero/one characters
    public final boolean isValidSecData(String s) {
        // A 64-character string made only of '0' and '1' fails. A 63-character one passes.
        return !TextUtils.isEmpty(s) && !s.matches("[01]{64}");
    }
}
