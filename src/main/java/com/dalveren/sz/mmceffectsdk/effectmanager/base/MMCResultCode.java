package com.dalveren.sz.mmceffectsdk.effectmanager.base;

/**
 * Result codes of the effect resource download: ready, still running, failed, or the fetched zip
 * did not match the expected md5.
 */
public enum MMCResultCode {
    MMC_SAVE_DOWN_SUCC(0),
    MMC_SAVE_DOWNLOADING(1),
    MMC_SAVE_DOWNLOAD_ERROR(-1),
    MMC_CHECK_MD5_ERROR(-2);

    private final int resultCode;

    MMCResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
