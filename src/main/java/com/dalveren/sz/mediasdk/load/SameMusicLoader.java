/*
 * Fetches an SSZSameMusicConfig for the given id and returns it through Callback2.
 */
package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;

/**
 * 一起拍接口
 */
public interface SameMusicLoader {

    void loadSameMusicConfig(String id, Callback2<SSZSameMusicConfig> callback);
}
