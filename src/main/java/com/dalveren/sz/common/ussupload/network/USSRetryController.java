/*
 * Decides whether a failed upload attempt should be repeated, given its USSException and the
 * number of retries already run. The retry limit is checked first. Server errors (type 1) retry
 * only on 408, or on 500 and above except 579. Other errors retry unless they are cancellations
 * (code 1017) or are caused by an interruption other than a socket timeout, an invalid argument or
 * an SSL failure.
 */
package com.dalveren.sz.common.ussupload.network;

import android.util.Log;

import com.dalveren.sz.picuploadsdk.exception.USSException;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

/**
 * 实现请求失败重试的控制器 <br>
 */
public class USSRetryController {

    private static final String TAG = "USSRetryController";

    /**
     * 最大的重试次数
     */
    private int maxRetryCount = 2;

    /**
     * constructor with maxRetryCount<br>
     *
     * @param maxErrorRetry maxRetryCount
     */
    public USSRetryController(int maxErrorRetry) {
        // Zero or a negative value disables retries, since the first check already fails at count
        // 0.
        this.maxRetryCount = maxErrorRetry;
    }

    /**
     * Keeps the default limit of 2.
     */
    public USSRetryController() {

    }

    /**
     * getMaxRetryCount
     *
     * @return int maxRetryCount
     */
    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    /**
     * setMaxRetryCount
     *
     * @param maxErrorRetry maxRetryCount
     */
    public void setMaxRetryCount(int maxErrorRetry) {
        this.maxRetryCount = maxErrorRetry;
    }

    /**
     * 是否需要重试 <br>
     * true：需要重试；false：不再需要重试 <br>
     *
     * @param ex USSException
     * @param retries retries
     * @return boolean
     */
    public boolean shouldRetry(USSException ex, int retries) {
        try {
            //重试次数大于最大次数，则不再需要重试
            if (retries >= maxRetryCount) {
                return false;
            }

            //服务器异常的逻辑
            if (ex.getType() == 1) {
                // && binds tighter than ||, so this means 408, or at least 500 and not 579; e.g.
                // 503 retries, while 579 and 404 do not.
                if (ex.getStatusCode() == 408 || ex.getStatusCode() >=500 && ex.getStatusCode() != 579) {
                    return true;
                }
                return false;
            }

            //客户端异常的逻辑
            //任务已取消，不用重试
            if (ex.getStatusCode() == 1017) {
                return false;
            }

            if (ex.getCause() != null) {

                // If the cause is an Error rather than an Exception, this cast throws and the
                // outer catch returns false.
                Exception innerException = (Exception) ex.getCause();
                if (innerException instanceof InterruptedIOException) {
                    // SocketTimeoutException is a subclass of InterruptedIOException, so timeouts
                    // skip this return and stay retryable.
                    if (!(innerException instanceof SocketTimeoutException)) {
                        Log.e(TAG, "[shouldRetry] - is interrupted!");
                        return false;
                    }
                } else if (innerException instanceof IllegalArgumentException){
                    return false; //传入的参数错误 不支持重试
                } else if (innerException instanceof SSLException){
                    return false;
                }

                Log.d(TAG, "shouldRetry - " + ex.toString());
                ex.getCause().printStackTrace();
            }

            // Client errors without a cause, or with a cause not matched above, are retried.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while deciding means no retry.
            return false;
        }
    }
}
