/*
 * Declares a named monitor that can be started and stopped.
 */
package com.dalveren.hamster.base.apm.base;

public interface ApmMonitor {
    String name();

    // 启动监控
    void start();
    // 停止监控
    void stop();
}
