/*
 * Global minimum log level: isLoggable(n) passes when level <= n, so level 2 lets info, warn and
 * error through.
 */
package com.dalveren.bke.lib.log;

//
// 辅助类，控制输出特定类型的日志
//
public class LogLevel2 {
    public static int level;
    
    public static boolean isLoggable(int minLevel) {
        return level <= minLevel;
    }
}
