package com.dalveren.bke.lib.biometric.touchid;

/**
 * 生物识别验证结果回调
 */
public interface AuthCallback {
    void onSucceeded();  //验证成功

    void onFailed();   //验证失败

    void onHwUnavailable();  //指纹硬件不可用

    void onNoneEnrolled();   //没有指纹

    void onCancel();  //验证被取消

    void onDataChange();//添加新指纹

    void onLock();//尝试次数过多被锁定
}
