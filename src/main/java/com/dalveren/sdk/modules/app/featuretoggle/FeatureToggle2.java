package com.dalveren.sdk.modules.app.featuretoggle;

/**
 * 功能开关接口
 */
public interface FeatureToggle2 {

    /**
     * 检查功能是否启用
     *
     * @param featureName 功能名称
     * @return true-启用，false-禁用
     */
    boolean isEnabled(String featureName);
}
