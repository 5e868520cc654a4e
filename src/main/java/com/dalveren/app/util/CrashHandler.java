package com.dalveren.app.util;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.apm.ApmTracer;

/**
 * The process's handler for uncaught exceptions, installed by
 * {@link ShopeeUncaughtExceptionHandlerContentProvider} before the application starts. A crash is
 * logged and, while the launch is unfinished, recorded for the APM; then the handler that was in
 * place before (the platform's, which ends the process) takes over.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            Logger2.e("Uncaught exception in thread " + thread.getName());
            Logger2.e(throwable);
            ApmTracer.ensureCrashRecorded();
        } catch (Throwable recordFailure) {
            Logger2.e(recordFailure);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
