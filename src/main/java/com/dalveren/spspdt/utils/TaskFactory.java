package com.dalveren.spspdt.utils;

import android.content.Context;
import android.os.Debug;

import com.dalveren.af.security.RootDetector;
import com.dalveren.af.security.SystemFlagChecker;
import com.dalveren.spspdt._0OO0oOooo0.EventType;
import com.dalveren.spspdt._0OO0oOooo0.SdkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's probe tasks.
 */
public final class TaskFactory {

    /**
     * Runs the risk probes: root, emulator, hooks (HookDetector), debugging (a debugger attached or
     * USB debugging on). Each probe that finds its risk adds its event type, in EventType order.
     */
    public static final class ProbeScheduler {
        private static final ProbeScheduler instance = new ProbeScheduler();

        public static ProbeScheduler getInstance() {
            return instance;
        }

        public List<EventType> collectProbes() {
            List<EventType> found = new ArrayList<>();
            Context context = SdkManager.getInstance().getContext();
            if (probe(() -> RootDetector.isRooted(false))) {
                found.add(EventType.ROOT);
            }
            if (probe(SystemFlagChecker::isEmulator)) {
                found.add(EventType.EMULATOR);
            }
            if (probe(() -> HookDetector.isCompromised(null))) {
                found.add(EventType.HOOK);
            }
            if (probe(() -> Debug.isDebuggerConnected()
                    || (context != null && AccessibilityChecker.isAdbEnabled(context)))) {
                found.add(EventType.DEBUG);
            }
            return found;
        }

        private boolean probe(java.util.concurrent.Callable<Boolean> check) {
            try {
                return Boolean.TRUE.equals(check.call());
            } catch (Throwable t) {
                LogUtils2.logWarnStackTrace(t);
                return false;
            }
        }
    }

    private TaskFactory() {
    }
}
