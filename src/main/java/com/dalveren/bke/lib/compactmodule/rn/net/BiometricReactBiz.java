package com.dalveren.bke.lib.compactmodule.rn.net;

import com.dalveren.bke.lib.data.user.net.api.ApiPaths;
import com.dalveren.bke.lib.data.user.net.param.BioParam;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.data.user.net.resp.BiometricsResp;
import com.dalveren.bke.lib.net.ApiGenerator;
import com.dalveren.bke.lib.net.encrpty.ResponseSingle;
import com.dalveren.bke.lib.security.DfpManager;

/**
 * Biometric sign-in requests: whether this device may use it, starting the turn-on flow (the
 * server answers with its transaction), and binding the device's public key to the account in
 * that transaction.
 */
public final class BiometricReactBiz {
    private BiometricReactBiz() {
    }

    public static ResponseSingle<BiometricsResp> biometricsVerify() {
        BioParam param = new BioParam();
        param.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
        return ApiGenerator.post(ApiPaths.getInstance().getVerifyDeviceUrl(), param);
    }

    public static ResponseSingle<BaseInfoResp> biometricsBindStart(String scene, String step, String bioType) {
        BioParam param = new BioParam();
        param.scene = scene;
        param.step = step;
        param.source = "spp";
        param.paramInfo.bioType = bioType;
        param.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
        return ApiGenerator.post(ApiPaths.getInstance().getBiometricsOpenUrl(), param);
    }

    /** The server answers the bind with a text (the binding id). */
    public static ResponseSingle<String> biometricsBind(String scene, String step, String tranId, String bioType,
                                                       String publicKey) {
        BioParam param = new BioParam();
        param.scene = scene;
        param.step = step;
        param.tranId = tranId;
        param.source = "spp";
        param.paramInfo.bioType = bioType;
        param.paramInfo.publicKey = publicKey;
        param.rdVerifyInfo.deviceFingerprint = DfpManager.getInstance().getDfpSafe();
        return ApiGenerator.post(ApiPaths.getInstance().getBiometricsOpenUrl(), param);
    }
}
