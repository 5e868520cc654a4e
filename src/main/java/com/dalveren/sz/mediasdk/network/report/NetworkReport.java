package com.dalveren.sz.mediasdk.network.report;

import android.os.SystemClock;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import okhttp3.Request;

/**
 * The outcome of one media SDK request (see HttpRequestTask.executeCall): started with the
 * request, then one success, error or failure line in the media log with the time it took.
 * Error and failure carry the HTTP status, the server code and a sub-code (-1 data rejected,
 * -2 no answer with a network, -3 no network, -999 empty answer).
 */
public class NetworkReport {
    private static final String TAG = "NetworkReport";

    private String url = "";
    private String method = "";
    private int bodyLength;
    private long startTime;
    private boolean reported;

    public void start(Request request, String body) {
        url = request.url().toString();
        method = request.method();
        bodyLength = body == null ? 0 : body.length();
        startTime = SystemClock.elapsedRealtime();
        reported = false;
    }

    public void reportSuccess() {
        if (markReported()) {
            MediaLog.i(TAG, describe() + " ok");
        }
    }

    public void reportError(int httpCode, int code, int subCode, String msg, String result) {
        if (markReported()) {
            MediaLog.w(TAG, describe() + " error http=" + httpCode + " code=" + code + " sub=" + subCode
                    + " msg=" + msg + " result=" + result);
        }
    }

    public void reportFailure(int httpCode, int code, int subCode, String msg) {
        if (markReported()) {
            MediaLog.w(TAG, describe() + " failure http=" + httpCode + " code=" + code + " sub=" + subCode
                    + " msg=" + msg);
        }
    }

    /** One outcome per request: a later report of the same request is dropped. */
    private boolean markReported() {
        if (reported) {
            return false;
        }
        reported = true;
        return true;
    }

    private String describe() {
        return method + " " + url + " body=" + bodyLength + "B in "
                + (SystemClock.elapsedRealtime() - startTime) + "ms";
    }
}
