package com.dalveren.sz.mediasdk.mediautils.utils.notch.core;

/**
 * 异形屏信息
 */

public interface OnNotchCallBack {
    /**
     * 回调异形属性对象
     **/
    void onNotchPropertyCallback(NotchProperty notchProperty);
}
