/*
 * Runs one upload HTTP request built from a USSRequest, using the client taken from the request
 * context, then parses the response with the supplied parser and reports success or failure to the
 * context's completion callback. Failures become a USSException: type 1 for non-success HTTP
 * responses, type 0 for thrown exceptions and cancellation. That exception goes to
 * USSRetryController together with the retry count held in this task. When a retry is allowed,
 * call() recurses on the same instance after taking back the progress reported for a slice upload.
 * The context's cancellation handler is checked before sending, is given the OkHttp Call so it can
 * cancel it, and is marked finished after each attempt.
 */
package com.dalveren.sz.common.ussupload.network;

import android.util.Log;

import com.dalveren.sz.picuploadsdk.exception.USSException;
import com.dalveren.sz.common.ussupload.parser.USFileResult;
import com.dalveren.sz.common.ussupload.parser.USSResponseParser;
import com.dalveren.sz.common.ussupload.parser.USSResult;

import java.io.InterruptedIOException;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class USSHttpRequestTask<T extends USSResult> implements Callable<T> {

    private static final String TAG = "USSHttpRequestTask";

    /**
     * 客户端
     * */
    private OkHttpClient mOkHttpClient;

    /**
     * 上传请求
     * */
    private USSRequest ussRequest;

    /**
     * 响应解析器
     * */
    private USSResponseParser<T> ussResponseParser;

    /**
     * 上传上下文
     * */
    private USSRequestContext ussRequestContext;

    /**
     * 重试控制器
     * */
    private USSRetryController ussRetryController;

    /**
     *
     * 重试计数
     * */
    private int requestRetryCount = 0;

    /**
     * The client is read from the context once here and reused by every attempt; maxErrorRetry
     * caps how many times call() re-runs itself, e.g. 1 allows one extra attempt after the first
     * failure.
     */
    public USSHttpRequestTask(USSRequest ussRequest, USSResponseParser<T> ussResponseParser, USSRequestContext ussRequestContext, int maxErrorRetry) {
        this.ussRequest = ussRequest;
        this.ussResponseParser = ussResponseParser;
        this.ussRequestContext = ussRequestContext;

        ussRetryController = new USSRetryController(maxErrorRetry);
        mOkHttpClient = ussRequestContext.getClient();
    }

    @Override
    public T call() throws Exception {
        // Assigned on every path that reaches the retry decision, either by the non-success branch
        // or by the catch, and possibly replaced by the cancellation check.
        USSException ussException;
        // Set just before the recursive call, so an exception escaping from the nested attempt is
        // not reported a second time by the outer catch; the nested attempt has already called
        // onFailure itself.
        boolean retrying = false;
        try {
            Response response = null;
            T result = null;
            Call fileCall = null;
            try {
                Log.w(TAG, " call  start");
                // Checked before the request is built, so a task cancelled while waiting fails
                // without network traffic; the exception lands in the catch below and the
                // cancellation check then turns it into code 1017.
                if (ussRequestContext.getCancellationHandler() != null && ussRequestContext.getCancellationHandler().isCancelled()) {
                    throw new InterruptedIOException("the task is cancelled");
                }

                //构造Http请求
                Request.Builder requestBuilder = new Request.Builder()
                        .url(ussRequest.getUrl());

                //设置Http请求头
                for(String key : ussRequest.getHeaders().keySet()){
                    // Headers are added rather than set, one header for each map entry.
                    requestBuilder = requestBuilder.addHeader(key, ussRequest.getHeaders().get(key));
                }

                String contentType = ussRequest.getHeaders().get("Content-Type");

                //设置body ,  请求类型 、 body数据
                //原始的Bytes数据
                if (ussRequest.getUploadData() != null) {
                    //直接将拆分的Byte数组封装成body
                    requestBuilder = requestBuilder.method(ussRequest.getMethod(), new USSHttpDataUploadBody(ussRequest, ussRequest.getUploadData(), contentType, ussRequestContext.getProgressCallback()));
                } else if (ussRequest.getFormBody() != null) {
                    //参数表
                    requestBuilder = requestBuilder.method(ussRequest.getMethod().toString(), ussRequest.getFormBody());
                }
                // When there is neither upload data nor a form body, no method is set, so OkHttp
                // builds its default GET request.
                Request request = requestBuilder.build();

                //发送Http请求
                Log.w(TAG, " request  start  UploadData() " + request.toString() );
                fileCall = mOkHttpClient.newCall(request);
                if (ussRequestContext.getCancellationHandler() != null) {
                    // Handing the Call to the handler lets a cancel from another thread abort the
                    // blocking execute below.
                    ussRequestContext.getCancellationHandler().setCall(fileCall);
                }
                // Blocks on the calling thread; an I/O failure or a cancelled call throws and goes
                // to the catch.
                response = fileCall.execute();

                // The body is parsed before the status is checked, so the error branch can take
                // the status code, request id and response text from the parsed result.
                result = ussResponseParser.parser(response);

                //解析结果
                Log.w(TAG, " response.isSuccessful() " + response.isSuccessful() + "  response.code " + response.code() +  "  message "  + response.message());
                if (response.isSuccessful()) {
                    if (ussRequestContext.getCompletedCallback() != null) {
                        ussRequestContext.getCompletedCallback().onSuccess(ussRequestContext.getRequest(), result);
                    }
                    return result;
                } else {
                    // For these HTTP codes the exception carries the status code from the parsed
                    // result; any other code is recorded as the HTTP code, e.g. a 502 stays 502
                    // and counts as retryable.
                    if (response.code() == 400
                            || response.code() == 403
                            || response.code() == 404
                            || response.code() == 413
                            || response.code() == 500) {
                        ussException = new USSException(1, result.getStatusCode(), result.getRequestId(), result.getResponse());
                    }else {
                        ussException = new USSException(1, response.code(), result.getRequestId(), result.getResponse());
                    }
                }
            } catch (Exception e) {
                // Any exception while building, sending or parsing becomes type 0 with code 2003;
                // only e's cause, not e itself, is kept, and the retry controller inspects that
                // cause.
                ussException = new USSException(0, 2003, null, Log.getStackTraceString(e), e.getCause());
            } finally {
                if (ussRequestContext.getCancellationHandler() != null) {
                    // Runs after every attempt, whether it succeeded or failed.
                    ussRequestContext.getCancellationHandler().setFinished(true);
                }
                if (response != null) {
                    // Because finally runs before the return on the success path, the response is
                    // closed there too.
                    response.close();
                }
            }

            // Cancellation replaces any other error with code 1017, which the retry controller
            // never retries.
            if ((fileCall != null && fileCall.isCanceled())
                    || ((ussRequestContext.getCancellationHandler() != null) && ussRequestContext.getCancellationHandler().isCancelled())) {
                String cancelMsg = "Task is cancelled!";
                ussException = new USSException(0, 1017, null, cancelMsg, ussException.getCause());
            }

            //判断异常类型是否需要重试
            boolean shouldRetry = ussRetryController.shouldRetry(ussException, requestRetryCount);

            Log.e(TAG, "shouldRetry: " + shouldRetry + "  requestRetryCount " + requestRetryCount);

            //根据是否需要重试
            if (shouldRetry) {
                // The count lives on this instance, so the nested call compares the new value with
                // the limit, e.g. with maxErrorRetry 1 the first failure retries at count 0 and
                // the second stops at count 1.
                requestRetryCount++;

                // 重试前回退本次已上报的进度
                if (ussRequestContext.getProgressCallback() != null && ussRequestContext.getRequest() instanceof USSSliceUploadRequest) {
                    if (ussRequest.getReadStreamLength() > 0) {
                        // Reports a negative delta equal to the bytes read in this attempt, so the
                        // slice's bytes are not counted twice when it is sent again.
                        ussRequestContext.getProgressCallback().onProgress(ussRequestContext.getRequest(), -ussRequest.getReadStreamLength(), 0);
                        Log.e(TAG, "[run] - retry, progress: " + -ussRequest.getReadStreamLength());
                    }
                }
                retrying = true;
                // The nested attempt's result or exception becomes this call's outcome.
                return this.call();
            }

            //不需要重试，回调结果,抛出异常
            if (ussRequestContext.getCompletedCallback() != null) {
                // Reached only when no retry is allowed; the callback gets this attempt's parsed
                // result, if parsing got that far, and the exception is thrown below.
                ussRequestContext.getCompletedCallback().onFailure(ussRequestContext.getRequest(), result);
            }
        } catch (Throwable t) {
            //处理过程中出现的其他异常，回调失败后继续抛出
            if (!retrying && ussRequestContext.getCompletedCallback() != null) {
                // A new result is built with code 2003 and the stack trace as its message, because
                // no parsed result is available here.
                USFileResult failResult = new USFileResult();
                failResult.setStatusCode(2003);
                failResult.message = Log.getStackTraceString(t);
                ussRequestContext.getCompletedCallback().onFailure(ussRequestContext.getRequest(), failResult);
            }
            // Rethrows the original throwable unchanged to the caller of call().
            throw t;
        }
        // Throws the final error of the last attempt, after the failure callback.
        throw ussException;
    }


    private boolean requestTest(){
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        USFileResult result = new USFileResult();
        result.fid = "sdfdsfsdf" + System.currentTimeMillis();
        Log.w(TAG, "fid = " + result.fid);
        if (ussRequestContext.getCompletedCallback() != null) {
            ussRequestContext.getCompletedCallback().onSuccess(ussRequestContext.getRequest(), result);
        }
        return true;
    }
}
