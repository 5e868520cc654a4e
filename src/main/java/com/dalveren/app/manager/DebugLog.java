/*
 * Static log entry taking a message; its empty body makes calls no-ops.
 */
package com.dalveren.app.manager;

public class DebugLog {

    public static void log(String msg) {
    }
}
