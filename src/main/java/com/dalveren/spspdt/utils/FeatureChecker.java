package com.dalveren.spspdt.utils;

import android.content.ContentResolver;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads global settings and the output of shell commands for the device checks.
 */
public final class FeatureChecker {

    /** The global setting's value, the default when unset, or null when it cannot be read. */
    public static Integer getIntSetting(ContentResolver resolver, String name, int defaultValue) {
        try {
            return Settings.Global.getInt(resolver, name, defaultValue);
        } catch (Throwable t) {
            LogUtils2.logWarnStackTrace(t);
            return null;
        }
    }

    /** What the command prints, line by line; "" when it cannot run. */
    public static String execCommand(String command) {
        Process process = null;
        StringBuilder output = new StringBuilder();
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
        } catch (Throwable t) {
            LogUtils2.logWarnStackTrace(t);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return output.toString();
    }

    private FeatureChecker() {
    }
}
