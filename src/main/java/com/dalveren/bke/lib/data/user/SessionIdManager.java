/*
 * Holds one static session id. getSessionId creates it on first use, and each call to
 * generateSessionId replaces it.
 */
package com.dalveren.bke.lib.data.user;

import android.text.TextUtils;

import com.dalveren.bke.lib.toolkit.truetime.TrueTimeManager;

import java.util.UUID;

/**
 * @brief sessionId管理类
 * sessionId生成规则：UUID + 真实网络时间（ms毫秒时间）
 */
public class SessionIdManager {

    public static String sessionId = null;

     /**
      * The UUID's 36-character text is followed directly by the time digits, with no separator.
      */
     public static String generateSessionId() {
        sessionId = UUID.randomUUID().toString() + String.valueOf(TrueTimeManager.getCurrentTimeMillis());
        return sessionId;
    }

    public static String getSessionId() {
        // 使用sessionId统一，需要排除生成sessionId为null的情况
        if (!TextUtils.isEmpty(sessionId)) {
            return sessionId;
        }
        return generateSessionId();
    }
}
