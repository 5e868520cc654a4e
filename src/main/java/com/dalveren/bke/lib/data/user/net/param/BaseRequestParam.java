package com.dalveren.bke.lib.data.user.net.param;

/**
 * The fields every bank user request carries: the business scene, its step and transaction id,
 * the channel ("spp") and the risk-verification block (what is verified, with what, on which
 * device). JSON keys are the field names.
 */
public class BaseRequestParam {
    public String scene;
    public String step;
    public String tranId;
    public String source;
    public RdVerifyInfo rdVerifyInfo = new RdVerifyInfo();

    public void setSource(String source) {
        this.source = source;
    }

    public RdVerifyInfo getRdVerifyInfo() {
        return rdVerifyInfo;
    }

    /** The risk-verification block: action (e.g. "OTP_SMS_VERIFY", "PIN_VERIFY") and its proofs. */
    public static class RdVerifyInfo {
        public String action;
        public String operationId;
        public String phone;
        public String verCode;
        public String pin;
        public String password;
        public String ek;
        public String random;
        public String publicKeyAuthen;
        public String publicKeyH;
        public String publicKeyP;
        public String softToken;
        public boolean softTokenActivated;
        public String deviceFingerprint;
        public String data;
        public String dataKey;
        public String signature;
        public String plainText;
        public int bioStatus;
        public FvInfo fvInfo = new FvInfo();

        public void setAction(String action) {
            this.action = action;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setEk(String ek) {
            this.ek = ek;
        }

        public void setRandom(String random) {
            this.random = random;
        }

        public void setPublicKeyAuthen(String publicKeyAuthen) {
            this.publicKeyAuthen = publicKeyAuthen;
        }

        public void setPublicKeyH(String publicKeyH) {
            this.publicKeyH = publicKeyH;
        }

        public void setPublicKeyP(String publicKeyP) {
            this.publicKeyP = publicKeyP;
        }

        public void setSoftToken(String softToken) {
            this.softToken = softToken;
        }

        public void setSoftTokenActivated(boolean softTokenActivated) {
            this.softTokenActivated = softTokenActivated;
        }

        public void setDeviceFingerprint(String deviceFingerprint) {
            this.deviceFingerprint = deviceFingerprint;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setDataKey(String dataKey) {
            this.dataKey = dataKey;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setPlainText(String plainText) {
            this.plainText = plainText;
        }

        public void setBioStatus(int bioStatus) {
            this.bioStatus = bioStatus;
        }
    }

    /** Facial verification: the uploaded photos, the liveness result and the liveness kind. */
    public static class FvInfo {
        public String[] photoReference;
        public String livenessCheckResult;
        public String lcType;
    }
}
