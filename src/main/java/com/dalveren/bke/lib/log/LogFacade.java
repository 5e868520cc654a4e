/*
 * Public logging entry point. Every logging method returns at once while enabled is false and
 * otherwise forwards to the matching AppLogger level method, where level filtering, decryption and
 * printing happen. The WithThrowable variants first append the throwable's stack trace to the
 * text. toLogString and formatJson pretty-print values that look like JSON.
 */
package com.dalveren.bke.lib.log;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogFacade {
    /**
     * Checked by each logging method here, but not by setPrinter, reset or setSkipDecrypt.
     */
    public static boolean enabled = true;
    
    /**
     * 设置日志实现
     * @param printer 日志实现
     */
    public static void setPrinter(LogPrinter printer) {
        AppLogger.setPrinter(printer);
    }
    
    public static void reset(String level) {
        AppLogger.reset();
    }
    
    public static void verbose(String scope, String format, Object... args) {
        if (!enabled) {
            return;
        }
        AppLogger.logVerbose(scope, format, args);
    }
    
    /**
     * Passes no args, so AppLogger never runs String.format on the message.
     */
    public static void verboseText(String scope, String message) {
        if (!enabled) {
            return;
        }
        AppLogger.logVerbose(scope, message);
    }

    public static void warn(String scope, String message) {
        if (!enabled) {
            return;
        }
        AppLogger.logWarn(scope, message);
    }


    
    public static void setSkipDecrypt(boolean skipDecrypt) {
        AppLogger.setSkipDecrypt(skipDecrypt);
    }

    public static void error(String scope, String message) {
        if (!enabled) {
            return;
        }
        AppLogger.logError(scope, message);
    }

    /**
     * A two-argument call resolves here rather than to the varargs overload, because Java picks a
     * fixed-arity match before considering varargs.
     */
    public static void debug(String scope, String message) {
        if (!enabled) {
            return;
        }
        AppLogger.logDebug(scope, message);
    }

    /** Callers also hand a format with its args to debug and error: the formatted forms. */
    public static void debug(String scope, String format, Object... args) {
        // The enabled check happens inside debugFormatted.
        debugFormatted(scope, format, args);
    }

    public static void error(String scope, String format, Object... args) {
        errorFormatted(scope, format, args);
    }

    /** warn with a throwable is warnWithThrowable. */
    public static void warn(String scope, String message, Throwable throwable) {
        warnWithThrowable(scope, message, throwable);
    }

    public static void info(String scope, String message) {
        if (!enabled) {
            return;
        }
        AppLogger.logInfo(scope, message);
    }

    //------------------------------------------------------------------------------------------------------------------

    @SuppressWarnings("unused")
    public static void verboseWithThrowable(String scope, String contentText, Throwable throwable) {
        if (!enabled) {
            return;
        }
        // The trace follows contentText directly, with no separator in between.
        if (throwable != null) {
            contentText = contentText + stackTraceToString(throwable);
        }
        AppLogger.logVerbose(scope, contentText);
    }

    public static  void warnWithThrowable(String scope, String contentText, Throwable throwable) {
        if (!enabled) {
            return;
        }
        if (throwable != null) {
            contentText = contentText + stackTraceToString(throwable);
        }
        AppLogger.logWarn(scope, contentText);
    }

    @SuppressWarnings("unused")
    public static  void errorWithThrowable(String scope, String label, Throwable throwable) {
        if (!enabled) {
            return;
        }
        if (throwable != null) {
            String detail = stackTraceToString(throwable);
            // Log.getStackTraceString returns an empty string for some throwables, such as
            // host-lookup failures; in that case a trace is built by hand from toString and the
            // frames.
            if (TextUtils.isEmpty(detail)) {
                StringBuffer stringBuffer = new StringBuffer(throwable.toString());
                StackTraceElement[] trace = throwable.getStackTrace();
                if (trace != null) {
                    int i = 0;
                    for (StackTraceElement traceElement : trace) {
                        i++;
                        stringBuffer.append("\n").append(traceElement);
                        // The counter is checked after appending, so at most 22 frames are
                        // written: frame 22 makes i equal 22, which exceeds 21 and ends the loop.
                        if (21 < i) {
                            break;
                        }
                    }
                }
                detail = stringBuffer.toString();
            }
            label = label + detail;
        }
        AppLogger.logError(scope, label);
    }

    @SuppressWarnings("unused")
    public static  void debugWithThrowable(String scope, String contentText, Throwable throwable) {
        if (!enabled) {
            return;
        }
        if (throwable != null) {
            contentText = contentText + stackTraceToString(throwable);
        }
        AppLogger.logDebug(scope, contentText);
    }

    public static  void infoWithThrowable(String scope, String contentText, Throwable throwable) {
        if (!enabled) {
            return;
        }
        if (throwable != null) {
            contentText = contentText + stackTraceToString(throwable);
        }
        AppLogger.logInfo(scope, contentText);
    }    
    
    //------------------------------------------------------------------------------------------------------------------
    
    public static void warnFormatted(String scope, String format, Object... args) {
        if (!enabled) {
            return;
        }
        // Unlike warn(scope, message), this passes args through, so AppLogger formats them.
        AppLogger.logWarn(scope, format, args);
    }

    public static void debugFormatted(String scope, String format, Object... args) {
        if (!enabled) {
            return;
        }
        AppLogger.logDebug(scope, format, args);
    }

    //------------------------------------------------------------------------------------------------------------------

    public static String stackTraceToString(Throwable throwable) {
        // Delegates to Android's Log.getStackTraceString, which includes the cause chain.
        return Log.getStackTraceString(throwable);
    }
    
    /**
     * Null gives an empty string; text starting with '{' or '[' goes to formatJson, and anything
     * else is returned as toString produced it.
     */
    public static String toLogString(Object object) {
        if (object == null) {
            return "";
        }

        String message = object.toString();
        boolean beautyHits = message.startsWith("{") || message.startsWith("[");
        return !beautyHits ? message : formatJson(message);
    }

    public static String formatJson(String json) {
        try {
            if (json.startsWith("{")) {
                // Re-serialized with four-space indentation, so {"a":1} becomes a multi-line
                // object with "a" on its own indented line.
                json = new JSONObject(json).toString(4);
            } else if (json.startsWith("[")) {
                json = new JSONArray(json).toString(4);
            }
        } catch (JSONException e) {
            // Invalid JSON is reported as a warning and the input is returned unchanged; the
            // report goes through warnWithThrowable, which never calls back into formatJson.
            LogFacade.warnWithThrowable("LOG", "call formatJson(" + json + ") JSONException:", e);
        }
        return json;
    }
    
    public static void errorFormatted(String scope, String format, Object... args) {
        if (!enabled) {
            return;
        }
        AppLogger.logError(scope, format, args);
    }
}
