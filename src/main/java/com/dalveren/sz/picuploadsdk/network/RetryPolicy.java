/*
 * Decides whether a failed upload attempt should be retried, from its USSException and the number
 * of retries already run.
 */
package com.dalveren.sz.picuploadsdk.network;

import android.util.Log;

import com.dalveren.sz.picuploadsdk.exception.USSException;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

public class RetryPolicy {

    private int maxRetries = 2;

    public RetryPolicy(int maxRetries) {
        this.maxRetries = maxRetries;
    }


    public boolean shouldRetry(USSException error, int retryCount) {
        try {
            // With maxRetries 2, retry counts 0 and 1 may retry, and count 2 stops.
            if (retryCount >= maxRetries) {
                return false;
            }

            if (error.getType() == 1) {
                // For type 1 errors only the status code decides: 408, or 500 and above except
                // 579. For example, 503 retries, while 579 and 404 do not.
                return (error.getStatusCode() == 408) || (error.getStatusCode() >= 500 && error.getStatusCode() != 579);
            }

            //错误码1017 特殊处理，上传失败
            if (error.getStatusCode() == 1017) {
                return false;
            }

            // Interruptions other than socket timeouts, illegal-argument causes and SSL failures
            // are final. Any other cause, or no cause, leads to a retry.
            if (error.getCause() != null) {
                Exception innerException = (Exception) error.getCause();
                if ((innerException instanceof InterruptedIOException) && (!(innerException instanceof SocketTimeoutException))) {
                    Log.e("USSRetryController", "[shouldRetry] - is interrupted!");
                    return false;
                }
                if ((innerException instanceof IllegalArgumentException)) {
                    return false;
                }
                if (innerException instanceof SSLException) {
                    return false;
                }

                Log.d("USSRetryController", "shouldRetry - " + error.toString());
                error.getCause().printStackTrace();
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
