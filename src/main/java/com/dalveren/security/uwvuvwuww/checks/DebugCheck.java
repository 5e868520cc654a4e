package com.dalveren.security.uwvuvwuww.checks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

/**
 * Like the other checks: 1 when the app runs as shipped, 2 when it is debuggable or a debugger
 * is attached, -1 when the state cannot be read.
 */
final class DebugCheck implements Check {
    @Override
    public int check(Context context) {
        try {
            boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            return debuggable || Debug.isDebuggerConnected() ? 2 : 1;
        } catch (Exception e) {
            return -1;
        }
    }
}
