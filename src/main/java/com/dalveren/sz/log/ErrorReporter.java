/*
 * Presents a caught error to the user on the main thread, trying the popup first and falling back
 * to a toast if the popup throws. The stack trace is rendered on the calling thread before
 * posting. Both presenters are created lazily and then reused, and are touched only from posted
 * runnables.
 */
package com.dalveren.sz.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class ErrorReporter {

    private final Context appContext;
    private Handler handler = new Handler(Looper.getMainLooper());
    private ErrorPopupWindow popupReporter;
    private ErrorToast toastReporter;

    public ErrorReporter(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Returns an empty trace for a null throwable or when any throwable in the cause chain is an
     * UnknownHostException, so such errors show only their message.
     */
    private String formatStackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        Throwable next = throwable;
        while (next != null) {
            if (next instanceof UnknownHostException) {
                return "";
            }
            next = next.getCause();
        }

        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        throwable.printStackTrace(pw);
        pw.flush();

        return writer.toString();
    }


    public void report(Throwable throwable, final String msg) {

        if (throwable == null || msg == null) {
            return;
        }
        final String stackTrace = formatStackTrace(throwable);

        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean needShowNext = true;
                try {
                    // A popup whose construction threw stays null here and is tried again on the
                    // next report.
                    if (popupReporter == null) {
                        popupReporter = new ErrorPopupWindow();
                    }
                    popupReporter.showErrorPopup(stackTrace, msg);
                    needShowNext = false;
                } catch (Exception ignored) {

                }

                // fall back to a toast when the popup could not be shown
                if (needShowNext) {
                    try {
                        if (toastReporter == null) {
                            toastReporter = new ErrorToast(appContext);
                        }
                        toastReporter.showErrorToast(stackTrace, msg);
                    } catch (Throwable ignored) {

                    }
                }

            }
        });

    }

}
